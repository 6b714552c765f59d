package unnamed;

public class HandlerHolder extends Item2 {
	
	/** The handler. */
	private NodeHolder handler;

	public NodeHolder getHandler() {
		return handler;
	}

	public HandlerHolder(NodeHolder handler) {
		super();
		this.handler = handler;
	}
	
}
