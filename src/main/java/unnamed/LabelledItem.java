package unnamed;

public class LabelledItem extends ActionBase {
	
	private String text;
	
	public LabelledItem(String text) {
		super();
		this.text = text;
	}
	

}
