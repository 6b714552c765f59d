/*
 * A folder node that also holds an integer record id, set at construction and changeable through
 * its setter.
 */
package unnamed;

public class CountedItem extends FolderNode implements CountProvider {
	
	private int recordId;
	
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
	
	public int getRecordId() {
		return recordId;
	}
	
	public CountedItem(TreeNode parent, String name, int recordId) {
		super(parent, name);
		this.recordId = recordId;
	}
	
	

}
