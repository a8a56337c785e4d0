// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

public class VisualStyle {

	private NodeAppearanceCalculator nodeAppearanceCalculator;
	private EdgeAppearanceCalculator edgeAppearanceCalculator;
	private GlobalAppearanceCalculator globalAppearanceCalculator;

	/**
	 * Unlike Cytoscape's VisualStyle, this stub takes no style name.
	 */
	public VisualStyle(NodeAppearanceCalculator nodeAppearanceCalculator,
			EdgeAppearanceCalculator edgeAppearanceCalculator,
			GlobalAppearanceCalculator globalAppearanceCalculator) {
		this.nodeAppearanceCalculator = nodeAppearanceCalculator;
		this.edgeAppearanceCalculator = edgeAppearanceCalculator;
		this.globalAppearanceCalculator = globalAppearanceCalculator;
	}

	public NodeAppearanceCalculator getNodeAppearanceCalculator() {
		return nodeAppearanceCalculator;
	}

	public EdgeAppearanceCalculator getEdgeAppearanceCalculator() {
		return edgeAppearanceCalculator;
	}

	public GlobalAppearanceCalculator getGlobalAppearanceCalculator() {
		return globalAppearanceCalculator;
	}
}
