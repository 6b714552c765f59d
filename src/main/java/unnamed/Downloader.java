package unnamed;

/**
 * Imports an OPML file of the file system into a folder and shows the outcome.
 */
public class Downloader implements FeedTaskListener {

	public void download(FolderNode parent, String url) {
		FileOpmlReader reader = new FileOpmlReader(parent, url);
		reader.addListener(this);
		reader.startAsync();
	}

	public void onResult(Event source, Item2 item) {
		if (item instanceof AppError) {
			ErrorForm form = ErrorForm.getInstance();
			form.addError((AppError) item);
			ScreenNavigator.push(form);
		} else {
			ScreenNavigator.push(new InfoAlert(ResourceUtil
					.getString("completed.successfuly")));
		}
	}
}
