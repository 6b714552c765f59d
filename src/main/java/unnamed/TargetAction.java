/*
 * Action that carries a feed item, set at construction, as its target.
 */
package unnamed;

/**
 * Aktion mit ziel item
 *
 */
public class TargetAction extends Item2 {
	
	private FeedItem target;

	public FeedItem getTarget() {
		return target;
	}

	public TargetAction(FeedItem target) {
		this.target = target;
	}	
}
