package valreRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;

import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

public class SearchGridLayoutTest {

	@Test
	public void placesNodesInTheirLayersBandsBetweenTheDividers() throws Exception {
		// table order a, c, e, b, f; three columns
		OpenView view = new OpenView("a\nc pp e\nb\ne pp f\n", "a = top\nc = top\nb = top\ne = middle\nf = bottom\n");
		int scale = SearchGridLayout.SCALE;

		// each band one row with an empty divider row under it
		double[] dividers = new double[3];
		for (Iterator it = view.vis.items("dividers"); it.hasNext();) {
			VisualItem divider = (VisualItem) it.next();
			dividers[divider.getInt("layer")] = divider.getBounds().getCenterY();
		}
		// Band k is row 2k and its divider row 2k+1, so divider centres are 1, 3 and 5 times
		// SCALE.
		assertEquals(1 * scale, dividers[0], 1e-9);
		assertEquals(3 * scale, dividers[1], 1e-9);
		assertEquals(5 * scale, dividers[2], 1e-9);

		HashSet cells = new HashSet();
		for (Iterator it = view.vis.items("graph.nodes"); it.hasNext();) {
			NodeItem node = (NodeItem) it.next();
			int layer = node.getInt("layer");
			// Layer 0 has no divider above; other nodes lie strictly between their two dividers.
			assertTrue(layer == 0 || node.getY() > dividers[layer - 1]);
			assertTrue(node.getY() < dividers[layer]);
			cells.add(node.getX() + "," + node.getY());
		}
		// Five distinct cells for five nodes means no two share a cell.
		assertEquals(5, cells.size());

		// e's one placed neighbour is c, in the second column; f's is e
		assertEquals(scale, view.node("c").getX(), 1e-9);
		assertEquals(view.node("c").getX(), view.node("e").getX(), 1e-9);
		assertEquals(view.node("e").getX(), view.node("f").getX(), 1e-9);
	}
}
