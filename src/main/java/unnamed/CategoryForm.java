/*
 * Shows a tree node as a list screen and registers itself as a listener on that node. The
 * constructor adds the full command set and then calls showNode. showNode sets the title text and
 * image from the node, then updateCommands chooses the commands for the node being shown.
 */
package unnamed;

public class CategoryForm
    extends BaseList {

	public CategoryForm(TreeNode node)
    {
        super(node, node.getName());
         
        ((AbstractCategory)node).addListener(this);
        
        addCommand(exitAppCommand);
        addCommand(actionsCommand);
        addCommand(addCategoryCommand);
        addCommand(addFeedCommand);
        addCommand(manageCommand);
        addCommand(helpCommand);
        addCommand(searchCommand);
        addCommand(backCommand);
        addCommand(aboutCommand);
        setSelectCommand(openCommand);
        
        setCommandListener(this);
        UiHelper.setTitleImage(this, ImageCache.getImage("/resources/icon.png"));
        
        showNode(node);
    }

	public void showNode(TreeNode node)throws ClassCastException
	{
		UiHelper.setTitleImage(this, node.getIcon());
		setTitle(node.getName());
		super.showNode(node);
		
		updateCommands();
	}
	
	private void updateCommands()
	{
		// A node with no parent is the root, so it offers exit-app instead of back and exit.
		if(root.getParent() == null)
		{
			addCommand(exitAppCommand);
			removeCommand(exitCommand);
			removeCommand(backCommand);
		}
		else
		{
			removeCommand(exitAppCommand);
			addCommand(exitCommand);
			addCommand(backCommand);
		}
	}
}
