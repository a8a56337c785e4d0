package valreRia;

import cytoscape.CyMain;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import prefuse.Display;
import prefuse.Visualization;
import prefuse.activity.Activity;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EasyHoverShapeRenderer;
import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

/**
 * The plug-in opened as the host opens it, on a SIF file and a NOA file of the "layer" attribute;
 * events go to the view's display as Swing hands them on.
 */
class OpenView {

	Display display;
	Visualization vis;
	private Point at = new Point();

	OpenView(String sif, String noa) throws Exception {
		// The NOA file starts with the attribute name.
		this(write(".sif", sif), write(".noa", "layer\n" + noa));
	}

	OpenView(File sif, File noa) throws Exception {
		// Starts the host on the network and attribute files together with the plug-in class,
		// which opens its frame.
		CyMain.main(new String[] { "-N", sif.getPath(), "-n", noa.getPath(), "-p", "valreRia.ValreRia" });
		Frame[] frames = Frame.getFrames();
		// The plug-in's frame is the newest one, and the display is its first content.
		display = (Display) ((JFrame) frames[frames.length - 1]).getContentPane().getComponent(0);
		vis = display.getVisualization();
		settle();
	}

	private static File write(String suffix, String text) throws Exception {
		File file = File.createTempFile("net", suffix);
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		return file;
	}

	/** Waits for the first layout, the scheduled actions and any view animation to end. */
	void settle() throws Exception {
		// a transform just asked for shows as in progress once the activity manager starts it
		Thread.sleep(100);
		// Waits up to 10 s, in 500 polls of 20 ms.
		for (int i = 0; i < 500 && busy(); i++) {
			Thread.sleep(20);
		}
		// The empty task returns once the events queued before it are handled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	private boolean busy() {
		// The first layout has not finished until the easy hover renderer is the default.
		if (!(((DefaultRendererFactory) vis.getRendererFactory()).getDefaultRenderer() instanceof EasyHoverShapeRenderer)
				|| display.isTranformInProgress()) {
			return true;
		}
		String[] actions = { "aggLayout", "color", "delayHighQuality" };
		for (int i = 0; i < actions.length; i++) {
			Activity a = vis.getAction(actions[i]);
			if (a.isScheduled() || a.isRunning()) {
				return true;
			}
		}
		return false;
	}

	/** The node labelled with that Cytoscape identifier. */
	NodeItem node(String id) {
		for (Iterator it = vis.items("graph.nodes"); it.hasNext();) {
			NodeItem node = (NodeItem) it.next();
			if (id.equals(node.getString("label"))) {
				return node;
			}
		}
		throw new AssertionError("no node " + id);
	}

	EdgeItem edge(String source, String target) {
		return (EdgeItem) node(source).getGraph().getEdge(node(source), node(target));
	}

	/** Where the drawing point shows on the screen. */
	Point screen(double x, double y) {
		Point2D p = display.getTransform().transform(new Point2D.Double(x, y), null);
		// Rounded to the nearest pixel, because the events take ints.
		return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
	}

	void mouse(int id, Point p, int modifiers, int button) throws Exception {
		// Kept so that wheel events come at the last mouse position.
		at = p;
		dispatch(new MouseEvent(display, id, System.currentTimeMillis(), modifiers, p.x, p.y, 1, false, button));
	}

	void moveTo(VisualItem item) throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, screen(item.getX(), item.getY()), 0, MouseEvent.NOBUTTON);
	}

	void wheel(int rotation) throws Exception {
		dispatch(new MouseWheelEvent(display, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, at.x, at.y, 0,
				false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
	}

	void key(int id, int code, char c, int modifiers) throws Exception {
		dispatch(new KeyEvent(display, id, System.currentTimeMillis(), modifiers, code, c));
	}

	/**
	 * Hands the event to the display on the event dispatch thread; a key event goes to the
	 * display's key listeners, as when the display has the focus.
	 */
	void dispatch(final AWTEvent e) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				KeyListener[] listeners = display.getKeyListeners();
				// Key events go straight to the listeners, since the display need not have the
				// focus.
				for (int i = 0; e instanceof KeyEvent && i < listeners.length; i++) {
					if (e.getID() == KeyEvent.KEY_TYPED) {
						listeners[i].keyTyped((KeyEvent) e);
					} else if (e.getID() == KeyEvent.KEY_PRESSED) {
						listeners[i].keyPressed((KeyEvent) e);
					} else {
						listeners[i].keyReleased((KeyEvent) e);
					}
				}
				if (!(e instanceof KeyEvent)) {
					// Mouse events go through the display's own dispatch.
					display.dispatchEvent(e);
				}
			}
		});
	}

	void type(char c) throws Exception {
		key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c, 0);
		// Settles so that whatever the key starts has finished before anything is checked.
		settle();
	}
}
