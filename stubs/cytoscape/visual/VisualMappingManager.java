// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Holds the current visual style and tells its listeners when another one is set. */
public class VisualMappingManager {

	private ArrayList listeners = new ArrayList();

	// the stand-in's default style: light blue ellipses with black borders on white
	private VisualStyle visualStyle = new VisualStyle(
			new NodeAppearanceCalculator(new NodeAppearance(new Color(204, 204, 255), Color.black,
					new LineType(1), null, new Font("SansSerif", Font.PLAIN, 12), 35, (byte) 8, Color.black)),
			new EdgeAppearanceCalculator(new EdgeAppearance(Color.gray, new LineType(1))),
			new GlobalAppearanceCalculator(new GlobalAppearance(Color.white)));

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public VisualStyle getVisualStyle() {
		return visualStyle;
	}

	public void setVisualStyle(VisualStyle visualStyle) {
		this.visualStyle = visualStyle;
		ChangeEvent e = new ChangeEvent(this);
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((ChangeListener) it.next()).stateChanged(e);
		}
	}
}
