package net.sysarel.common.util;

import java.util.Hashtable;

import unnamed.LocaleInfo;
import unnamed.Logger;

/**
 * Abstract base class that represents a resource bundle. A resource bundle is a collection of
 * resource instances, looked up by key, with a chain of parent bundles for locale fallback.
 */
public abstract class ResourceBundle {
    /**
     * Resolution is driven by the static bundles cache and LocaleInfo.getCurrent(); this logger is
     * never used in the code shown.
     */
    private static Logger logger = Logger.getLogger("net.sysarel.common.util.ResourceBundle");
    public static Hashtable bundles = new Hashtable();
    public ResourceBundle parent = null;
    public Hashtable contents = new Hashtable();

    /**
     * getContents runs from this constructor, before any subclass field initializers, so it must
     * not depend on subclass instance fields. Each row is a key at index 0 and its value at index
     * 1; a null array leaves the bundle empty.
     */
    public ResourceBundle() {
        Object[][] objs = getContents();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                put(objs[i][0], objs[i][1]);
            }
        }
    }

    public void put(Object key, Object value) {
        contents.put(key, value);
    }

    /**
     * subclasses must override this method.
     *
     */
    public abstract Object[][] getContents();

    /**
     * utility routine to load the specified class and register it in the bundles under the key.
     * null is returned when the class cannot be loaded.
     *
     */
    public static ResourceBundle loadBundle(String key, String className, ResourceBundle parent) {
        // Any failure to load, instantiate or cast gives null instead of an exception. On success
        // the bundle is stored in bundles under key, replacing an earlier entry.
        ResourceBundle bundle = null;
        try {
            bundle = (ResourceBundle) Class.forName(className).newInstance();
            if (parent != null) {
                bundle.setParent(parent);
            }
            bundles.put(key, bundle);
        } catch (Exception exception) {
            bundle = null;
        }
        return bundle;
    }

    /**
     * return the bundle for the specified locale, parents will be initialized as necessary.
     *
     */
    public static ResourceBundle getBundle(String className) {
        // Each bundle that loads becomes the parent of the next, more specific one, so lookups
        // fall back toward the base class. For locale "en_US" the classes tried are className,
        // className_en and className_en_us.
        ResourceBundle parent = loadBundle(className, className, null);
        String language = LocaleInfo.getCurrent().getLanguage();
        if (language != null) {
            String key = className + '_' + language;
            ResourceBundle bundle = loadBundle(className, key, parent);
            if (bundle != null) {
                parent = bundle;
            }
            String country = LocaleInfo.getCurrent().getCountry();
            // Country is tried only after a language, and variant only after a non-empty country.
            if (country != null && country.length() > 0) {
                key = key + '_';
                key = key + country;
                bundle = loadBundle(className, key, parent);
                if (bundle != null) {
                    parent = bundle;
                }
                String variant = LocaleInfo.getCurrent().getVariant();
                if (variant != null && variant.length() > 0) {
                    key = key + '_';
                    key = key + variant;
                    bundle = loadBundle(className, key, parent);
                    if (bundle != null) {
                        parent = bundle;
                    }
                }
            }
        }
        // This is the most specific bundle that loaded, or null when none did.
        return parent;
    }

    /**
     * set the parent for the resource bundle.
     *
     */
    public void setParent(ResourceBundle resourceBundle) {
        this.parent = resourceBundle;
    }

    /**
     * return the object for the specified key, the default value will be returned when there is any errors.
     *
     */
    public static synchronized Object getObject(String className, String key, Object defValue) {
        // The first call for a className builds the chain; later calls reuse the cached entry.
        // Exceptions are swallowed, and a missing key or a null value both give defValue.
        Object result = null;
        Object bundle = bundles.get(className);
        if (bundle == null) {
            try {
                bundle = ResourceBundle.getBundle(className);
            } catch (Exception ex) {
            }
            if (bundle == null) {
                return defValue;
            }
        }
        result = defValue;
        try {
            result = ((ResourceBundle) bundle).lookup(key);
        } catch (Throwable th) {
        }
        if (result == null) {
            result = defValue;
        }
        return result;
    }

    /**
     * return the string for the specified key, the default value will be returned when there is any errors.
     *
     */
    public static String getString(String className, String key, String defValue) {
        // If the stored value is not a String, this cast throws ClassCastException.
        return (String) getObject(className, key, defValue);
    }

    /**
     * return the string for the specified key, null will be returned when there is any errors.
     *
     */
    public static String getString(String className, String key) {
        return (String) getObject(className, key, null);
    }

    /**
     * return the object for the specified key from this resource bundle,it will look up its parent when it is not found in this bundle.
     *
     */
    public Object lookup(String key) {
        // The first non-null value along the parent chain wins.
        Object value = null;
        try {
            if (contents != null) {
                value = contents.get(key);
            }
        } catch (Throwable th) {
        }
        if (value == null && parent != null) {
            value = parent.lookup(key);
        }
        return value;
    }
}
