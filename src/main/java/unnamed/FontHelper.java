/*
 * Maps a requested MIDP font size toward the user's preferred size, and builds proportional fonts
 * with the result. fontSize holds that preference and is 0 until setFontSize is called.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public class FontHelper
{
	private static int fontSize = 0;
	
	// Shifts the requested font size one step towards the configured size.
	public static int adjustSize(int size)
    {
        int adjustedSize = size;

        // With preference SMALL, MEDIUM becomes SMALL and LARGE becomes MEDIUM; with LARGE it is
        // the reverse. Any other preference, including the initial 0, which equals
        // Font.SIZE_MEDIUM, returns size unchanged.
        switch (fontSize)
        {

            case Font.SIZE_SMALL:

                if (size == Font.SIZE_MEDIUM)
                {
                    adjustedSize = Font.SIZE_SMALL;
                }
                else if (size == Font.SIZE_LARGE)
                {
                    adjustedSize = Font.SIZE_MEDIUM;
                }
                break;
            case Font.SIZE_LARGE:
                if (size == Font.SIZE_MEDIUM)
                {
                    adjustedSize = Font.SIZE_LARGE;
                }
                else if (size == Font.SIZE_SMALL)
                {
                    adjustedSize = Font.SIZE_MEDIUM;
                }
                break;
        }
        return adjustedSize;
    }
    
    public static Font getFont(int style, int size)
    {
        return Font.getFont(Font.FACE_PROPORTIONAL, style, FontHelper.adjustSize(size));
    }
    
    public static void setFontSize(int size)
    {
        fontSize = size;
    }
}
