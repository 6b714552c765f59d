package unnamed;

/**
 * Kein operation
 *
 */
public class ActionNoop extends Item2 {}
