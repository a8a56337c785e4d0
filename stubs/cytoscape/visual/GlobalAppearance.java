// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import java.awt.Color;

public class GlobalAppearance {

	private Color backgroundColor;

	public GlobalAppearance(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}
}
