package valreRia;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.visual.EdgeAppearance;
import cytoscape.visual.EdgeAppearanceCalculator;
import cytoscape.visual.GlobalAppearance;
import cytoscape.visual.GlobalAppearanceCalculator;
import cytoscape.visual.LineType;
import cytoscape.visual.NodeAppearance;
import cytoscape.visual.NodeAppearanceCalculator;
import cytoscape.visual.VisualStyle;

import giny.model.Edge;
import giny.model.Node;

import java.awt.BasicStroke;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.Action;
import prefuse.render.ExtendedShapeRenderer;
import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;

/**
 * Cytoscape visual style mapper. Applies the current Cytoscape visual style
 * to the given nodes and edges. Responsible for doing things like setting the
 * colours, text fonts & labels and so on. Reapplies the style whenever the
 * Cytoscape visual style changes.
 *
 */
public class CytoscapeVisualMapper extends Action implements ChangeListener {

    // Cytoscape node shape codes
    public static final byte RECT = 0;
    public static final byte ROUND_RECT = 1;
    public static final byte RECT_3D = 2;
    public static final byte TRAPEZOID = 3;
    public static final byte TRAPEZOID_2 = 4;
    public static final byte TRIANGLE = 5;
    public static final byte PARALLELOGRAM = 6;
    public static final byte DIAMOND = 7;
    public static final byte ELLIPSE = 8;
    public static final byte HEXAGON = 9;
    public static final byte OCTAGON = 10;

    private Visualization vis;
    private CyNetwork cyNetwork;

    /**
     * Registering in the constructor means every style change reapplies the style from then on;
     * the listener is never removed here, so the mapper stays registered with the global manager.
     */
    public CytoscapeVisualMapper(Visualization vis, CyNetwork cyNetwork, ColorManager plugInColorManager) {

        this.vis = vis;
        this.cyNetwork = cyNetwork;

        // listen for changes to visual style
        Cytoscape.getVisualMappingManager().addChangeListener(this);

    }

    /**
     * Reads the current Cytoscape style and copies node, edge and background appearance onto the
     * prefuse items, then reruns the "aggLayout" and "color" actions, so those actions must
     * already be registered on the visualization.
     */
    public void applyVisualStyle() {

        // set visual style properties of nodes and edges etc from current Cytoscape visual style

        VisualStyle visualStyle = Cytoscape.getVisualMappingManager().getVisualStyle();

        // get visual attributes for nodes
        NodeAppearanceCalculator nac = visualStyle.getNodeAppearanceCalculator();

        // iterate through prefuse nodes, get corresponding cytoNodes and set prefuse nodes properties
        // from node appearance
        Iterator nodesIt = vis.getVisualGroup("graph.nodes").tuples();
        while (nodesIt.hasNext()) {

            NodeItem nodeItem = (NodeItem) nodesIt.next();
            // Each prefuse item carries the Cytoscape index of its source element in the
            // "cytoscapeID" column; the lookup below depends on that column being filled when the
            // graph is built.
            int cytoIndex = nodeItem.getInt("cytoscapeID");
            Node cytoNode = cyNetwork.getNode(cytoIndex);
            NodeAppearance na = nac.calculateNodeAppearance(cytoNode, cyNetwork);

            // set fill colour
            nodeItem.set("fillColor", na.getFillColor());

            // set border colour
            nodeItem.set("borderColor", na.getBorderColor());

            // set border line type
            LineType lineType = na.getBorderLineType();
            // The cast assumes the line type's stroke is a BasicStroke; any other Stroke
            // implementation throws ClassCastException here.
            nodeItem.setStroke( (BasicStroke) lineType.getStroke());


            // set node label from Cytoscape node label
            nodeItem.setString("label", na.getLabel());

            // set label font
            nodeItem.set("baseFont", na.getFont());

            // set size, scaled down from the Cytoscape node width
            nodeItem.setSize(na.getWidth() / 30.0);

            // set node shape based on Cytoscape node appearance
            byte shape = na.getShape();
            switch (shape) {
                case (RECT):
                    nodeItem.setShape(prefuse.Constants.SHAPE_RECTANGLE);
                    break;
                case (TRIANGLE):
                    nodeItem.setShape(prefuse.Constants.SHAPE_TRIANGLE_UP);
                    break;
                case (DIAMOND):
                    nodeItem.setShape(prefuse.Constants.SHAPE_DIAMOND);
                    break;
                case (ELLIPSE):
                    nodeItem.setShape(prefuse.Constants.SHAPE_ELLIPSE);
                    break;
                case (ROUND_RECT):
                    // shape code beyond prefuse's built-in shapes
                    nodeItem.setShape(ExtendedShapeRenderer.SHAPE_ROUNDED_RECTANGLE);
                    break;
                case (PARALLELOGRAM):
                    // shape code beyond prefuse's built-in shapes
                    nodeItem.setShape(ExtendedShapeRenderer.SHAPE_PARALLELOGRAM);
                    break;
                case (HEXAGON):
                    nodeItem.setShape(prefuse.Constants.SHAPE_HEXAGON);
                    break;
                case (OCTAGON):
                    // shape code beyond prefuse's built-in shapes
                    nodeItem.setShape(ExtendedShapeRenderer.SHAPE_OCTAGON);
                    break;
                // TRAPEZOID, TRAPEZOID_2 and RECT_3D fall through to here, so those nodes keep
                // whatever shape they already had and only a message is printed.
                default:
                    System.out.println("Don't know how to handle node shape of " + shape);
            }

            // set node label colour from Cytoscape node label colour
            nodeItem.set("textColor", na.getLabelColor());

        }

        // get visual attributes for edges
        EdgeAppearanceCalculator eac = visualStyle.getEdgeAppearanceCalculator();

        // iterate through prefuse edges, get corresponding cytoEdges and set prefuse edges properties
        // from edge appearance
        Iterator edgesIt = vis.getVisualGroup("graph.edges").tuples();
        while (edgesIt.hasNext()) {

            EdgeItem edgeItem = (EdgeItem) edgesIt.next();
            int cytoIndex = edgeItem.getInt("cytoscapeID");
            Edge cytoEdge = cyNetwork.getEdge(cytoIndex);
            EdgeAppearance ea = eac.calculateEdgeAppearance(cytoEdge, cyNetwork);

            // set fill colour
            edgeItem.set("fillColor", ea.getColor());

            // set line type
            edgeItem.set("lineType", ea.getLineType());

        }

        // set background colour from global appearance
        GlobalAppearanceCalculator gac = visualStyle.getGlobalAppearanceCalculator();
        GlobalAppearance ga = gac.calculateGlobalAppearance(cyNetwork);
        // Only the first display gets the background colour; a visualization with no display
        // throws here.
        Display d = vis.getDisplay(0); // get the first display of the visualization
        d.setBackground(ga.getBackgroundColor());

        // get the visualization to perform first the layout then the color action
        vis.run("aggLayout");
        vis.run("color");
    }

    /**
     * listen for state changes, like a change to currently applied visual style, then trigger a run of
     * applying the new visual style to the graph
     */
    public void stateChanged(ChangeEvent e) {
        applyVisualStyle();
    }

    /**
     * Running as a prefuse action ignores the fraction and reapplies the whole style on every
     * call.
     */
    public void run(double frac) {
        applyVisualStyle();
    }
}
