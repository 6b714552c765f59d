package unnamed;

/**
 * @class SimpleEvent
 */
public class SimpleEvent extends Item2 {
}
