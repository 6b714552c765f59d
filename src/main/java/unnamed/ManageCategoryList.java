/*
 * Implicit menu of actions for one folder: add a subcategory, edit, delete or move it. Choosing an
 * entry replaces this menu with the screen for that action, and back pops it.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ManageCategoryList extends List implements CommandListener {
    private static Command backCommand = UiHelper.createCommand("back", Command.BACK, 60, ' ');
    private FolderNode category;
    
    public ManageCategoryList(String title, FolderNode category) {
        super(ResourceUtil.getString("manage.category"), Choice.IMPLICIT);
        setFitPolicy(Choice.TEXT_WRAP_ON);
        this.category = category;
        
        addCommand(backCommand);
        setCommandListener(this);

        // The entries are appended in the index order that commandAction tests: 0 add, 1 edit, 2
        // delete, 3 move. Reordering them here means changing those tests as well.
        append(ResourceUtil.getString("add.subcategory"),
        		ResourceUtil.createImage("/resources/add.png"));
        append(ResourceUtil.getString("edit"),
            ResourceUtil.createImage("/resources/edit.png"));
        append(ResourceUtil.getString("delete"),
            ResourceUtil.createImage("/resources/delete.png"));
        append(ResourceUtil.getString("move"),
            ResourceUtil.createImage("/resources/move.png"));
    }

    public void commandAction(Command c, Displayable s) {
        // In an implicit list, choosing an entry fires List.SELECT_COMMAND; the selected index
        // picks the action.
        if (c == List.SELECT_COMMAND) {
            // get selected action index.
            int selectedAction = this.getSelectedIndex();

            if (selectedAction == 0) {
                addSubcategory();
            } else if (selectedAction == 1) {
                editCategory();
            } else if (selectedAction == 2) {
                deleteCategory();
            } else if (selectedAction == 3) {
                moveCategory();
            }
        } else if (c == backCommand) {
            ScreenNavigator.pop();
        }
    }

    private void addSubcategory() {
        // Passes this folder as the parent and null as the category to edit.
        ScreenNavigator.replace(new AddCategoryForm(AppConstants.appTitle, this.category,
                null));
    }

    private void editCategory() {
        // Passes the folder's own parent together with the folder, so the form gets both the
        // category and where it sits.
        ScreenNavigator.replace(new AddCategoryForm(AppConstants.appTitle, category.getParent(),
                this.category));
    }

    private void moveCategory() {
        // Each action replaces this menu, so backing out of the action screen does not return
        // here.
        ScreenNavigator.replace(new MoveNotificationForm(this.category));
    }

    private void deleteCategory() {
        ScreenNavigator.replace(new DeleteConfirm(category));
    }
}
