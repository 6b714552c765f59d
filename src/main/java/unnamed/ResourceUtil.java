package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import net.sysarel.common.util.ResourceBundle;

/**
 * Handles resource bundle strings and images.
 * When entries are not available the given default is returned,
 * otherwise the stored value.
 */
public class ResourceUtil {
    private static Logger log = Logger.getLogger("net.sysarel.common.util.ResourceManager");

    private static String bundleName = null;
    private static MIDlet midlet = null;
    private static Image placeholderImage = null;
    private static final int openMarkerLength = "${".length();
    private static final int closeMarkerLength = "}".length();

    public static void setMidlet(final MIDlet usedMidlet) {
        midlet = usedMidlet;
    }

    public static void setBundleName(final String usedBundle) {
        bundleName = usedBundle;
    }

    public static String getAppProperty(final String key) {
        return getAppPropertyOr(key, null);
    }

    public static String getAppPropertyOr(final String key, String defVal) {
        String result = null;

        if (key == null) {
            return (null);
        }

        // Without a MIDlet set, every lookup returns defVal.
        if (midlet != null) {
            result = midlet.getAppProperty(key);
        }

        return (result == null ? defVal : result);
    }

    public static String getString(final String key) {
        return getStringOr(key, null);
    }

    /**
     * A null key yields the literal "Unknown key!", not null. A missing entry yields defVal, so
     * the result is null only when defVal is null.
     */
    public static String getStringOr(final String key, final String defVal) {
        // Make sure we've got a key
        if (key == null) {
            return ("Unknown key!");
        }

        // Immediate lookup
        String found = ResourceBundle.getString(bundleName, key, defVal);

        // Attempt expansion if we've got something
        if (found == null) {
            return null;
        }

        String expanded = found;

        // Expands one ${key} group per pass, leftmost first, until none remain. Each pass re-reads
        // its own output, so a value may itself hold placeholders. Example: "a ${x} b" with x =
        // "1" gives "a 1 b".
        do {
            found = expanded;
            expanded = expandPlaceholders(found);
        } while (expanded != null);

        return found;
    }

    /**
     * Returns null when there is no complete ${...} group; getStringOr uses that to stop looping.
     */
    private static String expandPlaceholders(final String input) {
        // Search for the first opening tag
        int idxOpen = input.indexOf("${");

        // Fail if there is no substitution group
        if (idxOpen == -1) {
            return null;
        }

        // Search for the first closing tag
        int idxClose = input.indexOf("}", idxOpen);

        // Again, fail if there is no substitution group
        if (idxClose == -1) {
            return null;
        }

        // Snag the key
        String sourceKey = input.substring(idxOpen + openMarkerLength, idxClose);

        // Lookup the value
        String value = lookupKey(sourceKey);

        // Build up the mapping
        StringBuffer expanded = new StringBuffer();

        // Head
        expanded.append(input.substring(0, idxOpen));

        // Map
        expanded.append(value);

        // Tail
        expanded.append(input.substring(idxClose + closeMarkerLength));

        return expanded.toString();
    }

    private static String lookupKey(final String key) {
        return ResourceBundle.getString(bundleName, key);
    }

    /**
     * A missing key gives the placeholder image instead of null.
     */
    public static Image getImage(final String key) {
        Image result = null;

        // Attempt to find the appropriate resource
        String sourceUrl = ResourceBundle.getString(bundleName, key, null);

        // Was anything there?
        if (sourceUrl == null) {
            // No, use the placeholder
            result = getPlaceholderImage();
        } else {
            // Found an url, attempt to load
            result = createImage(sourceUrl);
        }

        // We should now have something
        return (result);
    }

    /**
     * Any load failure is caught and replaced by the placeholder.
     */
    public static Image createImage(final String sourcePath) {
        Image result;

        try {
            // Attempt to load the image
            result = Image.createImage(sourcePath);
        } catch (Exception e) {
            // Couldn't load it, use a placeholder
            result = getPlaceholderImage();
        }

        // We should now have something
        return result;
    }

    private static Image getPlaceholderImage() {
        if (placeholderImage == null) {
            // Built once and shared: a 16x16 rounded box with a red cross, then copied through its
            // pixels into an immutable image.
            placeholderImage = Image.createImage(16, 16);

            Graphics g = placeholderImage.getGraphics();
            g.setColor(0x00000000);
            g.drawRoundRect(2, 2, 12, 12, 2, 2);
            g.setColor(0x00ff0000);
            g.drawLine(4, 4, 12, 12);
            g.drawLine(12, 4, 4, 12);
            // an icon must be immutable where a list entry is replaced
            int[] rgb = new int[16 * 16];
            placeholderImage.getRGB(rgb, 0, 16, 0, 0, 16, 16);
            placeholderImage = Image.createRGBImage(rgb, 16, 16, true);
        }

        return placeholderImage;
    }
}
