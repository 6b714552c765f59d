/*
 * Collects a feed title and URL, then imports that feed while a progress screen is shown. Import
 * starts at once when StoragePaths.networkAccessAllowed is set; otherwise a confirmation comes
 * first, and its execute calls back into startImport. startImport registers this form as listener
 * on both the progress form and the import runner. onResult turns their events into the next
 * screen and unregisters the import's thread in ThreadRegistry.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

public class ImportFeedForm extends Form implements CommandListener, FeedTaskListener {
	
	private PodcastFeed feed;
	
	private Command backCommand = UiHelper.createCommand("back", Command.BACK, 30, ' ');
	
	private Command importCommand = UiHelper.createCommand("import", Command.OK, 20, ' ');
	
	private Spacer spacer = new Spacer(getWidth(), 5);
	
	private ImportRunner importTask;
	
	/**
	 * Whatever ImportRunner.start returns; onResult later passes it to ThreadRegistry.unregister.
	 */
	private Object importThread;
	
	private TextField titleField = null;
	
	private TextField urlField = null;
	
	public ImportFeedForm(String title, String url, boolean showUrlField) {
		
		super(ResourceUtil.getString("import.feeds"));
		
		UiHelper.setTitleImage(this, ResourceUtil.createImage("/resources/import-net.png"));
		
		titleField = ItemFactory.createTextField(ResourceUtil.getString("feed.title"), title,
											Item.LAYOUT_NEWLINE_AFTER, 256, TextField.ANY);
		
		urlField = ItemFactory.createTextField(ResourceUtil.getString("feed.url"), url, 
											Item.LAYOUT_NEWLINE_AFTER, 256, TextField.URL);
		
		addCommand(backCommand);
		
		addCommand(importCommand);
		
		setCommandListener(this);
		
		append(titleField);
		
		append(spacer);
		
		if (showUrlField) {
			
			append(urlField);
			
		}
		
	}
	
	public void commandAction(Command command, Displayable disp) {
		
		if (command == backCommand) {
			
			ScreenNavigator.pop();
			
		} else if (command == importCommand) {
			
			if (StoragePaths.networkAccessAllowed) {
				
				startImport();
				
			} else {
				
				ScreenNavigator.replace(new ConfirmAction(null) {
					
					private final ImportFeedForm form = ImportFeedForm.this;
					
					public void execute() {
							
						runImport(form);
						
					}
					
				});
				
			}			
			
		}
		
	}
	
	private void startImport() {
		
		// A new list with no parent, named from the title field's current text.
		feed = new SubFeedList(null, titleField.getString());
		
		// When showUrlField was false the field was never appended, but it still holds the url
		// passed to the constructor, so that value is used.
		feed.setUrl(urlField.getString());
		
		// show Progress notification
		ProgressForm progressForm = new ProgressForm();
		progressForm.setListener(this);
		ScreenNavigator.replace(progressForm);
		
		// start importer
		importTask = new ImportRunner(feed);
		
		importTask.addListener(this);
		
		importThread = importTask.start();
		
	}

	public void onResult(Event source, Item2 item) {
		
		// An AppError ends the import: the thread that delivered it is unregistered and the error
		// is shown on the form from ErrorForm.getInstance.
		if (item instanceof AppError) {
			
			// failed to execute an import
			ThreadRegistry.unregister(Thread.currentThread());
			
			ErrorForm errorForm = ErrorForm.getInstance();
			
			errorForm.addError((AppError) item);
			
			ScreenNavigator.replace(errorForm);
			
			return;
			
		} else if (item instanceof DefaultNode) {
			
			// Here the stored import thread is unregistered, not the calling one, so code checking
			// ThreadRegistry.isRegistered for it sees the import as stopped.
			ThreadRegistry.unregister(importThread);
			
			ScreenNavigator.pop();
			
			return;
			
		} else if (item instanceof FinishedEvent) {
				
			ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString("completed.successfuly")));
			
			ThreadRegistry.unregister(Thread.currentThread());			
						
		}
		
	}
	
	/**
	 * Static, so the anonymous ConfirmAction can start the import on the form it captured.
	 */
	public static void runImport(final ImportFeedForm form) {
        
        form.startImport();
        
    }
	
}
