// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import cytoscape.CyNetwork;

import giny.model.Node;

/** Gives every node its style's default appearance, labelled with the node's identifier. */
public class NodeAppearanceCalculator {

	private NodeAppearance defaultAppearance;

	public NodeAppearanceCalculator(NodeAppearance defaultAppearance) {
		this.defaultAppearance = defaultAppearance;
	}

	public NodeAppearance calculateNodeAppearance(Node node, CyNetwork network) {
		NodeAppearance d = defaultAppearance;
		return new NodeAppearance(d.getFillColor(), d.getBorderColor(), d.getBorderLineType(),
				node.getIdentifier(), d.getFont(), d.getWidth(), d.getShape(), d.getLabelColor());
	}
}
