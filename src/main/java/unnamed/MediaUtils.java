/*
 * Derives a file name, an extension and a target folder for downloaded media from its source path
 * and MIME type, and wraps a few file-connection chores. fileName takes the last path segment and,
 * when it has no dot, appends an extension from extensionForMime. That method sends audio and
 * video types to separate table lookups.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import javax.microedition.io.Connector;

public class MediaUtils {

  private static Logger log = Logger.getLogger(
      "net.sysarel.common.util.Util");
  private static int mode = Connector.READ_WRITE;
  /**
   * Holds pairs of (substring to look for, extension to use), read two at a time. Order matters
   * because the first substring found in the MIME type wins, so "audio/midi" matches "mid" and
   * yields "midi".
   */
  private static String[] audioTypes = {
      "aac", "aac", "mp3", "mp3", "mid", "midi", "midi", "midi", "wav", "wav",
      "amr", "amr", "mpeg", "mpeg", "mp4", "mp4", "3gp", "3gp", "imy",
      "imelody"};
  private static String[] videoTypes = {
      "mp4", "mp4", "3gp", "3gp",
  };

  public static String fileName(String src, String mime, boolean truncate) {
    String fileName = src;
    // The name is shortened only when the source contains a slash, and names longer than 40
    // characters are cut to their first 39.
    int pos = src.lastIndexOf('/');
    if (pos != -1) {
      fileName = src.substring(pos + 1);
      if (truncate && fileName.length() > 40) {
        fileName = fileName.substring(0, 39);
      }
    }
    if ("".equals(fileName)) {
      // A source ending in a slash gives an empty name, which is replaced by the current time in
      // milliseconds.
      fileName = "" + new Date().getTime();
    }
    // Any dot counts as an extension; otherwise a source ending in "/ep1" with type "audio/mpeg"
    // becomes "ep1.mpeg".
    if (fileName.lastIndexOf('.') != -1) {
      return fileName;
    }
    return fileName + "." + MediaUtils.extensionForMime(mime);
  }

  public static String extensionForMime(String mimeType) {
    if (mimeType == null || mimeType.equals("")) {
      return "";
    }
    mimeType = mimeType.toLowerCase();
    // Audio is tested before video, so a type that mentions both is treated as audio.
    if (mimeType.indexOf("audio") != -1) {
      return audioExtension(mimeType);
    } else if (mimeType.indexOf("video") != -1) {
      return videoExtension(mimeType);
    }
    return "";
  }

  public static String folderForMime(String mimeType) {
    if (mimeType == null)
      mimeType = "";
    mimeType = mimeType.toLowerCase();
    if (mimeType.indexOf("audio") != -1) {
      return StoragePaths.getSoundsUrl();
    } else if (mimeType.indexOf("video") != -1) {
      return StoragePaths.getVideosUrl();
    }
    // Null, empty or other types go to the storage root.
    return StoragePaths.getRootUrl();
  }

  private static String audioExtension(String mimeType) {
    int count = audioTypes.length / 2;
    for (int i = 0; i < count; i++) {
      if (mimeType.indexOf(audioTypes[2 * i]) != -1)
        return audioTypes[2 * i + 1];
    }
    return "";
  }

  private static String videoExtension(String mimeType) {
    if (mimeType == null || mimeType.equals("")) {
      return "";
    }
    int count = videoTypes.length / 2;
    for (int i = 0; i < count; i++) {
      if (mimeType.indexOf(videoTypes[2 * i]) != -1)
        return videoTypes[2 * i + 1];
    }
    return "";
  }

  public static void deleteFile(FileConnectionWrapper file) {
    try {
      if (file.exists()) {
        file.delete();
      }
    } catch (IOException ex) {
    }
  }

  public static long freeSpace() {
    // The result stays -1 when the root does not exist, or when opening or querying it fails.
    long result = -1;
    FileConnectionWrapper root = null;
    try {
      root = new FileConnectionWrapper(StoragePaths.getRootUrl(), mode);
      if (root.exists())
        result = root.availableSize();
      root.close();
    } catch (Exception ex) {
      // On failure the connection is closed here; on success it was already closed above.
      closeQuietly(root);
    }
    return result;
  }

  public static void closeQuietly(FileConnectionWrapper c) {
    try {
      if (c != null)
        c.close();
    } catch (IOException ex1) {
    }
  }

}
