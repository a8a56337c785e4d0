// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** A solid line of the given width. */
public class LineType {

	private BasicStroke stroke;

	public LineType(float width) {
		stroke = new BasicStroke(width);
	}

	public Stroke getStroke() {
		return stroke;
	}
}
