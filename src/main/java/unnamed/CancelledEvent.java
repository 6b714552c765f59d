/*
 * Event marker class with no state of its own.
 */
package unnamed;

public class CancelledEvent extends Item2 {
}
