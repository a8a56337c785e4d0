/*
 * Tests the view's mouse and keyboard controls. Each test opens the plug-in through OpenView on
 * small SIF and layer files and drives its display with synthetic events. The star network gives c
 * neighbours in all three bands plus a lone node l. The tests cover the wheel's selection order,
 * the Space pan, the Alt zoom and its undo, dropping high quality when zoomed out, hit testing
 * beyond a node's shape, and drawing a node with many equal-length edges.
 */
package valreRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Test;

import prefuse.Display;
import prefuse.data.tuple.TupleSet;
import prefuse.render.AbstractShapeRenderer;
import prefuse.visual.NodeItem;

public class ControlsTest {

	/** c (0, 0), m (80, 0) and the lone l (160, 0) in the first band, t (0, 160), d (80, 320). */
	private static OpenView openStar() throws Exception {
		// Six nodes give ceil(sqrt 6) = 3 columns. With the layers numbered mid, top, bottom, the
		// mid band fills row 0 and t sits in row 2 (y 160). The unlinked e takes the bottom band's
		// first cell (row 4), so d takes the next one, x 80.
		return new OpenView("c pp t\nc pp m\ne\nc pp d\nl\n",
				"c = mid\nt = top\nm = mid\ne = bottom\nd = bottom\nl = mid\n");
	}

	/** The drawing area the display shows. */
	private static Rectangle2D visible(Display d) {
		// The inverse transform maps the screen rectangle into drawing coordinates, the same space
		// as the node positions.
		return d.getInverseTransform().createTransformedShape(
				new Rectangle2D.Double(0, 0, d.getWidth(), d.getHeight())).getBounds2D();
	}

	@Test
	public void wheelSelectsTheEdgesInAngularOrderAndSpacePansToTheNeighbour() throws Exception {
		OpenView view = openStar();
		TupleSet selected = view.vis.getFocusGroup("selected");
		// l has no edges, so turning the wheel over it selects nothing.
		view.moveTo(view.node("l"));
		view.wheel(-1);
		assertEquals(0, selected.getTupleCount());

		view.moveTo(view.node("c"));
		// by the angle of c less the neighbour: d, t, m; the first turn moves on to t
		String[] order = { "t", "m", "d", "t" };
		// The fourth turn comes back to t, showing that the order wraps round. Each turn leaves
		// exactly one edge and its far node selected.
		for (int i = 0; i < order.length; i++) {
			view.wheel(-1);
			assertEquals(2, selected.getTupleCount());
			assertTrue(selected.containsTuple(view.edge("c", order[i])));
			assertTrue(selected.containsTuple(view.node(order[i])));
		}
		// the selection is drawn in the highlight colour
		view.settle();
		// c is not selected, so its fill differs, while t's fill and the edge's stroke both take
		// the highlight colour.
		assertTrue(view.node("t").getFillColor() != view.node("c").getFillColor());
		assertEquals(view.node("t").getFillColor(), view.edge("c", "t").getStrokeColor());

		view.key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ' ', 0);
		view.settle();
		Rectangle2D shown = visible(view.display);
		// With integer division, SCALE / 3 is 26, so the view centres 26 units right of t, within
		// one unit.
		assertEquals(view.node("t").getX() + SearchGridLayout.SCALE / 3, shown.getCenterX(), 1);
		assertEquals(view.node("t").getY(), shown.getCenterY(), 1);
	}

	@Test
	public void altFitsTheNodeAndItsNeighboursUntilTheNextKeyRelease() throws Exception {
		OpenView view = openStar();
		Display d = view.display;
		// The scale is kept to check that releasing Alt restores it.
		double scale = d.getScale();
		view.moveTo(view.node("c"));
		view.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED, InputEvent.ALT_DOWN_MASK);
		view.settle();
		// The union of c and its three neighbours must lie inside the fitted view and share its
		// centre.
		Rectangle2D neighbours = view.node("c").getBounds();
		String[] names = { "t", "m", "d" };
		for (int i = 0; i < names.length; i++) {
			neighbours.add(view.node(names[i]).getBounds());
		}
		Rectangle2D shown = visible(d);
		assertTrue(shown.contains(neighbours));
		assertEquals(neighbours.getCenterX(), shown.getCenterX(), 1);
		assertEquals(neighbours.getCenterY(), shown.getCenterY(), 1);
		// a repeated press while zoomed keeps the view to go back to
		view.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED, InputEvent.ALT_DOWN_MASK);
		view.settle();

		view.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED, 0);
		// The release only schedules the action; the check for high quality waits until after
		// settle.
		assertTrue(view.vis.getAction("delayHighQuality").isScheduled());
		view.settle();
		assertEquals(scale, d.getScale(), 1e-6);
		assertTrue(d.isHighQuality());
	}

	@Test
	public void interactionWhenZoomedOutDropsHighQualityUntilIdle() throws Exception {
		OpenView view = new OpenView("a\n", "a = top\n");
		Display d = view.display;
		// This waits up to 150 × 20 ms, or 3 s, for the view that opens to reach high quality.
		for (int i = 0; i < 150 && !d.isHighQuality(); i++) {
			Thread.sleep(20);
		}
		// at the fitted scale, above 0.7, interaction keeps high quality
		view.mouse(MouseEvent.MOUSE_MOVED, new Point(1, 1), 0, MouseEvent.NOBUTTON);
		assertTrue(d.isHighQuality());

		// Multiplying by 0.5 / scale sets the absolute scale to 0.5, below the 0.7 noted above.
		d.zoomAbs(new Point2D.Double(), 0.5 / d.getScale());
		view.mouse(MouseEvent.MOUSE_MOVED, new Point(2, 2), 0, MouseEvent.NOBUTTON);
		assertFalse(d.isHighQuality());
		Thread.sleep(300);
		// After 300 ms of idling, quality is still low; the loop below allows up to 3 s for it to
		// return.
		assertFalse(d.isHighQuality());
		for (int i = 0; i < 150 && !d.isHighQuality(); i++) {
			Thread.sleep(20);
		}
		assertTrue(d.isHighQuality());
	}

	@Test
	public void zoomedOutNodesAreFoundWellOutsideTheirShape() throws Exception {
		// the example fits the window only at a scale under 1.5
		OpenView view = new OpenView(new File("example/layers.sif"), new File("example/layers.noa"));
		NodeItem node = view.node("TP53");
		AbstractShapeRenderer renderer = (AbstractShapeRenderer) view.vis.getRenderer(node);
		Rectangle2D drawn = renderer.getShape(node).getBounds2D();
		// At this scale the item bounds are more than twice the drawn width, so a point half a
		// shape width right of the drawn edge still finds the node.
		assertTrue(node.getBounds().getWidth() > 2 * drawn.getWidth());
		assertSame(node, view.display.findItem(view.screen(drawn.getMaxX() + drawn.getWidth() / 2, node.getY())));

		// bounds are made again when an item changes
		view.display.zoomAbs(new Point2D.Double(), 1.5 / view.display.getScale());
		view.vis.invalidate("graph.nodes");
		// After zooming in to 1.5, the invalidated bounds shrink back to the drawn shape, within
		// 1.5 units.
		assertEquals(renderer.getShape(node).getBounds2D().getWidth(), node.getBounds().getWidth(), 1.5);
	}

	@Test
	public void aNodeWithManyEdgesOfEqualLengthIsDrawn() throws Exception {
		// twelve edges from c to each of t, m and d, 160, 80 and 320 long in turn
		StringBuffer sif = new StringBuffer();
		for (int i = 0; i < 12; i++) {
			sif.append("c i" + i + " t m d\n");
		}
		OpenView view = new OpenView(sif.toString(), "c = mid\nt = top\nm = mid\nd = bottom\n");
		NodeItem c = view.node("c");
		Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
		// The test passes if rendering throws nothing; there is no assertion.
		view.vis.getRenderer(c).render(g, c);
	}
}
