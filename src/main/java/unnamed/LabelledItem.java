/*
 * An Item2 that keeps a text string given at construction.
 */
package unnamed;

public class LabelledItem extends Item2 {
	
	private String text;
	
	public LabelledItem(String text) {
		super();
		this.text = text;
	}
	

}
