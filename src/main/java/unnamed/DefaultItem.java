package unnamed;

/**
 * An action with no behaviour of its own.
 */
public class DefaultItem extends Item2 {


}
