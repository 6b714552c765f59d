package unnamed;

import javax.microedition.lcdui.Font;

public class FontHelper
{
	private static int layoutDirection = 0;
	
	// Shifts the requested font size one step towards the configured size.
	public static int mirrorForLayout(int alignment)
    {
        int mirroredAlignment = alignment;

        switch (layoutDirection)
        {

            case Font.SIZE_SMALL:

                if (alignment == Font.SIZE_MEDIUM)
                {
                    mirroredAlignment = Font.SIZE_SMALL;
                }
                else if (alignment == Font.SIZE_LARGE)
                {
                    mirroredAlignment = Font.SIZE_MEDIUM;
                }
                break;
            case Font.SIZE_LARGE:
                if (alignment == Font.SIZE_MEDIUM)
                {
                    mirroredAlignment = Font.SIZE_LARGE;
                }
                else if (alignment == Font.SIZE_SMALL)
                {
                    mirroredAlignment = Font.SIZE_MEDIUM;
                }
                break;
        }
        return mirroredAlignment;
    }
    
    public static Font getFont(int style, int size)
    {
        return Font.getFont(Font.FACE_PROPORTIONAL, style, FontHelper.mirrorForLayout(size));
    }
    
    public static void setLayoutDirection(int layout)
    {
        layoutDirection = layout;
    }
}
