package valreRia;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import prefuse.action.layout.Layout;
import prefuse.data.Graph;
import prefuse.render.LineDividerRenderer;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

/**
 * Places the nodes on grid cells in horizontal bands, one band a layer, top down in layer order,
 * with an empty divider row under each band. Each node takes the free cell of its band nearest to
 * the cells of its neighbours placed already.
 */
public class SearchGridLayout extends Layout {

	/** The size of one grid cell in drawing coordinates, several node widths. */
	public static final int SCALE = 80;

	private LineDividerRenderer dividerRenderer;

	public SearchGridLayout(String group, LineDividerRenderer dividerRenderer) {
		super(group);
		this.dividerRenderer = dividerRenderer;
	}

	public void run(double frac) {
		Graph graph = (Graph) m_vis.getGroup(m_group);

		// the nodes of each layer, in table order
		ArrayList layers = new ArrayList();
		for (Iterator it = graph.nodes(); it.hasNext();) {
			NodeItem node = (NodeItem) it.next();
			int layer = node.getInt("layer");
			// A layer value with no nodes still gets an empty band, which takes no rows but does
			// take a divider row.
			while (layers.size() <= layer) {
				layers.add(new ArrayList());
			}
			((ArrayList) layers.get(layer)).add(node);
		}

		// All bands share this count: 6 nodes give 3 columns, and a band of 4 nodes then takes 2
		// rows.
		int columns = (int) Math.ceil(Math.sqrt(graph.getNodeCount()));
		HashMap cells = new HashMap(); // placed node -> its cell (column, row)
		int[] dividers = new int[layers.size()];
		int top = 0;
		for (int layer = 0; layer < layers.size(); layer++) {
			ArrayList nodes = (ArrayList) layers.get(layer);
			// rows * columns is at least the band's node count, so a free cell always remains and
			// best is never null.
			int rows = (nodes.size() + columns - 1) / columns;
			boolean[][] taken = new boolean[rows][columns];
			for (Iterator it = nodes.iterator(); it.hasNext();) {
				NodeItem node = (NodeItem) it.next();
				Point best = null;
				double bestDistance = Double.MAX_VALUE;
				// scanning row by row, the first free cell wins ties, so with no neighbour placed
				// the node takes the band's first free cell
				for (int row = 0; row < rows; row++) {
					for (int column = 0; column < columns; column++) {
						if (taken[row][column]) {
							continue;
						}
						// Only neighbours placed already count, that is those in earlier bands or
						// earlier in this band's order.
						double distance = 0;
						for (Iterator nb = node.neighbors(); nb.hasNext();) {
							Point cell = (Point) cells.get(nb.next());
							if (cell != null) {
								distance += cell.distance(column, top + row);
							}
						}
						if (distance < bestDistance) {
							bestDistance = distance;
							best = new Point(column, top + row);
						}
					}
				}
				taken[best.y - top][best.x] = true;
				cells.put(node, best);
				setX(node, null, best.x * SCALE);
				setY(node, null, best.y * SCALE);
			}
			// The row just under the band: a band of 2 rows starting at 0 has its divider at row
			// 2, and the next band starts at 3.
			dividers[layer] = top + rows;
			top += rows + 1;
		}

		// The renderer takes the new rows before the divider items are invalidated.
		dividerRenderer.setDividers(dividers);
		// the divider items take new bounds at their rows
		for (Iterator it = m_vis.items("dividers"); it.hasNext();) {
			((VisualItem) it.next()).setValidated(false);
		}
	}
}
