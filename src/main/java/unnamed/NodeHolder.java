package unnamed;

/**
 * Container zum halten von einem network node
 */
public class NodeHolder {

	/**
	 * Holds at most one feed. It is null until setNode is called.
	 */
	private PodcastFeed node;

	public PodcastFeed getNode() {
		return node;
	}

	public void setNode(PodcastFeed node) {
		this.node = node;
	}
}
