package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Wraps a Displayable so it can travel as an event payload, as InitTask does with the first
 * screen.
 */
public class DisplayableHolder extends Item2 {

	/** The displayable. */
	private Displayable displayable;

	/** Instantiates a new displayable holder. */
	public DisplayableHolder(Displayable displayable) {
		super();
		this.displayable = displayable;
	}

	/** Gets the displayable. */
	public Displayable getDisplayable() {
		return displayable;
	}
}
