package unnamed;

/**
 * Triggered when a handler has completed execution, success or failure.
 */
public class FinishedEvent extends Item2 {
}
