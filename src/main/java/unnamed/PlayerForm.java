/*
 * Screen that fetches and plays the media of one episode. run, started on a new thread by
 * startThread, first downloads the episode through PodcastDownloader into a folder chosen by its
 * MIME type and shows buffer progress. When the task reports DefaultItem, useLocalFile is set and
 * a second thread plays the saved file with an MMAPI Player. Player events swap the pause, play,
 * back and cancel commands and start a low-priority thread that updates the progress item every
 * 400 ms while it stays registered in ThreadRegistry. progressThread holds the current download or
 * poller handle and is unregistered on pause, stop, error and exit.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public class PlayerForm extends Form implements CommandListener, PlayerListener,
		Runnable, FeedTaskListener {
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.lcdui.form.PlayerForm");

	/**
	 * Cancel and back share the BACK type and priority; cancel is shown while loading, and back
	 * once playback stops or the download finishes.
	 */
	private Command cancelCommand = UiHelper.createCommand("cancel", Command.BACK, 200, ' ');
	private Command backCommand = UiHelper.createCommand("back", Command.BACK, 200, ' ');
	private Command playCommand = UiHelper.createCommand("play", Command.SCREEN, 100, ' ');
	private Command pauseCommand = UiHelper.createCommand("pause", Command.SCREEN, 500, ' ');

	private AudioProgressItem progressItem;
	private Player player;
	private Image icon = ImageCache.getImage("/resources/audio.png");
	private PodcastDownloader downloadTask;
	private Timestamped episode;
	/**
	 * False until the download reports DefaultItem; run checks it to choose between downloading
	 * and playing filePath.
	 */
	private boolean useLocalFile = false;
	private String filePath = null;
	private String fileName = null;
	private String directory = null;
	/**
	 * Handle given to ThreadRegistry.unregister: either the value returned by the download task's
	 * start or the polling thread.
	 */
	private Object progressThread = null;
	private boolean overwriteConfirmed = false;
	/**
	 * Points at this form so ConfirmAlert can reach it through the static accessors below.
	 */
	private PlayerForm self = null;

	/**
	 * Starts in the waiting state with only cancel available; nothing is fetched until startThread
	 * runs.
	 */
	public PlayerForm(String title, Timestamped episode) {
		super(title);
		self = this;

		UiHelper.setTitleImage(this, icon);
		this.episode = episode;

		addCommand(cancelCommand);
		setCommandListener(this);

		progressItem = new AudioProgressItem(AudioProgressItem.STATE_WAITING);
		progressItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP);
		append(progressItem);
	}

	/**
	 * Each call runs run on a fresh thread; if the thread cannot be started, the error alert is
	 * shown.
	 */
	public void startThread() {
		try {
			new Thread(this).start();
		} catch (Exception e) {
			showError();
		}
	}

	public void run() {
		if (useLocalFile) {
			playUrl(filePath);
		} else {
			prepareDownload();
		}
	}

	/**
	 * Events are matched by identity with the PlayerListener constants. Stop or end of media ends
	 * the poller and offers back and play. A start shows the playing state, begins polling when
	 * the media time is known, and trades cancel and back for pause.
	 */
	public void playerUpdate(Player player, String event, Object eventData) {
		if (event == javax.microedition.media.PlayerListener.END_OF_MEDIA
				|| event == javax.microedition.media.PlayerListener.STOPPED) {
			ThreadRegistry.unregister(progressThread);

			progressItem.setState(AudioProgressItem.STATE_STOPPED);

			removeCommand(pauseCommand);
			addCommand(backCommand);
			addCommand(playCommand);
		} else if (event == javax.microedition.media.PlayerListener.STARTED) {
			progressItem.setState(AudioProgressItem.STATE_PLAYING);

			if (player.getMediaTime() != Player.TIME_UNKNOWN) {
				// Anonymous Runnable with its own start method: it launches itself at minimum
				// priority, registers the thread and returns it, or returns null if starting
				// fails.
				progressThread = new Runnable() {
					private Player mediaPlayer;
					{
						this.mediaPlayer = player;
					}

					public Object start() {
						try {
							Thread t = new Thread(this);
							t.setPriority(Thread.MIN_PRIORITY);
							t.start();
							ThreadRegistry.register(t);
							return t;
						} catch (Exception ex) {
							return null;
						}
					}

					// Loops while its thread is registered, so unregistering progressThread stops
					// it within one 400 ms sleep; exceptions from the player are ignored to keep
					// the loop going.
					public void run() {
						while (ThreadRegistry.isRegistered(Thread
								.currentThread())) {
							try {
								progressItem.setPosition(mediaPlayer.getDuration(), mediaPlayer.getMediaTime());
								Thread.sleep(400);
							} catch (Exception e) {
							}
						}
					}
				}.start();
			}

			removeCommand(cancelCommand);
			removeCommand(backCommand);
			addCommand(pauseCommand);
		}

	}

	/**
	 * This method controls the application's media player.
	 */
	public void commandAction(Command c, Displayable s) {
		// Stopping fires a STOPPED event, whose handler adds the play command; the player is kept,
		// so play resumes it through playUrl.
		if (c == pauseCommand) {
			ThreadRegistry.unregister(progressThread);
			stopPlayer();
			removeCommand(pauseCommand);
			addCommand(backCommand);
		} else if (c == playCommand) {
			startThread();
			removeCommand(playCommand);
			addCommand(cancelCommand);
		} else if (c == backCommand || c == cancelCommand) {
			// Detaches this form from the download task before closing the player and popping the
			// screen.
			ThreadRegistry.unregister(progressThread);

			if (downloadTask != null) {
				downloadTask.removeListener(this);
				downloadTask = null;
			}

			closePlayer();

			ScreenNavigator.pop();
		}
	}

	/**
	 * This method initializes and starts the media selected by the user.
	 */
	public void playUrl(String file) {
		try {
			// The player is built only once; later calls, such as after a pause, only call start
			// on the existing one.
			if (player == null) {
				player = Manager.createPlayer(file);
				player.addPlayerListener(this);
				// Realizing comes first because MMAPI does not hand out controls from an
				// unrealized player.
				player.realize();

				// unmute through the volume control
				Control c = player.getControl("VolumeControl");

				if (c != null) {
					((VolumeControl) c).setMute(false);
				}

				c = player.getControl("VideoControl");

				// When a VideoControl is present, its GUI item is appended below the progress
				// item.
				if (c != null) {
					Item video = (Item) ((VideoControl) c)
							.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE,
									null);
					video.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_TOP);
					append(video);
				}

				player.prefetch();
			}
			player.start();
		} catch (Throwable th) {
			showError();
		}
	}

	/**
	 * This method ensures that the media location is closed and any resources
	 * held by the Player are released.
	 */
	public void closePlayer() {
		// Steps the player down one state at a time and re-reads the state after each step, so a
		// started, prefetched or realized player ends closed and the field is cleared for a new
		// player. Any exception is ignored and leaves the field set.
		if (player != null) {
			try {
				if (player.getState() == Player.STARTED) {
					player.stop();
				}
				if (player.getState() == Player.PREFETCHED) {
					player.deallocate();
				}
				if (player.getState() == Player.REALIZED || player.getState() == Player.UNREALIZED) {
					player.close();
					player = null;
				}
			} catch (Exception e) {
			}
		}
	}

	public void stopPlayer() {
		// Only a started player is stopped; any exception is ignored.
		if (player != null && player.getState() == Player.STARTED) {
			try {
				player.stop();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Derives the file name and folder from the episode's URL and MIME type. It then starts the
	 * download with the overwrite flag and keeps the task's start result as progressThread, so
	 * that exit and errors can unregister it.
	 */
	private void prepareDownload() {
		fileName = MediaUtils.fileName(episode.getUrl(), episode.getMimeType(), true);
		directory = MediaUtils.folderForMime(episode.getMimeType());
		filePath = directory + fileName;

		overwriteConfirmed = true;

		if (!overwriteConfirmed) {
			FileConnectionWrapper fc = null;

			try {
				fc = new FileConnectionWrapper(filePath, Connector.READ_WRITE);
				if (fc.exists()) {
					ScreenNavigator.replace(new ConfirmAlert(ResourceUtil.getString("confirm"), overwriteMessage(
							filePath.substring(8)), null, AlertType.CONFIRMATION, "yes", "no"));
					return;
				}

			} catch (Exception ex) {
				overwriteConfirmed = true;
			} finally {
				MediaUtils.closeQuietly(fc);
			}
		}

		progressItem.setState(AudioProgressItem.STATE_BUFFERING);
		downloadTask = new PodcastDownloader(episode, directory, fileName);
		downloadTask.setOverwrite(overwriteConfirmed);
		downloadTask.addListener(this);
		progressThread = downloadTask.start();
	}

	/**
	 * Called by the download task. FinishedEvent stops and detaches the task and offers back.
	 * DefaultItem switches to playing the saved file on a new thread. DownloadProgress feeds total
	 * size, bytes read and percent to the buffer display. AppError is added to the shared
	 * ErrorForm, and SimpleEvent shows a not-enough-memory alert; both unregister the calling
	 * thread and replace this screen.
	 */
	public void onResult(Event event, Item2 item) {
		if (item instanceof FinishedEvent) {
			cancelDownload();

			removeCommand(cancelCommand);
			addCommand(backCommand);
		} else if (item instanceof DefaultItem) {
			progressItem.setState(AudioProgressItem.STATE_WAITING);
			useLocalFile = true;
			startThread();
		} else if (item instanceof DownloadProgress) {
			DownloadProgress progress = (DownloadProgress) item;
			progressItem.setBuffer(progress.getTotalSize(), progress.getBytesRead(), progress
							.getPercent());
		} else if (item instanceof AppError) {
			ErrorForm errorForm = ErrorForm.getInstance();
			errorForm.addError((AppError) item);

			ThreadRegistry.unregister(Thread.currentThread());

			// go to error form
			ScreenNavigator.replace(errorForm);
		} else if (item instanceof SimpleEvent) {
			ThreadRegistry.unregister(Thread.currentThread());
			ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString("not.enough.memory")));
		}
	}

	/**
	 * Builds the localized overwrite text followed by the path in parentheses.
	 */
	private String overwriteMessage(String filePath) {
		StringBuffer buff = new StringBuffer(ResourceUtil.getString("overwrite.msg"));
		buff.append(" (").append(filePath).append(")");
		return buff.toString();
	}

	/**
	 * Yes/no alert that stays up until answered. No cancels the download and pops the screen. Yes
	 * cancels it, sets overwriteConfirmed, shows the form again and restarts run.
	 */
	class ConfirmAlert extends Alert implements CommandListener {
		private Command yesCommand = null;
		private Command noCommand = null;

		public ConfirmAlert(String title, String text, Image icon,
				AlertType type, String yesLabel, String noLabel) {
			super(title, text, icon, type);

			yesCommand = null;
			noCommand = null;

			addButtons(yesLabel, noLabel);

			setTimeout(Alert.FOREVER);
		}

		private void addButtons(String yesLabel, String noLabel) {
			// A null label falls back to the yes.label or no.label key passed to
			// UiHelper.createCommand.
			noLabel = (noLabel == null) ? "no.label" : noLabel;
			yesLabel = (yesLabel == null) ? "yes.label" : yesLabel;

			yesCommand = UiHelper.createCommand(yesLabel, Command.OK, 1, ' ');
			noCommand = UiHelper.createCommand(noLabel, Command.BACK, 1, ' ');

			addCommand(noCommand);
			addCommand(yesCommand);
			setCommandListener(this);
		}

		public void commandAction(Command cmd, Displayable disp) {
			if (cmd == noCommand) {
				PlayerForm.cancelDownloadFor(self);
				ScreenNavigator.pop();
			} else if (cmd == yesCommand) {
				PlayerForm.cancelDownloadFor(self);
				PlayerForm.setOverwrite(self, true);
				ScreenNavigator.replace(PlayerForm.getSelf(self));
				PlayerForm.getSelf(self).startThread();
			}
		}
	}

	/**
	 * Removing the listener before stop keeps later events from the stopped task away from this
	 * form; the null field makes repeat calls do nothing.
	 */
	private void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.removeListener(this);
			downloadTask.stop();
			downloadTask = null;
		}
	}

	/**
	 * Replaces the screen with an alert, releases the player and unregisters the poller or
	 * download handle.
	 */
	private void showError() {
		ScreenNavigator.replace(new InfoAlert(ResourceUtil.getString("unable.to.play")));
		closePlayer();
		ThreadRegistry.unregister(progressThread);
	}
	
	// Access methods for inner classes
	
	public static AudioProgressItem getProgressItem(PlayerForm f) {
		return f.progressItem;
	}
	
	public static void cancelDownloadFor(PlayerForm f) {
		f.cancelDownload();
	}
	
	/**
	 * Returns the value it stored.
	 */
	public static boolean setOverwrite(PlayerForm f, boolean b) {
		f.overwriteConfirmed = b;
		return b;
	}
	
	public static PlayerForm getSelf(PlayerForm f) {
		return f.self;
	}
	
}
