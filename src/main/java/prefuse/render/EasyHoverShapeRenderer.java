/*
 * Draws node shapes and makes them easier to hover by enlarging their bounds more as the display
 * zooms out, with hit testing reduced to a bounds check. When a node is drawn, its incident edges
 * are drawn again, clipped to a box just around the node and sorted so emphasized edges end up on
 * top. The constructor fixes the zoom range from the display size and the node bounds at that
 * moment, while setBounds reads the display's current scale each time.
 */
package prefuse.render;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import prefuse.Display;
import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

/**
 * Renderer that draws geometric shapes based on the VisualItem shape and size
 * fields.
 *
 * 
 */
public class EasyHoverShapeRenderer extends ExtendedShapeRenderer {

    protected Line2D m_line = new Line2D.Float();
	/**
	 * The display whose current scale drives how far node bounds are enlarged.
	 */
	private Display d;
	
	private double scaleRange;
	private double minScale;
	
	/**
	 * One edge renderer is shared by every node this renderer draws.
	 */
	private BundleEdgeRenderer bundleEdgeRenderer;
 
	
	public EasyHoverShapeRenderer(Display d) {
		this.d = d;
		bundleEdgeRenderer = new BundleEdgeRenderer();
		Rectangle2D bounds = d.getVisualization().getBounds("graph.nodes");
		double w = d.getWidth();
		double h = d.getHeight();
		double cx = bounds.getCenterX();
		double cy = bounds.getCenterY();
		// wb and hb are the largest horizontal and vertical distances from the centre of the node
		// bounds to any edge of them.
		double wb = Math.max(cx-bounds.getMinX(), bounds.getMaxX()-cx);
		double hb = Math.max(cy-bounds.getMinY(), bounds.getMaxY()-cy);
		
		// minScale is the zoom at which the centred node bounds just fit the display: for an
		// 800x600 display with wb 800 and hb 500 it is min(0.5, 0.6) = 0.5.
		minScale = Math.min(w/(2*wb), h/(2*hb));			
		// Across this range, from minScale up to 1.5, the enlargement drops from the full size of
		// the shape to nothing; with minScale 0.5 the range is 1.0.
		scaleRange = 1.5D - minScale;
		
		
		
	}
	
    

	/**
	 * @see prefuse.render.ShapeRenderer#setBounds(prefuse.visual.VisualItem)
	 */
	public void setBounds(VisualItem item) {
		
		
		super.setBounds(item);
		
		Rectangle2D bounds = (Rectangle2D)item.get(VisualItem.BOUNDS);
		
		// With minScale 0.5, range 1.0 and the current scale at 0.75, the factor is 1 - 0.25 =
		// 0.75; zooming beyond either end of the range is clamped to 0 or 1.
		double extraFactor = 1D - ((d.getScale() - minScale) / scaleRange);
		
		if ( extraFactor < 0 ){
			extraFactor = 0;
		}
		
		if ( extraFactor > 1 ){
			extraFactor = 1;
		}
		

		
		// now take bounds and expand it to add extra room
		
		
		double extraWidth = (bounds.getWidth() * extraFactor);
		double extraHeight = (bounds.getHeight() * extraFactor);
				
		// With a factor of 0.75, a 10-wide shape gains 7.5 on each side and becomes 25 wide. The
		// rectangle read from BOUNDS is resized directly rather than written back through
		// setBounds.
		bounds.setRect(bounds.getX() - extraWidth, 
				bounds.getY() - extraHeight,
				bounds.getWidth() + (2 * extraWidth),
				bounds.getHeight() + (2 * extraHeight));
		
		
		
    }
	
	/**
	 * A point anywhere in the enlarged box counts as a hit, even outside the drawn shape.
	 */
	public boolean locatePoint(Point2D p, VisualItem item) {
		
		// we've expanded the bounds of the shape, so just do a bounds check
		if ( item.getBounds().contains(p) ) {
			return true;
		}
		
		return false;
	}


	/**
     * @see prefuse.render.ShapeRenderer#render(java.awt.Graphics2D, prefuse.visual.VisualItem)
     */
    public void render(Graphics2D g, VisualItem item) {
    	
    	super.render(g, item);
    	

    	List edgeVisuals = new ArrayList();
    	RenderSorter renderSorter = new RenderSorter();
    	
    	if ( item instanceof NodeItem ) {
    		NodeItem node = (NodeItem)item;
    		
    		Rectangle2D bounds = item.getBounds();
    		
    		// The clip reaches 3 pixels past the node on every side.
    		Rectangle2D expandedBounds = new Rectangle2D.Double(bounds.getX() - 3, 
    				bounds.getY() - 3, bounds.getWidth() + 6, bounds.getHeight() + 6);
    		
    		
    		// The clip replaces whatever clip was set, so only the part of each edge within this
    		// box is drawn again, over the node.
    		g.setClip(expandedBounds);
    		
    		edgeVisuals.clear();
			Iterator  edgesIt = node.edges();
			while( edgesIt.hasNext() ) {
				edgeVisuals.add( edgesIt.next() );
			}
			
	    	// The sort is ascending, so edges that compare greater come later and are painted over
	    	// the earlier ones.
	    	Collections.sort(edgeVisuals, renderSorter);
			edgesIt = edgeVisuals.iterator();
			
			while( edgesIt.hasNext() ) {
				EdgeItem edge = (EdgeItem)edgesIt.next();
				
				// Edges with a hidden endpoint are skipped inside the edge renderer.
				bundleEdgeRenderer.render(g, edge);
				
				
			}
			
			// The clip is cleared so that later drawing with this Graphics2D is not limited to
			// this node's box.
			g.setClip(null);
			
			return;
	}
    	
	
	
		
	}
    
    
    
    

    /**
     * Orders edges by singleHighlight, then hover, then highlight, then selected, then shorter
     * length, with later edges drawn on top; edges alike in all of these compare equal.
     */
    private class RenderSorter implements Comparator
    {
    	
    	/**
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2)
        {
    		EdgeItem e1 = (EdgeItem)o1;
    		EdgeItem e2 = (EdgeItem)o2;
    		
    		if ( e1.isInGroup("singleHighlight") && !e2.isInGroup("singleHighlight") ) return 1;
    		if ( e2.isInGroup("singleHighlight") && !e1.isInGroup("singleHighlight") ) return -1;
    		
    		if ( e1.getBoolean(VisualItem.HOVER) && !e2.getBoolean(VisualItem.HOVER) ) return 1;
    		if ( e2.getBoolean(VisualItem.HOVER) && !e1.getBoolean(VisualItem.HOVER) ) return -1;
    		
    		if ( e1.getBoolean(VisualItem.HIGHLIGHT) && !e2.getBoolean(VisualItem.HIGHLIGHT) ) return 1;
    		if ( e2.getBoolean(VisualItem.HIGHLIGHT) && !e1.getBoolean(VisualItem.HIGHLIGHT) ) return -1;
    		
    		if ( e1.isInGroup("selected") && !e2.isInGroup("selected") ) return 1;
    		if ( e2.isInGroup("selected") && !e1.isInGroup("selected") ) return -1;
    		
    		
    		// With lengths 5 and 9, the 5-long edge compares greater and is painted after the
    		// 9-long one.
    		if ( e1.getInt("edgeLength") < e2.getInt("edgeLength") ) return 1;
    		if ( e1.getInt("edgeLength") > e2.getInt("edgeLength") ) return -1;
    		return 0;
        }
    	
    }    
    
    
    


} // end of class EasyHoverShapeRenderer
