// Stand-in for Cytoscape 2's start, the host program that loads this plug-in; not the real host.
// -N file.sif loads a network, -n file.noa loads node attributes, -p class creates that plug-in
// with its no-arg constructor once the network is current.
package cytoscape;

import giny.model.Node;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CyMain {

	public static void main(String[] args) throws Exception {
		String network = null;
		String attributes = null;
		String plugin = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("-N")) {
				network = args[i + 1];
			} else if (args[i].equals("-n")) {
				attributes = args[i + 1];
			} else if (args[i].equals("-p")) {
				plugin = args[i + 1];
			} else {
				throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		if (network != null) {
			Cytoscape.currentNetwork = loadSif(network);
		}
		if (attributes != null) {
			loadNoa(attributes);
		}
		if (plugin != null) {
			Class.forName(plugin).getConstructor().newInstance();
		}
	}

	/** Lines "source interaction target [target ...]"; a line with one name is a lone node. */
	private static CyNetwork loadSif(String file) throws IOException {
		CyNetwork net = new CyNetwork();
		BufferedReader in = new BufferedReader(new FileReader(file));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().length() == 0) {
				continue;
			}
			String[] words = line.trim().split("\\s+");
			Node source = net.node(words[0]);
			for (int i = 2; i < words.length; i++) {
				net.addEdge(source, words[1], net.node(words[i]));
			}
		}
		in.close();
		return net;
	}

	/** First line the attribute name, then lines "node = value". */
	private static void loadNoa(String file) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(file));
		String name = in.readLine().trim();
		for (String line; (line = in.readLine()) != null;) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				Cytoscape.getNodeAttributes().setAttribute(line.substring(0, eq).trim(), name,
						line.substring(eq + 1).trim());
			}
		}
		in.close();
	}
}
