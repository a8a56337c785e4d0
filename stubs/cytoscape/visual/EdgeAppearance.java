// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import java.awt.Color;

public class EdgeAppearance {

	private Color color;
	private LineType lineType;

	public EdgeAppearance(Color color, LineType lineType) {
		this.color = color;
		this.lineType = lineType;
	}

	public Color getColor() {
		return color;
	}

	public LineType getLineType() {
		return lineType;
	}
}
