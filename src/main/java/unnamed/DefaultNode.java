/*
 * Declares a node type that takes all its behaviour from Item2 and adds nothing.
 */
package unnamed;

public class DefaultNode extends Item2{

}
