package unnamed;

public class CountedItem extends FolderNode implements CountProvider {
	
	private int count;
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}
	
	public CountedItem(TreeNode parent, String name, int count) {
		super(parent, name);
		this.count = count;
	}
	
	

}
