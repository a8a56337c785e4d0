package valreRia;

import java.awt.Color;
import java.util.Iterator;

import prefuse.action.Action;
import prefuse.util.ColorLib;
import prefuse.visual.VisualItem;

/**
 * Turns the colours that the visual style mapper stores ("fillColor", "borderColor") into the
 * colours prefuse draws; items in the "selected" focus group are drawn in the highlight colour.
 */
public class ColorManager extends Action {

	private static final int HIGHLIGHT = ColorLib.rgb(255, 140, 0);

	public void run(double frac) {
		for (Iterator it = m_vis.items("graph.nodes"); it.hasNext();) {
			VisualItem node = (VisualItem) it.next();
			node.setFillColor(color(node));
			// Only the fill shows the selection; the border keeps its mapped colour.
			node.setStrokeColor(ColorLib.color((Color) node.get("borderColor")));
		}
		for (Iterator it = m_vis.items("graph.edges"); it.hasNext();) {
			VisualItem edge = (VisualItem) it.next();
			// Edges are drawn by their stroke, so their mapped "fillColor" or the highlight goes
			// there.
			edge.setStrokeColor(color(edge));
		}
	}

	private int color(VisualItem item) {
		if (item.isInGroup("selected")) {
			return HIGHLIGHT;
		}
		return ColorLib.color((Color) item.get("fillColor"));
	}
}
