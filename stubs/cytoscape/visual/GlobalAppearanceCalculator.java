// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import cytoscape.CyNetwork;

/** Gives every network its style's default global appearance. */
public class GlobalAppearanceCalculator {

	private GlobalAppearance defaultAppearance;

	public GlobalAppearanceCalculator(GlobalAppearance defaultAppearance) {
		this.defaultAppearance = defaultAppearance;
	}

	public GlobalAppearance calculateGlobalAppearance(CyNetwork network) {
		return defaultAppearance;
	}
}
