// Stand-in for Cytoscape 2's plug-in base class, part of the host program; not the real host.
// The host creates a plug-in with its no-arg constructor once a network is current.
package cytoscape.plugin;

public abstract class CytoscapePlugin {
}
