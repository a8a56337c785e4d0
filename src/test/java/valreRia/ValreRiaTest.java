/*
 * Checks that a view opened on a network of three edges among a, b and c, plus a lone node d, has
 * one node item per network node and one edge item per edge. Each item is tied back to its network
 * element by the index in its "cytoscapeID" field.
 */
package valreRia;

import static org.junit.Assert.assertEquals;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;

import giny.model.Edge;

import java.util.Iterator;

import org.junit.Test;

import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;

public class ValreRiaTest {

	@Test
	public void showsAnItemForEachNodeAndEdgeOfTheCurrentNetwork() throws Exception {
		OpenView view = new OpenView("a pp b\nb pp c\nc pp a\nd\n", "a = top\nb = middle\nc = top\nd = bottom\n");
		CyNetwork net = Cytoscape.getCurrentNetwork();

		String[] ids = { "a", "b", "c", "d" };
		// The layer expected for each entry of ids, in the same order: top gives 0, middle 1 and
		// bottom 2.
		int[] layers = { 0, 1, 0, 2 };
		assertEquals(4, view.vis.getVisualGroup("graph.nodes").getTupleCount());
		for (int i = 0; i < ids.length; i++) {
			NodeItem node = view.node(ids[i]);
			assertEquals(ids[i], net.getNode(node.getInt("cytoscapeID")).getIdentifier());
			assertEquals(layers[i], node.getInt("layer"));
		}

		assertEquals(3, view.vis.getVisualGroup("graph.edges").getTupleCount());
		for (Iterator it = view.vis.items("graph.edges"); it.hasNext();) {
			EdgeItem edge = (EdgeItem) it.next();
			Edge cyEdge = net.getEdge(edge.getInt("cytoscapeID"));
			// An edge item's end items must carry, as labels, the identifiers of the network
			// edge's source and target.
			assertEquals(cyEdge.getSource().getIdentifier(), edge.getSourceItem().getString("label"));
			assertEquals(cyEdge.getTarget().getIdentifier(), edge.getTargetItem().getString("label"));
		}
	}
}
