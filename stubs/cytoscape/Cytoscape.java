// Stand-in for Cytoscape 2, the host program that loads this plug-in; not the real host.
// Only the members the plug-in calls.
package cytoscape;

import cytoscape.data.CyAttributes;
import cytoscape.visual.VisualMappingManager;

public class Cytoscape {

	private static VisualMappingManager visualMappingManager = new VisualMappingManager();
	private static CyAttributes nodeAttributes = new CyAttributes();
	// CyMain replaces it with the network it loads
	static CyNetwork currentNetwork = new CyNetwork();

	public static VisualMappingManager getVisualMappingManager() {
		return visualMappingManager;
	}

	public static CyNetwork getCurrentNetwork() {
		return currentNetwork;
	}

	public static CyAttributes getNodeAttributes() {
		return nodeAttributes;
	}
}
