package unnamed;

/**
 * Hookup point for a unit of work that can be executed.
 */
public interface Task {
    /**
     * Runs the unit of work; takes no arguments and returns nothing.
     */
    public void execute();
}
