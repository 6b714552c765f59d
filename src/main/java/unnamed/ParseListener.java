package unnamed;

import java.io.IOException;

/**
 * @interface ParseListener
 */
public interface ParseListener
{
	public void onParseStart() throws ParseException, IOException;

	public void onItemStart(int index);

	public void onItemEnd(int index);
}
