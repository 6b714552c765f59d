/*
 * Builds a read-only form describing one episode, section by section: each add method appends a
 * heading, then a value or a localized "not available" text, then its own spacer. Callers pick
 * which sections appear and in what order by which add methods they call. Each spacer field is a
 * single item that LCDUI will not append twice, so each add method can be used once per form.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;

public class EpisodeDetails extends Form {

  public static Command backCommand = UiHelper.createCommand("back",
                                                             Command.BACK,
                                                             10, ' ');

  /**
   * Each spacer is a full-width 3-pixel gap that separates one section from the next.
   */
  public Spacer spacerTop = new Spacer(getWidth(), 3);
  public Spacer spacerTitle = new Spacer(getWidth(), 3);
  public Spacer spacerAuthors = new Spacer(getWidth(), 3);
  public Spacer spacerPublishDate = new Spacer(getWidth(), 3);
  public Spacer spacerItunesAuthor = new Spacer(getWidth(), 3);
  public Spacer spacerItunesKeywords = new Spacer(getWidth(), 3);

  public EpisodeDetails(String title) {
    super(title);
  }


  public void addAuthors(Attachment[] authors) {
    append(ItemFactory.createHeading(ResourceUtil.getString("author") + ":"));
    boolean applicable = false;
    // Builds one line per author as "name (email), uri", dropping missing parts: with only email
    // and uri it becomes "email, uri", and with only a name it is just the name.
    if (authors != null && authors.length > 0) {
      for (int i = 0; i < authors.length; i++) {
        String authorText = null;
        Attachment a = authors[i];
        String name = null;
        if ((name = a.getName()) != null)
          authorText = name;
        String email = null;
        if ((email = a.getEmail()) != null) {
          if (authorText != null)
            authorText = authorText + " (" + email + ")";
          else
            authorText = email;
        }
        String uri = null;
        if ((uri = a.getUri()) != null) {
          if (authorText != null)
            authorText = authorText + ", " + uri;
          else
            authorText = uri;
        }

        // An entry with no parts, or only whitespace, adds no line and does not count toward
        // applicable.
        if (authorText != null && !authorText.trim().equals("")) {
          append(ItemFactory.createPlainItem(authorText));
          applicable = true;
        }

      }
    }
    // Falls back to a single "not available" line when no author gave any text, which includes a
    // null or empty array.
    if (!applicable) {
      append(ItemFactory.createPlainItem(ResourceUtil.getString("not.available")));

    }
    append(spacerAuthors);
  }

  public void addPublishDate(String pubDate) {
    append(ItemFactory.createHeading(ResourceUtil.getString("publish.date") +
                                     ":"));
    if (pubDate != null) {
      RssDateParser parser = new RssDateParser();
      Date date = parser.parse(pubDate);
      // A parsed date goes into a DateField in DATE mode so the device formats it; a string the
      // parser cannot read is shown as received.
      if (date != null) {
        DateField df = new DateField("", DateField.DATE);
        df.setDate(date);
        append(df);
      } else {
        append(ItemFactory.createPlainItem(pubDate));
      }
    } else {
      append(ItemFactory.createPlainItem(ResourceUtil.getString("not.available")));
    }
    append(spacerPublishDate);
  }


  public void addTitle(String title) {
    append(ItemFactory.createHeading(ResourceUtil.getString("title") + ":"));
    // A missing title still gets its heading, followed by the localized "not available" text.
    if (title == null) {
      title = ResourceUtil.getString("not.available");
    }
    append(ItemFactory.createPlainItem(title));
    append(spacerTitle);

  }

  public void addItunesAuthor(String author) {
    append(ItemFactory.createHeading(ResourceUtil.getString("itunes.author") +
                                     ":"));
    if (author == null) {
      author = ResourceUtil.getString("not.available");
    }
    append(ItemFactory.createPlainItem(author));
    append(spacerItunesAuthor);

  }

  public void addItunesKeywords(String keywords) {
    append(ItemFactory.createHeading(ResourceUtil.getString("itunes.keywords") +
                                     ":"));
    if (keywords == null) {
      keywords = ResourceUtil.getString("not.available");
    }
    append(ItemFactory.createPlainItem(keywords));
    append(spacerItunesKeywords);

  }

}
