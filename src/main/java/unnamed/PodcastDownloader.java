package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

/**
 * Retrieves multimedia content (audio or video) from the url referenced by the feed
 * and stores it in the file system.
 * <p/>
 * Keep in mind that handlers are executed in their own thread and don't use
 * the event dispatch thread.
 */
public class PodcastDownloader extends AbstractHttpTask {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.podcast.DownloadHandler");
    /**
     * Bytes read per call in copyStream. Public so it can be changed before the task starts.
     */
    public int bufferSize = 16384;
    public int fileMode = Connector.READ_WRITE;
    private boolean overwrite = false;
    private String baseUrl = null;
    private String fileName = null;

    public PodcastDownloader(Timestamped episode, String baseUrl, String fileName) {
        super(episode);
        this.baseUrl = baseUrl;
        this.fileName = fileName;
    }

    /**
     * Every path that finishes unregisters the current thread. Unless the first open fails,
     * exactly one outcome event fires, followed by FinishedEvent.
     */
    public void run() {
        HttpConnection con = null;
        AppError error = null;

        con = openConnection(episode.getUrl());

        // openConnection has already fired the NetworkError, so only cleanup remains.
        if (con == null) {
            close();
            ThreadRegistry.unregister(Thread.currentThread());
            return;
        }

        try {
            // handle response
            int responseCode = con.getResponseCode();
            if (responseCode == HttpConnection.HTTP_OK) {
                // getLength returns -1 when the server sends no length; the episode keeps its
                // previous length then.
                long length = con.getLength();
                if (length != -1L)
                    episode.setLength(length);

                // check disk space before downloading
                if (MediaUtils.freeSpace() > length) {
                    saveContent(con);
                } else {
                    close();
                    // error stays null here, so DefaultItem and FinishedEvent still fire after
                    // this event.
                    fireEvent(new SimpleEvent());
                }
            }
            // permanently moved, temporarly moved
            else if (responseCode == HttpConnection.HTTP_MOVED_PERM
                    || responseCode == HttpConnection.HTTP_MOVED_TEMP) {
                // get new location header and redirect
                HttpConnection redirectConnection = openConnection(con.getHeaderField("Location"));

                if (redirectConnection != null)
                    error = handleResponse(redirectConnection);
                else {
                    close();
                    // openConnection has already reported the failure
                    fireEvent(new FinishedEvent());
                    ThreadRegistry.unregister(Thread.currentThread());
                    return;
                }
            } else if (con.getResponseCode() == HttpConnection.HTTP_NOT_FOUND) {
                error = new NetworkError(5);
            } else {
                error = new NetworkError(3);
            }
        } catch (ConnectionNotFoundException e) {
            error = new NetworkError(4);
        } catch (IllegalStateException isexp) {
            error = new InternalAppErrorEvent(2);
        } catch (Throwable e) {
            error = new InternalAppErrorEvent(0);
        } finally {
            close();
        }

        // Both events fire after the finally block has closed the connection.
        if (error != null)
            fireEvent(error);
        else
            fireEvent(new DefaultItem());

        fireEvent(new FinishedEvent());
        ThreadRegistry.unregister(Thread.currentThread());
    }

    /**
     * Process HTTP/1.1 response code 200 (HTTP_OK)
     */
    private AppError handleResponse(HttpConnection con) throws IOException {
        // A redirect target must answer 200; nothing else is followed from here.
        if (con.getResponseCode() == HttpConnection.HTTP_OK) {
            saveContent(con);
            return null;
        } else {
            return new NetworkError(3);
        }
    }

    /**
     * Save content to the specified filesystem location.
     */
    private void saveContent(InputConnection con) throws IOException {
        String link = baseUrl + fileName;
        String displayName = link.substring(8);
        FileConnectionWrapper tmpFile = null;
        FileConnectionWrapper oriFile = null;

        try {
            oriFile = new FileConnectionWrapper(link, fileMode);

            // if file doesn't exist create and download
            if (!oriFile.exists()) {
                oriFile.create();
                copyStream(con, oriFile);

                // An unregistered thread means the download was cancelled, so the partial new file
                // is deleted.
                if (!ThreadRegistry.isRegistered(Thread.currentThread())) {
                    MediaUtils.deleteFile(oriFile);
                }

                oriFile.close();
                // file exists and overwrite is not allowed
            } else if (!getOverwrite()) {
                oriFile.close();
                fireEvent(new LabelledItem(displayName));
            } else {
                // Overwrite writes to link + ".tmp", so the original stays until the new copy is
                // complete. A leftover tmp is deleted first.
                tmpFile = new FileConnectionWrapper(link + ".tmp", fileMode);

                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                // drain stream to temporary file
                tmpFile.create();
                copyStream(con, tmpFile);

                if (!ThreadRegistry.isRegistered(Thread.currentThread())) {
                    MediaUtils.deleteFile(tmpFile);
                } else {
                    //delete original file and rename temporay file
                    MediaUtils.deleteFile(oriFile);
                    tmpFile.rename(fileName);
                }
            }
        } catch (IOException ex) {
            throw ex;
        } finally {
            // Both wrappers are closed on every path, including when the IOException is rethrown.
            MediaUtils.closeQuietly(tmpFile);
            MediaUtils.closeQuietly(oriFile);
        }
    }

    /**
     * Copies content from the specified connection to the specified file.
     *
     * @param con the connection used to read data
     * @param file the filesystem file to be written
     */
    private void copyStream(InputConnection con, FileConnectionWrapper file) throws IOException {
        // open input and output streams and drainStream
        inputStream = con.openInputStream();
        // Progress events fire only when the length is known; the first one fires before any byte
        // is read.
        DownloadProgress lastProgress = null;
        if (episode.getLength() != -1) {
            lastProgress = new DownloadProgress(episode.getLength());
            fireEvent(lastProgress);
        }
        outputStream = file.openOutputStream();
        byte buffer[] = new byte[bufferSize];
        int read;
        // read and write data until there is no more data or the download is cancelled
        while ((read = inputStream.read(buffer, 0, bufferSize)) != -1
                && ThreadRegistry.isRegistered(Thread.currentThread())) {
            outputStream.write(buffer, 0, read);

            // only dispatch an event when the progress has advanced
            if (lastProgress != null) {
                if (lastProgress.addBytes(read)) {
                    fireEvent(lastProgress);
                }
            }
        }
    }

    public boolean getOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
