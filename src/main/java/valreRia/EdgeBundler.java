package valreRia;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import prefuse.action.Action;
import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

/**
 * Bundles the edges through the centres of their ends' layers, as in hierarchical edge bundling:
 * each edge gets its control points ("splineBetaAdjusted"), a smooth path through its ends guided
 * by them ("edgeSpline") and the distance between its ends ("edgeLength").
 */
public class EdgeBundler extends Action {

	// 1 follows the control points, 0 draws straight lines
	private float beta = 1;

	public void setBeta(float beta) {
		this.beta = beta;
	}

	/**
	 * The layer bounds come first, since every edge needs the centres of both its end layers.
	 */
	public void run(double frac) {
		// the bounds of each layer's nodes
		HashMap layerBounds = new HashMap();
		for (Iterator it = m_vis.items("graph.nodes"); it.hasNext();) {
			NodeItem node = (NodeItem) it.next();
			int layer = node.getInt("layer");
			Rectangle2D bounds = (Rectangle2D) layerBounds.get(layer);
			if (bounds == null) {
				// A zero-size rectangle at the layer's first node, grown by the others; a one-node
				// layer's centre is that node.
				layerBounds.put(layer, new Rectangle2D.Double(node.getX(), node.getY(), 0, 0));
			} else {
				bounds.add(node.getX(), node.getY());
			}
		}

		for (Iterator it = m_vis.items("graph.edges"); it.hasNext();) {
			EdgeItem edge = (EdgeItem) it.next();
			NodeItem source = edge.getSourceItem();
			NodeItem target = edge.getTargetItem();
			Rectangle2D sourceLayer = (Rectangle2D) layerBounds.get(source.getInt("layer"));
			Rectangle2D targetLayer = (Rectangle2D) layerBounds.get(target.getInt("layer"));

			ArrayList points = new ArrayList();
			points.add(new Point2D.Double(source.getX(), source.getY()));
			points.add(new Point2D.Double(sourceLayer.getCenterX(), sourceLayer.getCenterY()));
			// The map holds one rectangle per layer, so identity finds same-layer edges. These get
			// three points instead of four.
			if (targetLayer != sourceLayer) {
				points.add(new Point2D.Double(targetLayer.getCenterX(), targetLayer.getCenterY()));
			}
			points.add(new Point2D.Double(target.getX(), target.getY()));

			// P'i = beta Pi + (1 - beta)(P0 + i/(N-1)(PN-1 - P0)); the ends stay
			int n = points.size();
			Point2D first = (Point2D) points.get(0);
			Point2D last = (Point2D) points.get(n - 1);
			// Only inner points move. With ends (0, 0) and (0, 160), point (40, 0), n = 4 and beta
			// 0.9: x = 0.9 * 40 + 0.1 * 0 = 36.
			for (int i = 1; i < n - 1; i++) {
				Point2D p = (Point2D) points.get(i);
				double f = i / (n - 1.0);
				p.setLocation(beta * p.getX() + (1 - beta) * (first.getX() + f * (last.getX() - first.getX())),
						beta * p.getY() + (1 - beta) * (first.getY() + f * (last.getY() - first.getY())));
			}

			// quadratic B-spline from the first point to the last, guided by the inner ones
			GeneralPath spline = new GeneralPath();
			spline.moveTo((float) first.getX(), (float) first.getY());
			// With three points this loop is skipped and one curve guided by the middle point is
			// drawn; with four, the path meets the midpoint of the two centres.
			for (int i = 1; i < n - 2; i++) {
				Point2D p = (Point2D) points.get(i);
				Point2D q = (Point2D) points.get(i + 1);
				spline.quadTo((float) p.getX(), (float) p.getY(),
						(float) (p.getX() + q.getX()) / 2, (float) (p.getY() + q.getY()) / 2);
			}
			Point2D p = (Point2D) points.get(n - 2);
			spline.quadTo((float) p.getX(), (float) p.getY(), (float) last.getX(), (float) last.getY());

			edge.set("splineBetaAdjusted", points);
			edge.set("edgeSpline", spline);
			// The straight distance between the ends, truncated, whatever beta is.
			edge.setInt("edgeLength", (int) first.distance(last));
			// The edge's bounds are then made again from the new spline.
			edge.setValidated(false);
		}
	}

	/** Whether the edge's flattened spline crosses or lies in the rectangle. */
	public static boolean edgeIntersectsRect(VisualItem edge, Rectangle2D rect) {
		Shape spline = (Shape) edge.get("edgeSpline");
		// Before the bundler has run there is no spline, so nothing is hit.
		if (spline == null) {
			return false;
		}
		double[] c = new double[6];
		double x = 0;
		double y = 0;
		// Flattened to within one unit, the path holds only straight segments; a move only sets
		// the start of the next one.
		for (PathIterator it = spline.getPathIterator(null, 1); !it.isDone(); it.next()) {
			if (it.currentSegment(c) == PathIterator.SEG_LINETO && rect.intersectsLine(x, y, c[0], c[1])) {
				return true;
			}
			x = c[0];
			y = c[1];
		}
		return false;
	}
}
