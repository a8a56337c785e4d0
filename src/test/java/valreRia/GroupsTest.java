/*
 * Tests the right-click menu's group entries. It checks making a new group, removing from the
 * current group, adding the selected items, and offering an older group once a newer group has
 * become the current one.
 */
package valreRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import prefuse.data.tuple.TupleSet;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

public class GroupsTest {

	private OpenView view;
	private JPopupMenu menu;

	/** Right-clicks the node and returns the entries of the menu it opens. */
	private ArrayList rightClick(NodeItem node) throws Exception {
		view.moveTo(node);
		int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
		for (int i = 0; i < ids.length; i++) {
			// The test sends a press, a release and a click with button 3 at the node's screen
			// point.
			view.mouse(ids[i], view.screen(node.getX(), node.getY()), InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
		}
		// The open popup is the first element of the menu selection path.
		menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		ArrayList entries = new ArrayList();
		Component[] items = menu.getComponents();
		for (int i = 0; i < items.length; i++) {
			// Only the JMenuItem components count as entries; anything else in the menu is
			// skipped.
			if (items[i] instanceof JMenuItem) {
				entries.add(((JMenuItem) items[i]).getText());
			}
		}
		return entries;
	}

	private void choose(final String entry) throws Exception {
		// The click runs on the event thread, and invokeAndWait returns only once the click and
		// the hiding of the menu are done.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Component[] items = menu.getComponents();
				for (int i = 0; i < items.length; i++) {
					if (items[i] instanceof JMenuItem && ((JMenuItem) items[i]).getText().equals(entry)) {
						((JMenuItem) items[i]).doClick();
					}
				}
				menu.setVisible(false);
			}
		});
	}

	@Test
	public void rightClickAddsToAndRemovesFromGroups() throws Exception {
		view = new OpenView("a pp b\n", "a = top\nb = bottom\n");
		NodeItem a = view.node("a");
		NodeItem b = view.node("b");

		// With no group made yet, the only entry is for a new group.
		assertEquals(Arrays.asList(new String[] { "Add to a new group" }), rightClick(a));
		choose("Add to a new group");
		TupleSet group1 = view.vis.getFocusGroup("Group 1");
		assertTrue(group1.containsTuple(a));

		// Once a is in Group 1, the current group, the menu offers both adding to it and removing
		// from it.
		assertEquals(Arrays.asList(new String[] { "Add to Group 1", "Remove from Group 1", "Add to a new group" }),
				rightClick(a));
		choose("Remove from Group 1");
		assertFalse(group1.containsTuple(a));

		// the wheel over a selects its edge and b
		view.wheel(-1);
		VisualItem edge = view.edge("a", "b");
		assertEquals(2, view.vis.getFocusGroup("selected").getTupleCount());
		assertTrue(rightClick(a).contains("Add selected items to a new group"));
		choose("Add selected items to a new group");
		TupleSet group2 = view.vis.getFocusGroup("Group 2");
		// The selection holds the edge and b but not the hovered node a, so Group 2 gets just
		// those two.
		assertTrue(group2.containsTuple(b) && group2.containsTuple(edge) && !group2.containsTuple(a));

		// Group 2 is now the current group; Group 1 is offered as another one
		assertEquals(Arrays.asList(new String[] { "Add selected items to Group 2", "Remove selected items from Group 2",
				"Add selected items to Group 1", "Add selected items to a new group" }), rightClick(a));
		// The older group is offered only for adding, and adding to it leaves Group 2 current.
		choose("Add selected items to Group 1");
		assertTrue(group1.containsTuple(b) && group1.containsTuple(edge));
	}
}
