/*
 * Builds a prefuse graph from the current Cytoscape network and opens it in its own window. Each
 * node and edge keeps its Cytoscape root graph index, and each node's "layer" string becomes an
 * index in order of first appearance. Two action lists do the work: "aggLayout" places the nodes
 * with SearchGridLayout and repaints, and "color" runs ColorManager, then EdgeBundler, then a
 * repaint. A listener that runs once, when the layout first finishes, swaps in the hover renderer
 * and fits the view. Last, the visual mapper is given the colour manager and applies the Cytoscape
 * style.
 */
package valreRia;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.plugin.CytoscapePlugin;
import cytoscape.visual.LineType;

import giny.model.Edge;
import giny.model.Node;

import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.Action;
import prefuse.action.ActionList;
import prefuse.action.RepaintAction;
import prefuse.activity.Activity;
import prefuse.activity.ActivityAdapter;
import prefuse.controls.IdleHighQualityRenderer;
import prefuse.controls.NeighbourSelect;
import prefuse.controls.PopupMenuControl;
import prefuse.controls.SplineBetaController;
import prefuse.controls.ZoomViewNeighbours;
import prefuse.data.Graph;
import prefuse.data.Table;
import prefuse.data.tuple.TupleSet;
import prefuse.render.BundleEdgeRenderer;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EasyHoverShapeRenderer;
import prefuse.render.ExtendedShapeRenderer;
import prefuse.render.LineDividerRenderer;
import prefuse.util.GraphicsLib;
import prefuse.util.display.DisplayLib;

/**
 * The plug-in: shows the current Cytoscape network in a prefuse view, the nodes on a grid in one
 * band a layer (the node attribute "layer"), labelled dividers between the bands, bundled edges
 * and the Cytoscape visual style.
 */
public class ValreRia extends CytoscapePlugin {

	/** The named groups offered by the right-click menu. */
	public GroupsManager groupsManager;

	/**
	 * The whole view is built here, so it shows the network that is current when the host makes
	 * the plug-in.
	 */
	public ValreRia() {
		CyNetwork cyNetwork = Cytoscape.getCurrentNetwork();
		CyAttributes nodeAttributes = Cytoscape.getNodeAttributes();

		Graph graph = new Graph();
		Table nodes = graph.getNodeTable();
		// "cytoscapeID" maps items back to Cytoscape, and "layer" holds the index into the layers
		// list, not the attribute text.
		nodes.addColumn("cytoscapeID", int.class);
		nodes.addColumn("layer", int.class);
		nodes.addColumn("label", String.class);
		nodes.addColumn("fillColor", Color.class);
		nodes.addColumn("borderColor", Color.class);
		nodes.addColumn("textColor", Color.class);
		nodes.addColumn("baseFont", Font.class);
		nodes.addColumn("userInterest", boolean.class);
		Table edges = graph.getEdgeTable();
		edges.addColumn("cytoscapeID", int.class);
		edges.addColumn("fillColor", Color.class);
		edges.addColumn("lineType", LineType.class);
		// Each run of "color" rewrites these three columns through EdgeBundler.
		edges.addColumn("edgeSpline", Shape.class);
		edges.addColumn("splineBetaAdjusted", List.class);
		edges.addColumn("edgeLength", int.class);

		// the layer values in the order they first appear among the nodes
		ArrayList layers = new ArrayList();
		HashMap rows = new HashMap(); // Cytoscape node index -> node row
		for (Iterator it = cyNetwork.nodesIterator(); it.hasNext();) {
			Node cyNode = (Node) it.next();
			String layer = nodeAttributes.getStringAttribute(cyNode.getIdentifier(), "layer");
			// For attribute values mid, top, mid, bottom, the nodes get layers 0, 1, 0, 2, and
			// SearchGridLayout stacks the bands in that order.
			if (!layers.contains(layer)) {
				layers.add(layer);
			}
			int row = graph.addNodeRow();
			nodes.setInt(row, "cytoscapeID", cyNode.getRootGraphIndex());
			nodes.setInt(row, "layer", layers.indexOf(layer));
			// The key is the boxed root graph index; the edge loop unboxes the stored row with the
			// Integer cast.
			rows.put(cyNode.getRootGraphIndex(), row);
		}
		for (Iterator it = cyNetwork.edgesIterator(); it.hasNext();) {
			Edge cyEdge = (Edge) it.next();
			// Both ends must have been added by the node loop; otherwise rows.get gives null and
			// the unboxing throws.
			int row = graph.addEdge(((Integer) rows.get(cyEdge.getSource().getRootGraphIndex())).intValue(),
					((Integer) rows.get(cyEdge.getTarget().getRootGraphIndex())).intValue());
			edges.setInt(row, "cytoscapeID", cyEdge.getRootGraphIndex());
		}

		final Visualization vis = new Visualization();
		vis.add("graph", graph);
		Table dividers = new Table();
		dividers.addColumn("layer", int.class);
		// There is one divider row per layer index; SearchGridLayout later tells the divider
		// renderer the grid row of each one.
		for (int layer = 0; layer < layers.size(); layer++) {
			dividers.setInt(dividers.addRow(), "layer", layer);
		}
		vis.add("dividers", dividers);
		// This one "selected" set is shared by NeighbourSelect, ZoomViewNeighbours and
		// ColorManager, which draws its members in the highlight colour.
		vis.addFocusGroup("selected");
		TupleSet selected = vis.getFocusGroup("selected");
		groupsManager = new GroupsManager(vis);

		// nodes get the easy hover renderer once the first layout has placed them
		LineDividerRenderer dividerRenderer = new LineDividerRenderer(vis, layers);
		final DefaultRendererFactory renderers = new DefaultRendererFactory(new ExtendedShapeRenderer(),
				new BundleEdgeRenderer());
		// Divider items match this predicate. Until the swap below, every other node uses
		// ExtendedShapeRenderer and every edge uses BundleEdgeRenderer.
		renderers.add("ingroup('dividers')", dividerRenderer);
		vis.setRendererFactory(renderers);

		ActionList aggLayout = new ActionList();
		aggLayout.add(new SearchGridLayout("graph", dividerRenderer));
		aggLayout.add(new RepaintAction());
		vis.putAction("aggLayout", aggLayout);

		ColorManager colorManager = new ColorManager();
		EdgeBundler edgeBundler = new EdgeBundler();
		ActionList color = new ActionList();
		color.add(colorManager);
		// The bundler is the same instance that SplineBetaController gets, so a beta change acts
		// on the splines this list draws. The repaint comes last so that one paint shows both
		// colours and splines.
		color.add(edgeBundler);
		color.add(new RepaintAction());
		vis.putAction("color", color);

		final Display display = new Display(vis);
		// Releasing Alt schedules this action to bring back full quality after a zoom.
		vis.putAction("delayHighQuality", new Action() {
			public void run(double frac) {
				display.setHighQuality(true);
				display.repaint();
			}
		});

		display.setSize(800, 600);
		// redraw the whole view, so that a new style's background fills all of it
		display.setDamageRedraw(false);
		display.addControlListener(new IdleHighQualityRenderer(display));
		display.addControlListener(new NeighbourSelect(selected));
		display.addControlListener(new ZoomViewNeighbours(vis, selected));
		display.addControlListener(new SplineBetaController(edgeBundler));
		display.addControlListener(new PopupMenuControl(this, vis));

		// the easy hover renderer reads the placed nodes and the display's size when it is made
		aggLayout.addActivityListener(new ActivityAdapter() {
			public void activityFinished(Activity a) {
				// The listener removes itself first, so later layout runs keep the user's view and
				// do not make the renderer again.
				a.removeActivityListener(this);
				renderers.setDefaultRenderer(new EasyHoverShapeRenderer(display));
				Rectangle2D bounds = vis.getBounds("graph.nodes");
				// room for the divider labels
				GraphicsLib.expand(bounds, SearchGridLayout.SCALE);
				// A duration of 0 fits the view at once, without an animation.
				DisplayLib.fitViewToBounds(display, bounds, 0);
			}
		});

		JFrame frame = new JFrame("ValreRia");
		// Closing the window disposes only this frame and leaves the host running.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(display);
		frame.pack();
		frame.setVisible(true);

		// The style is applied after the frame is shown, using the colour manager that the "color"
		// list runs.
		new CytoscapeVisualMapper(vis, cyNetwork, colorManager).applyVisualStyle();
	}
}
