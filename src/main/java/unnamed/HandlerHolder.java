/*
 * Item2 wrapper carrying a NodeHolder that is set at construction and read through its getter.
 */
package unnamed;

public class HandlerHolder extends Item2 {
	
	/** The node holder. */
	private NodeHolder nodeHolder;

	public NodeHolder getNodeHolder() {
		return nodeHolder;
	}

	public HandlerHolder(NodeHolder nodeHolder) {
		super();
		this.nodeHolder = nodeHolder;
	}
	
}
