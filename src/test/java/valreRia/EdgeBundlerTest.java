/*
 * Tests EdgeBundler through the opened plug-in, on one edge between two bands. It checks the
 * edge's control points, how the beta keys move them, hit testing along the spline, and drawing
 * the two ends.
 */
package valreRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import prefuse.render.BundleEdgeRenderer;
import prefuse.visual.EdgeItem;

public class EdgeBundlerTest {

	private OpenView view;

	/**
	 * a (0, 0) and x (80, 0) in the top band, b (0, 160) under a and y (80, 160) in the bottom one:
	 * the edge a-b runs through the layer centres (40, 0) and (40, 160).
	 */
	private EdgeItem openEdge() throws Exception {
		// Four nodes give 2 columns. The top band is row 0 and the bottom band row 2, at y 160,
		// and each band's centre x is 40, halfway between 0 and 80.
		view = new OpenView("a pp b\nx\ny\n", "a = top\nb = bottom\nx = top\ny = bottom\n");
		return view.edge("a", "b");
	}

	private static List points(EdgeItem edge) {
		return (List) edge.get("splineBetaAdjusted");
	}

	private static double x(EdgeItem edge, int i) {
		return ((Point2D) points(edge).get(i)).getX();
	}

	@Test
	public void betaKeysStraightenAndBendTheEdges() throws Exception {
		EdgeItem edge = openEdge();
		// The ends lie in different layers, so both layer centres become points: a, the top
		// centre, the bottom centre, b.
		assertEquals(4, points(edge).size());
		assertEquals(40, x(edge, 1), 1e-6);
		assertEquals(40, x(edge, 2), 1e-6);

		// 'c' sets beta to 0, which puts the inner points on the straight line from (0, 0) to (0,
		// 160).
		view.type('c');
		for (Iterator it = points(edge).iterator(); it.hasNext();) {
			assertEquals(0, ((Point2D) it.next()).getX(), 1e-6);
		}

		view.type('n');
		assertEquals(40, x(edge, 1), 1e-6);
		List bent = points(edge);
		view.type('b');
		// The run makes a new list each time, so the same object shows that 'b' did not bundle
		// again.
		assertSame(bent, points(edge));

		view.type('v');
		// P'1 = 40 × beta + (1 − beta) × 0, so an x of 36 means beta 0.9. The length stays at 160,
		// the distance between the ends.
		assertEquals(36, x(edge, 1), 1e-4);
		assertEquals(160, edge.getInt("edgeLength"));
	}

	@Test
	public void anEdgeIsHitWhereItsSplineRuns() throws Exception {
		EdgeItem edge = openEdge();
		BundleEdgeRenderer renderer = new BundleEdgeRenderer();
		// the spline passes (40, 80); the straight line between the ends is x = 0
		assertTrue(renderer.locatePoint(new Point2D.Double(39, 79), edge));
		assertFalse(renderer.locatePoint(new Point2D.Double(-1, 79), edge));
	}

	@Test
	public void renderEndsMarksBothEnds() throws Exception {
		EdgeItem edge = openEdge();
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		// After the shift, end a (0, 0) lands on pixel (50, 20) and end b on (50, 180). Pixel (90,
		// 100) is the spline's middle point (40, 80), which must stay blank.
		g.translate(50, 20);
		new BundleEdgeRenderer().renderEnds(g, edge);
		assertEquals(0xff000000, image.getRGB(50, 20));
		assertEquals(0xff000000, image.getRGB(50, 180));
		assertEquals(0, image.getRGB(90, 100));
	}
}
