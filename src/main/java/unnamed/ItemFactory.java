/*
 * Static helpers that build preset LCDUI form items, so headings, plain text, text fields and
 * progress bars share the same layouts and fonts across forms.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ItemFactory {
	
	public static StringItem createStringItem(String label, String content, int layout, int style, int size) {
		StringItem item = new StringItem(label, content);
		item.setFont(FontHelper.getFont(style, size));
		item.setLayout(layout);
		return item;
	}
	
	/**
	 * Headings are small bold text and plain items are medium plain text; both force a line break
	 * after themselves.
	 */
	public static StringItem createHeading(String content) {
		return createStringItem("", content, Item.LAYOUT_NEWLINE_AFTER, 
				Font.STYLE_BOLD, Font.SIZE_SMALL);
	}
	
	public static StringItem createPlainItem(String content) {
		return createStringItem("", content, Item.LAYOUT_NEWLINE_AFTER, 
				Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	}
	
	public static TextField createTextField(String label, String text,
			int layout, int maxLength, int constraints) {
		TextField field = new TextField(label, text, maxLength, constraints);
		field.setLayout(layout);
		return field;
	}
	
	public static Item createProgressBar(String label) {
		Item item = new ProgressBarItem(label);
		item.setLayout(Item.LAYOUT_CENTER);
		return item;
	}

	/**
	 * setCurrentItem on the midlet's display brings up the screen that holds the item and scrolls
	 * to it.
	 */
	public static void showItem(Item item) {
		Display.getDisplay(ScreenNavigator.getMidlet()).setCurrentItem(item);
	}
}
