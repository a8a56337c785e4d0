/*
 * Lets the user step through the neighbours of the node under the mouse with the wheel, and pan
 * the view to the chosen one with the space bar. Entering a node captures it and its edges, sorted
 * by direction. Each wheel step replaces the select group's contents with the next edge and its
 * far node, then reruns the visualization's "color" action. A space key press pans to the node
 * found in that group. The sorted edge list, the current index and canPan are shared between these
 * steps; canPan is set only by a wheel step and cleared on leaving an item.
 */
package prefuse.controls;

import valreRia.SearchGridLayout;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import prefuse.Display;
import prefuse.data.tuple.TupleSet;
import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

public class NeighbourSelect extends ControlAdapter {

	private List edges = new ArrayList<EdgeItem>();
	private NodeItem focusNode;
	private int currentNeighbour;
	private TupleSet selectGroup;
	private boolean canPan = false;
	private NeighbourSorter neighbourSorter = new NeighbourSorter();
	private Point2D panPoint = new Point2D.Float();
	private boolean adjustRight = true;

	public NeighbourSelect(TupleSet selectGroup) {
		this.selectGroup = selectGroup;
	}

	public void itemEntered(VisualItem item, MouseEvent e) {
		if (item instanceof NodeItem) {
			focusNode = (NodeItem) item;
		} else {
			// Non-node items leave the previous focus node, edge list and index in place.
			return;
		}
		edges.clear();
		if (selectGroup.containsTuple(item)) {
			selectGroup.clear();
		}
		currentNeighbour = 0;
		for (Iterator edgesIt = focusNode.edges(); edgesIt.hasNext();) {
			EdgeItem edge = (EdgeItem) edgesIt.next();
			edges.add(edge);
		}
		// Orders the edges by the direction of each neighbour around the focus node, so successive
		// wheel steps sweep around it.
		Collections.sort(edges, neighbourSorter);
	}

	public void itemExited(VisualItem item, MouseEvent e) {
		canPan = false;
	}

	public void itemWheelMoved(VisualItem item, MouseWheelEvent e) {
		mouseWheelHandler(e);
	}

	public void mouseWheelMoved(MouseWheelEvent e) {

	}

	private void mouseWheelHandler(MouseWheelEvent e) {
		if (edges.isEmpty()) {
			return;
		}
		selectGroup.clear();

		// Subtracts the wheel rotation and wraps the index into 0..size-1: with 3 edges and index
		// 0, a rotation of +1 gives -1, -1 % 3 is -1 in Java, and adding 3 yields 2.
		currentNeighbour -= e.getWheelRotation();
		currentNeighbour %= edges.size();
		if (currentNeighbour < 0) {
			currentNeighbour += edges.size();
		}

		EdgeItem currentEdge = (EdgeItem) edges.get(currentNeighbour);
		selectGroup.addTuple(currentEdge);
		canPan = true;
		NodeItem node = currentEdge.getAdjacentItem(focusNode);
		selectGroup.addTuple(node);
		Display d = (Display) e.getSource();
		d.getVisualization().run("color");

	}

	public void keyTyped(KeyEvent e) {
		keyHandler(e);
	}

	private void keyHandler(KeyEvent e) {
		if (e.getKeyChar() == ' ') {
			panToNeighbour((Display) e.getSource());
		}
	}

	public void itemKeyTyped(VisualItem item, KeyEvent e) {
		keyHandler(e);
	}

	private void panToNeighbour(Display d) {
		if (canPan) {
			for (Iterator neighboursIt = selectGroup.tuples(); neighboursIt
					.hasNext();) {
				VisualItem item = (VisualItem) neighboursIt.next();
				if (item instanceof NodeItem) {
					int oscillation;
					if (adjustRight) {
						// The horizontal offset flips sign on every pan, so repeated presses land
						// alternately right and left of the node by SearchGridLayout.SCALE/3.
						oscillation = SearchGridLayout.SCALE/3;
					} else {
						oscillation = - SearchGridLayout.SCALE/3;
					}
					adjustRight = !adjustRight;
					panPoint.setLocation(item.getX() + oscillation, item.getY());
					d.animatePanToAbs(panPoint, 1000);
					// Only the first node met in the select group is used.
					return;
				}
			}
		}
	}

	private class NeighbourSorter implements Comparator {
		/**
		 * Nulls sort after every edge. The angle is atan2 of the vector from the neighbour to the
		 * focus node, in the range -pi to pi, and reads the focusNode field, which itemEntered
		 * sets before sorting.
		 */
		public int compare(Object o1, Object o2) {
			if (o2 == null) {
				return -1;
			}
			if (o1 == null) {
				return 1;
			}

			// first argument
			EdgeItem arg1 = (EdgeItem) o1;
			NodeItem node1 = arg1.getAdjacentItem(focusNode);
			double dx1 = focusNode.getX() - node1.getX();
			double dy1 = focusNode.getY() - node1.getY();
			double theta1 = Math.atan2(dy1, dx1);

			EdgeItem arg2 = (EdgeItem) o2;
			NodeItem node2 = arg2.getAdjacentItem(focusNode);
			double dx2 = focusNode.getX() - node2.getX();
			double dy2 = focusNode.getY() - node2.getY();
			double theta2 = Math.atan2(dy2, dx2);

			if (theta1 < theta2) {
				return -1;
			} else if (theta1 == theta2) {
				return 0;
			} else {
				return 1;
			}
		}
	}

}
