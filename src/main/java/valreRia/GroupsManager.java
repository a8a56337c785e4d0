package valreRia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import prefuse.Visualization;
import prefuse.visual.VisualItem;

/**
 * Named groups of items, kept as focus groups of the visualization. The newest group is the
 * current one.
 */
public class GroupsManager {

	private Visualization vis;
	private ArrayList groupNames = new ArrayList();
	private String currentGroupName;

	public GroupsManager(Visualization vis) {
		this.vis = vis;
	}

	/** Makes "Group N", N the new count, the current group and returns its name. */
	public String addGroup() {
		// Groups are never removed, so the count always gives a new name; the third group made is
		// "Group 3".
		currentGroupName = "Group " + (groupNames.size() + 1);
		vis.addFocusGroup(currentGroupName);
		groupNames.add(currentGroupName);
		return currentGroupName;
	}

	public int getNumGroups() {
		return groupNames.size();
	}

	/** The name of the i-th group made. */
	public String getGroupName(int i) {
		return (String) groupNames.get(i);
	}

	/**
	 * null until addGroup is first called.
	 */
	public String getCurrentGroupName() {
		return currentGroupName;
	}

	public void addItemToGroup(VisualItem item) {
		addItemToGroup(item, currentGroupName);
	}

	public void addItemToGroup(VisualItem item, String group) {
		vis.getFocusGroup(group).addTuple(item);
	}

	public void addItemsToGroup(Set items) {
		addItemsToGroup(items, currentGroupName);
	}

	public void addItemsToGroup(Set items, String group) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			addItemToGroup((VisualItem) it.next(), group);
		}
	}

	/** Takes the item out of the current group. */
	public void removeItemFromGroup(VisualItem item) {
		// Adding can name any group, but removal always acts on the current group.
		vis.getFocusGroup(currentGroupName).removeTuple(item);
	}

	public void removeItemsFromGroup(Set items) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			removeItemFromGroup((VisualItem) it.next());
		}
	}
}
