// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import cytoscape.CyNetwork;

import giny.model.Edge;

/** Gives every edge its style's default appearance. */
public class EdgeAppearanceCalculator {

	private EdgeAppearance defaultAppearance;

	public EdgeAppearanceCalculator(EdgeAppearance defaultAppearance) {
		this.defaultAppearance = defaultAppearance;
	}

	public EdgeAppearance calculateEdgeAppearance(Edge edge, CyNetwork network) {
		return defaultAppearance;
	}
}
