// Stand-in for Cytoscape 2's graph node, part of the host program; not the real host.
package giny.model;

public class Node {

	private String identifier;
	private int rootGraphIndex;

	public Node(String identifier, int rootGraphIndex) {
		this.identifier = identifier;
		this.rootGraphIndex = rootGraphIndex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getRootGraphIndex() {
		return rootGraphIndex;
	}
}
