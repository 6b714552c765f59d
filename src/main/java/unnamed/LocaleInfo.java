package unnamed;

/**
 * A simple locale holder. Parses language, country and variant from a locale name.
 */
public class LocaleInfo {
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * This is read once at class load. A missing property leaves language, country and variant all
     * null.
     */
    public static LocaleInfo current = new LocaleInfo(System.getProperty("microedition.locale"));
    public String language = null;
    public String country = null;
    public String variant = null;

    /**
     * Creates a new <code>LocaleInfo</code> object.
     *
     * @param localeName a locale name such as en_US, may be null
     */
    public LocaleInfo(String localeName) {
        if (localeName != null) {
            // Hyphens become underscores and the name is lowercased. For example, "en-US" gives
            // language "en" and country "us", and "en_" gives an empty country.
            String newName = localeName.replace('-', '_').toLowerCase();
            int beginIndex;
            int nextLoc = newName.indexOf('_');
            if (nextLoc >= 0) {
                language = newName.substring(0, nextLoc);
                beginIndex = nextLoc + 1;
                nextLoc = newName.substring(beginIndex).indexOf('_');
                if (nextLoc >= 0) {
                    country = newName.substring(beginIndex, beginIndex + nextLoc);
                    beginIndex = beginIndex + nextLoc + 1;
                    // The variant takes everything after the second underscore, including any
                    // further underscores.
                    variant = newName.substring(beginIndex);
                } else {
                    country = newName.substring(beginIndex);
                }
            } else {
                language = newName;
            }
        }
    }

    /**
     * get the current Locale.
     */
    public static LocaleInfo getCurrent() {
        return current;
    }

    /**
     * get the language from the current locale.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * get the country code from the current locale.
     */
    public String getCountry() {
        return country;
    }

    /**
     * get the variant from the current locale.
     */
    public String getVariant() {
        return variant;
    }
}
