package unnamed;

/**
 * Marker for the sources of task events.
 */
public interface Event {
}
