/*
 * Draws each edge along a spline already stored on the item under "edgeSpline", skipping edges
 * that have a hidden endpoint. renderEnds marks both ends with black dots, using the first and
 * last entries of the item's "splineBetaAdjusted" point list. Hit testing hands a small box around
 * the point to EdgeBundler.edgeIntersectsRect, and bounds come from the stored shape widened by
 * the stroke.
 */
package prefuse.render;

import valreRia.EdgeBundler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import prefuse.util.GraphicsLib;
import prefuse.visual.EdgeItem;
import prefuse.visual.VisualItem;

public class BundleEdgeRenderer extends AbstractShapeRenderer
{
    protected Line2D      line = new Line2D.Float();
    protected Rectangle2D cursorRect = new Rectangle2D.Float();

    
    /**
     * @see prefuse.render.Renderer#locatePoint(java.awt.geom.Point2D, prefuse.visual.VisualItem)
     */
    public boolean locatePoint(Point2D p, VisualItem item)
    {
    	// The 2x2 box has its top-left corner at the point, which gives picking a little
    	// tolerance; the shared field is overwritten on every call.
    	cursorRect.setFrame(p.getX(),p.getY(), 2, 2);
        return EdgeBundler.edgeIntersectsRect(item, cursorRect);
    }

    
    /**
     * @see prefuse.render.Renderer#setBounds(prefuse.visual.VisualItem)
     */
    public void setBounds(VisualItem item)
    {
    	// When the item has no stored spline the shape is null and the item's previous bounds are
    	// kept.
    	Shape shape = getShape(item);
    	if ( shape != null ) {
    		GraphicsLib.setBounds(item, shape, getStroke(item));
    	}
    }
    
    /**
     * @see prefuse.render.AbstractShapeRenderer#getRawShape(prefuse.visual.VisualItem)
     */
    protected Shape getRawShape(VisualItem item)
    {
       // No geometry is computed here; the edgeSpline field must already hold a Shape, or the cast
       // fails.
       return (Shape)item.get("edgeSpline");
    }
    
    /**
     * @see prefuse.render.AbstractShapeRenderer#render(java.awt.Graphics2D, prefuse.visual.VisualItem)
     */
    public void render(Graphics2D g, VisualItem item) { 
    	
    	// Only edge items may be passed, since the cast fails for nodes.
    	EdgeItem edge = (EdgeItem)item;
    	
    	// don't draw edges attached to an invisible node
    	if ( edge.getSourceItem().isVisible() && edge.getTargetItem().isVisible() ) {
    		super.render(g, item);
    	}
    	
	}
    
    
    public void renderEnds( Graphics2D g, VisualItem item ) {
    	
    	EdgeItem edge = (EdgeItem)item;
    	
    	// don't draw edges attached to an invisible node
    	if ( edge.getSourceItem().isVisible() && edge.getTargetItem().isVisible() ) {
    		
		
	        // The list must be present; only its first and last entries are read.
	        List points = (List)edge.get("splineBetaAdjusted");
	        
	        // need at least two control points to mark the ends
	        if ( points.size() < 2 )
	            return;
	        
	
	        Point2D splineStart = (Point2D)points.get(0);
	        
	        
	        
	        g.setColor(Color.black);
	        // The dot is 6 pixels across, and the -3 offset centres it on the point: a start at
	        // (100, 50) fills the oval whose box starts at (97, 47).
	        g.fillOval((int)splineStart.getX() - 3 , (int)splineStart.getY() - 3, 6, 6);
	
	        Point2D splineFinish = (Point2D)points.get(points.size()-1);
	        
	        
	        
	          g.fillOval( (int)splineFinish.getX() - 3 , (int)splineFinish.getY() - 3, 6, 6);
	        
	        
	        
    	}
        
	
    		
    			 
    }
    
}
