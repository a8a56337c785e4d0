// Stand-in for Cytoscape 2, the host program that loads this plug-in; not the real host.
// A network of nodes and edges, each found by the index that getRootGraphIndex() gives.
package cytoscape;

import giny.model.Edge;
import giny.model.Node;

import java.util.ArrayList;
import java.util.Iterator;

public class CyNetwork {

	private ArrayList nodes = new ArrayList();
	private ArrayList edges = new ArrayList();

	/** The node of that identifier, made and added when there is none yet. */
	Node node(String identifier) {
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			Node node = (Node) it.next();
			if (node.getIdentifier().equals(identifier)) {
				return node;
			}
		}
		// Indices start at 0 here; Cytoscape 2 root graph indices are negative.
		Node node = new Node(identifier, nodes.size());
		nodes.add(node);
		return node;
	}

	void addEdge(Node source, String interaction, Node target) {
		String identifier = source.getIdentifier() + " (" + interaction + ") " + target.getIdentifier();
		edges.add(new Edge(identifier, edges.size(), source, target));
	}

	public Node getNode(int index) {
		return (Node) nodes.get(index);
	}

	public Edge getEdge(int index) {
		return (Edge) edges.get(index);
	}

	public Iterator nodesIterator() {
		return nodes.iterator();
	}

	public Iterator edgesIterator() {
		return edges.iterator();
	}
}
