/*
 * Switches a Display to high-quality rendering once user input has stopped for a while, and back
 * to fast rendering on input when the view is zoomed out below a scale of 0.7. A Swing timer polls
 * two flags every 500 ms, while every mouse and key callback funnels into userInteractionDetected,
 * which clears the idle flag. Both the timer action and the input callbacks run on the event
 * dispatch thread, so the flags are shared without locking.
 */
package prefuse.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.Timer;

import prefuse.Display;
import prefuse.visual.VisualItem;

public class IdleHighQualityRenderer implements Control {

	/**
	 * Mirrors what this control last pushed to the display, so the timer calls setHighQuality and
	 * repaint only on the switch and not on every tick.
	 */
	private boolean highQuality = false;
	private boolean fullIdle = true;
	private Display d;

	public IdleHighQualityRenderer(final Display d) {
		this.d = d;
		// Going to high quality takes two ticks: the first tick after input only sets fullIdle
		// back to true, and the next one switches, so high quality arrives 500 to 1000 ms after
		// the last event; it is also held back while a display transform is in progress.
		Timer t = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (fullIdle) {
					if (!d.isTranformInProgress() && !highQuality) {
						highQuality = true;
						d.setHighQuality(true);
						d.repaint();
					}
				} else {
					fullIdle = true; // stays full idle until the next
										// interaction resets it
				}

			}

		});
		t.start();
	}

	public boolean isEnabled() {
		return true;
	}

	public void setEnabled(boolean enabled) {
	}

	public void itemDragged(VisualItem item, MouseEvent e) {
		userInteractionDetected();
	}

	public void itemMoved(VisualItem item, MouseEvent e) {
		userInteractionDetected();
	}

	public void itemWheelMoved(VisualItem item, MouseWheelEvent e) {
		userInteractionDetected();
	}

	public void itemClicked(VisualItem item, MouseEvent e) {
		userInteractionDetected();
	}

	public void itemPressed(VisualItem item, MouseEvent e) {
		userInteractionDetected();
	}

	public void itemReleased(VisualItem item, MouseEvent e) {
		userInteractionDetected();
	}

	public void itemEntered(VisualItem item, MouseEvent e) {
		userInteractionDetected();
	}

	public void itemExited(VisualItem item, MouseEvent e) {
		userInteractionDetected();
	}

	public void itemKeyPressed(VisualItem item, KeyEvent e) {
		userInteractionDetected();
	}

	public void itemKeyReleased(VisualItem item, KeyEvent e) {
		userInteractionDetected();
	}

	public void itemKeyTyped(VisualItem item, KeyEvent e) {
		userInteractionDetected();
	}

	public void mouseEntered(MouseEvent e) {
		userInteractionDetected();
	}

	public void mouseExited(MouseEvent e) {
		userInteractionDetected();
	}

	public void mousePressed(MouseEvent e) {
		userInteractionDetected();
	}

	public void mouseReleased(MouseEvent e) {
		userInteractionDetected();
	}

	public void mouseClicked(MouseEvent e) {
		userInteractionDetected();
	}

	public void mouseDragged(MouseEvent e) {
		userInteractionDetected();
	}

	public void mouseMoved(MouseEvent e) {
		userInteractionDetected();
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		userInteractionDetected();
	}

	public void keyPressed(KeyEvent e) {
		userInteractionDetected();
	}

	public void keyReleased(KeyEvent e) {
		userInteractionDetected();
	}

	public void keyTyped(KeyEvent e) {
		userInteractionDetected();
	}

	private void userInteractionDetected() {
		fullIdle = false;
		// Above scale 0.7 high quality is kept during interaction; below it the display drops to
		// fast rendering, e.g. at scale 0.5 a mouse move turns it off until the timer restores it.
		if (d.getScale() < 0.7f) {
			highQuality = false;
			d.setHighQuality(false);
		}
		// Keeps keyboard focus on the display so the key callbacks keep arriving.
		d.requestFocusInWindow();
	}
}
