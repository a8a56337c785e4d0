// Stand-in for Cytoscape 2's graph edge, part of the host program; not the real host.
package giny.model;

public class Edge {

	private String identifier;
	private int rootGraphIndex;
	private Node source;
	private Node target;

	public Edge(String identifier, int rootGraphIndex, Node source, Node target) {
		this.identifier = identifier;
		this.rootGraphIndex = rootGraphIndex;
		this.source = source;
		this.target = target;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getRootGraphIndex() {
		return rootGraphIndex;
	}

	public Node getSource() {
		return source;
	}

	public Node getTarget() {
		return target;
	}
}
