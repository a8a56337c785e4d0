// Stand-in for Cytoscape 2's attribute store, part of the host program; not the real host.
package cytoscape.data;

import java.util.HashMap;

public class CyAttributes {

	// "id" + '\0' + "attribute name" -> value
	private HashMap values = new HashMap();

	public void setAttribute(String id, String name, String value) {
		values.put(id + '\0' + name, value);
	}

	/** The value, or null when the element has none. */
	public String getStringAttribute(String id, String name) {
		return (String) values.get(id + '\0' + name);
	}
}
