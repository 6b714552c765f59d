package unnamed;

/**
 * Holds a user name, a password and an e-mail address.
 */
public class AccountSettings {
    /**
     * Plain holder; each setter stores its value as given, with no checks or trimming.
     */
    private String username;
    private String password;
    private String email;

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
