/*
 * Checks that a view takes each node's fill, border, shape, size, font and label colour, each
 * edge's colour and the display background from the current visual style. It also checks that
 * setting another style restyles the items already shown. A second test drives
 * ExtendedShapeRenderer directly, counting the corners of the shapes it builds and expecting an
 * exception for an unknown code.
 */
package valreRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cytoscape.Cytoscape;
import cytoscape.visual.EdgeAppearance;
import cytoscape.visual.EdgeAppearanceCalculator;
import cytoscape.visual.GlobalAppearance;
import cytoscape.visual.GlobalAppearanceCalculator;
import cytoscape.visual.LineType;
import cytoscape.visual.NodeAppearance;
import cytoscape.visual.NodeAppearanceCalculator;
import cytoscape.visual.VisualMappingManager;
import cytoscape.visual.VisualStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.RoundRectangle2D;

import org.junit.Test;

import prefuse.render.ExtendedShapeRenderer;
import prefuse.util.ColorLib;
import prefuse.visual.NodeItem;

public class VisualStyleTest {

	private static final Font FONT = new Font("Serif", Font.BOLD, 20);

	/**
	 * Every node gets the given fill and shape, a blue border 3 wide, FONT, width 60 and a magenta
	 * label. Every edge gets the given colour with width 2.
	 */
	private static VisualStyle style(Color fill, byte shape, Color edge, Color background) {
		return new VisualStyle(
				new NodeAppearanceCalculator(new NodeAppearance(fill, Color.blue, new LineType(3), null, FONT, 60,
						shape, Color.magenta)),
				new EdgeAppearanceCalculator(new EdgeAppearance(edge, new LineType(2))),
				new GlobalAppearanceCalculator(new GlobalAppearance(background)));
	}

	@Test
	public void appliesTheStyleAndEachNewStyleAtOnce() throws Exception {
		VisualMappingManager manager = Cytoscape.getVisualMappingManager();
		// The manager is one shared static instance, so the finally block puts this style back to
		// keep the change from reaching later tests.
		VisualStyle before = manager.getVisualStyle();
		try {
			manager.setVisualStyle(style(Color.red, CytoscapeVisualMapper.OCTAGON, Color.green, Color.gray));
			OpenView view = new OpenView("a pp b\n", "a = top\nb = bottom\n");
			NodeItem a = view.node("a");
			assertEquals(ColorLib.color(Color.red), a.getFillColor());
			assertEquals(ColorLib.color(Color.blue), a.getStrokeColor());
			assertEquals(3, a.getStroke().getLineWidth(), 0);
			// The style's Cytoscape shape code comes out as the renderer's own shape constant.
			assertEquals(ExtendedShapeRenderer.SHAPE_OCTAGON, a.getShape());
			assertEquals(2, a.getSize(), 1e-9);
			assertEquals(FONT, a.get("baseFont"));
			assertEquals(Color.magenta, a.get("textColor"));
			assertEquals(ColorLib.color(Color.green), view.edge("a", "b").getStrokeColor());
			assertEquals(Color.gray, view.display.getBackground());

			manager.setVisualStyle(style(Color.yellow, CytoscapeVisualMapper.ROUND_RECT, Color.green, Color.white));
			// The assertions below read the same item a that was fetched under the first style.
			// They pass only if the view restyles the existing items rather than making new ones.
			view.settle();
			assertEquals(ColorLib.color(Color.yellow), a.getFillColor());
			assertEquals(ExtendedShapeRenderer.SHAPE_ROUNDED_RECTANGLE, a.getShape());
			assertEquals(Color.white, view.display.getBackground());

			// a shape code the mapper does not know leaves the node's shape as it was
			manager.setVisualStyle(style(Color.yellow, CytoscapeVisualMapper.TRAPEZOID, Color.green, Color.white));
			view.settle();
			assertEquals(ExtendedShapeRenderer.SHAPE_ROUNDED_RECTANGLE, a.getShape());
		} finally {
			manager.setVisualStyle(before);
		}
	}

	/**
	 * Counts every path segment except SEG_CLOSE. For a polygon drawn as one moveTo, a lineTo for
	 * each further corner and a close, this is its corner count. An octagon gives 1 + 7 = 8. The
	 * six-slot array is the largest that currentSegment fills.
	 */
	private static int corners(Shape shape) {
		int corners = 0;
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
			if (it.currentSegment(new double[6]) != PathIterator.SEG_CLOSE) {
				corners++;
			}
		}
		return corners;
	}

	@Test
	public void extendedShapeCodesGiveTheirShapesAndAnUnknownCodeThrows() throws Exception {
		NodeItem a = new OpenView("a\n", "a = top\n").node("a");
		ExtendedShapeRenderer renderer = new ExtendedShapeRenderer();
		a.setShape(ExtendedShapeRenderer.SHAPE_ROUNDED_RECTANGLE);
		assertTrue(renderer.getShape(a) instanceof RoundRectangle2D);
		a.setShape(ExtendedShapeRenderer.SHAPE_PARALLELOGRAM);
		assertEquals(4, corners(renderer.getShape(a)));
		a.setShape(ExtendedShapeRenderer.SHAPE_OCTAGON);
		assertEquals(8, corners(renderer.getShape(a)));
		// A code outside the renderer's shapes must make getShape throw IllegalStateException.
		// fail() is reached only if it returns.
		a.setShape(99);
		try {
			renderer.getShape(a);
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
