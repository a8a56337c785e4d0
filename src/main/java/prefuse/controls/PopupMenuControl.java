/*
 * Builds a right-click context menu for grouping nodes and edges through the groups manager held
 * by ValreRia. itemClicked records the clicked item and the visualization's "selected" focus
 * group, then fills a fresh menu whose entries carry action commands. actionPerformed runs when an
 * entry is chosen and dispatches on that command. It applies the add or remove either to every
 * tuple in the recorded selection or, when that selection is empty, to the clicked item alone.
 * Actions use whatever the most recent right-click on a node or edge captured.
 */
package prefuse.controls;

import valreRia.ValreRia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import prefuse.Visualization;
import prefuse.data.tuple.TupleSet;
import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

public class PopupMenuControl extends ControlAdapter implements
		ActionListener {

	private static final String LABEL_VISIBLE = "labelVisible";
	private static final String ADD_CURRENT = "addCurrent";
	private static final String ADD_NEW = "addNew";
	private static final String REMOVE_CURRENT = "removeCurrent";

	/**
	 * Set on each right-click over a node or edge and read later by actionPerformed; a right-click
	 * elsewhere leaves the previous values.
	 */
	private VisualItem activeItem;
	private TupleSet activeSelection;
	private ValreRia valreRia;
	private Visualization vis;

	public PopupMenuControl(ValreRia valreRia, Visualization vis) {
		this.valreRia = valreRia;
		this.vis = vis;
	}

	public void itemClicked(VisualItem item, MouseEvent e) {

		if (SwingUtilities.isRightMouseButton(e)) {

			// A new menu is built per click so its entries reflect the current groups; for items
			// that are neither nodes nor edges it is shown empty.
			JPopupMenu menu = new JPopupMenu();

			if ((item instanceof NodeItem) || (item instanceof EdgeItem)) {

				activeItem = item;
				activeSelection = vis.getFocusGroup("selected");

				// Menu text depends on whether several items are selected
				String messagePrefix = "Add ";
				// With exactly one selected item the label stays "Add to ...", though the action
				// still takes the selection path.
				if (activeSelection.getTupleCount() > 1) {
					messagePrefix += "selected items ";
				}
				messagePrefix += "to ";

				//just for quick access to current group
				if (valreRia.groupsManager.getNumGroups() > 0) {
					// The quick add and remove entries for the current group appear only when at
					// least one group exists.
					JMenuItem addToGroup = new JMenuItem(messagePrefix
							+ valreRia.groupsManager.getCurrentGroupName());
					addToGroup.setActionCommand(ADD_CURRENT);
					addToGroup.addActionListener(this);
					menu.add(addToGroup);

					String removePrefix = "Remove ";
					if (activeSelection.getTupleCount() > 1) {
						removePrefix += "selected items ";
					}
					removePrefix += "from ";
					JMenuItem removeFromGroup = new JMenuItem(removePrefix
							+ valreRia.groupsManager.getCurrentGroupName());
					removeFromGroup.setActionCommand(REMOVE_CURRENT);
					removeFromGroup.addActionListener(this);
					menu.add(removeFromGroup);
					menu.addSeparator();
				}

				
				//add to other groups
				for (int i = 0; i < valreRia.groupsManager.getNumGroups(); i++) {
					String groupName = valreRia.groupsManager.getGroupName(i);
					//not for current
					if (!groupName.equals(valreRia.groupsManager.getCurrentGroupName())) {
						JMenuItem addOtherGroup = new JMenuItem(messagePrefix
								+ groupName);
						addOtherGroup.setActionCommand(groupName);
						addOtherGroup.addActionListener(this);
						menu.add(addOtherGroup);
					}
				}

				//Add new group option
				//Add separator for extra Options
				if (valreRia.groupsManager.getNumGroups() > 1) {
					// With exactly one group, that group is the current one and the loop added no
					// entries, so a second separator would follow the first directly.
					menu.addSeparator();
				}
				JMenuItem addToNewGroup = new JMenuItem(messagePrefix + "a new group");
				addToNewGroup.setActionCommand(ADD_NEW);
				addToNewGroup.addActionListener(this);
				menu.add(addToNewGroup);

			}
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(LABEL_VISIBLE)) {
			activeItem.setBoolean("userInterest", !activeItem
					.getBoolean("userInterest"));
		} else if (e.getActionCommand().equals(ADD_CURRENT)) {
			addItemsToCurrentGroup();
		} else if (e.getActionCommand().equals(ADD_NEW)) {
			// Creates the group first and uses its returned name as the target.
			String newName = valreRia.groupsManager.addGroup();
			addItemsToGroup(newName);
		} else if (e.getActionCommand().equals(REMOVE_CURRENT)) {
			removeItemsFromCurrentGroup();
		}

		else {// command action is the name of group to add to
			// Any command that matches none of the four constants is taken as a group name,
			// because the group name was set as that entry's action command.
			addItemsToGroup(e.getActionCommand());
		}
	}

	private void addItemsToGroup(String group) {
		// A non-empty selection wins: its tuples are copied into a set and handed over together,
		// even if the clicked item is not among them; the clicked item is used only when nothing
		// is selected.
		if (activeSelection.getTupleCount() > 0) {
			Set addSet = new HashSet();
			for (Iterator it = activeSelection.tuples(); it.hasNext();) {
				addSet.add(it.next());
			}
			valreRia.groupsManager.addItemsToGroup(addSet, group);
		} else {// only single item selected
			valreRia.groupsManager.addItemToGroup(activeItem, group);
		}
	}

	private void removeItemsFromCurrentGroup() {
		// Removal targets the manager's current group and follows the same
		// selection-or-clicked-item rule.
		if (activeSelection.getTupleCount() > 0) {
			Set removeSet = new HashSet();
			for (Iterator it = activeSelection.tuples(); it.hasNext();) {
				removeSet.add(it.next());
			}
			valreRia.groupsManager.removeItemsFromGroup(removeSet);
		} else {// only single item selected
			valreRia.groupsManager.removeItemFromGroup(activeItem);
		}
	}

	private void addItemsToCurrentGroup() {
		if (activeSelection.getTupleCount() > 0) {
			Set addSet = new HashSet();
			for (Iterator it = activeSelection.tuples(); it.hasNext();) {
				addSet.add(it.next());
			}
			valreRia.groupsManager.addItemsToGroup(addSet);
		} else {// only single item selected
			valreRia.groupsManager.addItemToGroup(activeItem);
		}
	}
}
