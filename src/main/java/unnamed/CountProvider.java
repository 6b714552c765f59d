/*
 * Exposes a single record id accessor.
 */
package unnamed;

public interface CountProvider {

    int getRecordId();
}
