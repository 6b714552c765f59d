package unnamed;

/**
 * Base class of every event payload a task hands to its listeners.
 */
public class Item2 {
}
