/*
 * Base for HTTP tasks that run on their own background thread and report outcomes as fired events
 * instead of return values. start runs the subclass's run on a new thread registered in
 * ThreadRegistry. openConnection hands back a GET connection or null after reporting a
 * NetworkError. stop sets the stopped flag and closes the connection through the inherited close.
 */
package unnamed;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;

/**
 * Base class for reusability of connection logic. Provides shared behaviours
 * for connection failure handling.
 */
public abstract class AbstractHttpTask extends ConnectionBase implements Runnable {

    private Logger logger = Logger.getLogger("net.sysarel.feedreader.podcast.APodcastHandler");
    public Timestamped episode;
    public boolean stopped = false;

    public AbstractHttpTask(Timestamped episode) {
        this.episode = episode;
    }

    /**
     * The thread is registered before it starts, so a task's isRegistered check is already true
     * when run begins; returns that thread as a cancellation handle, or null if creating or
     * starting it failed.
     */
    public Object start() {
        try {
            Thread thread = new Thread(this);
            ThreadRegistry.register(thread);
            thread.start();
            return thread;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Marks the task stopped and closes its connection.
     */
    public void stop() {
        stopped = true;
        close();
    }

    /**
     * Callers must check for null: every failure path has already fired a NetworkError, and a
     * thrown exception also closes the connection first.
     */
    public HttpConnection openConnection(String url) {
        HttpConnection con = null;

        try {
            Connection connection = connect(url);

            if (connection == null) {
                fireEvent(new NetworkError(2));
                return null;
            }

            con = (HttpConnection) connection;
            con.setRequestMethod(HttpConnection.GET);

            return con;
        } catch (Exception e) {
            close();
            fireEvent(new NetworkError(3));
        }

        return null;
    }
}
