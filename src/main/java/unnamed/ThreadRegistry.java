package unnamed;

import java.util.Vector;

/**
 * Keeps track of running tasks by their string representation. A task checks
 * whether it is still registered to find out if it has been cancelled.
 */
public class ThreadRegistry {

    private static Logger logger = Logger.getLogger("net.sysarel.common.util.ThreadRegistry");
    private static Vector threads = new Vector(5);

    /**
     * Entries are toString() values, so objects with equal strings count as one, and unregister
     * removes one match.
     */
    public static void register(Object obj) {
        threads.addElement(obj.toString());
    }

    public static void unregister(Object obj) {
        threads.removeElement(obj.toString());
    }

    public static boolean isRegistered(Object obj) {
        return threads.contains(obj.toString());
    }
}
