/*
 * Plain bean holding an attachment's name, URI and e-mail address; the setters store values as
 * given with no checks, and every field starts as null.
 */
package unnamed;

/**
 * Implements a simple bean to hold an attachment.
 */
public class Attachment {
    private String name;
    private String uri;
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(final String uri) {
        this.uri = uri;
    }
}
