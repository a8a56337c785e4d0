package prefuse.controls;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import prefuse.Display;
import prefuse.Visualization;
import prefuse.data.Tuple;
import prefuse.data.event.TupleSetListener;
import prefuse.data.tuple.TupleSet;
import prefuse.util.GraphicsLib;
import prefuse.util.display.DisplayLib;
import prefuse.visual.EdgeItem;
import prefuse.visual.NodeItem;
import prefuse.visual.VisualItem;

/**
 * Control on a node or edge to pan and zoom the display view to fit the selected
 * item and its adjacent neighbours
 */
public class ZoomViewNeighbours extends ControlAdapter implements TupleSetListener {
	
	
	private boolean zoomedIn = false;
	private Rectangle2D originalBounds = new Rectangle2D.Float();
	private Rectangle2D neighbourBounds = new Rectangle2D.Float();
	private double originalZoom;
	Point2D point = new Point2D.Float();//to store point to zoom
	private NodeItem zoomOutNode;
	private NodeItem focusNode;
	private Visualization vis;
    
    /** 
     * Listens to the select group so that zooming back out centres on the most recently selected node
     **/
	public ZoomViewNeighbours(Visualization vis, TupleSet selectGroup){
		selectGroup.addTupleSetListener(this);
		this.vis = vis;
	}
	
	public void itemEntered(VisualItem item, MouseEvent e){
		if(item instanceof NodeItem){
			zoomOutNode = (NodeItem)item; // only allow zoom out on nodes
			focusNode = (NodeItem)item; // node whose neighbours are fitted into view
		}
	}
	
	/**
	 * While Alt is held over an item, the view zooms to fit it. For a node this covers its
	 * neighbours; for an edge, its bounds.
	 */
	public void itemKeyPressed(VisualItem item, KeyEvent e){
		if ((e.getModifiers() & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK){
			Display d = (Display) e.getSource();
			// Clearing here means the later zoom back uses originalBounds, unless a node is
			// entered or selected first.
			zoomOutNode = null;//cancel any nodes hovered over to zoom out to
			//store original bounds and zoom, unless a repeated press comes while already zoomed
			if(!zoomedIn){
				originalBounds.setFrame(d.getDisplayX()/d.getScale(), d.getDisplayY()/d.getScale(),d.getWidth()/d.getScale(), d.getHeight()/d.getScale());
				originalZoom = d.getScale();
			}
			if(item instanceof NodeItem){//get bounds of centre node
				// Uses focusNode from itemEntered, which is expected to be the node under the
				// pointer.
				neighbourBounds.setFrame(focusNode.getBounds());
				//extend by the bounds of the neighbouring nodes
				for(Iterator edgesIt = focusNode.edges(); edgesIt.hasNext();){
					EdgeItem edge = (EdgeItem) edgesIt.next();
					NodeItem node = edge.getAdjacentItem(focusNode);
					Rectangle2D.union(neighbourBounds,node.getBounds(),neighbourBounds);
				}
			}
			else{//set zoom view to edge bounds
				EdgeItem edge = (EdgeItem) item;
				neighbourBounds.setFrame(edge.getBounds());
			}
 			zoomedIn = true;
 			
			//set to HQ after a delay
			d.setHighQuality(false);

			//set pan zoom
			GraphicsLib.expand(neighbourBounds,100);
			DisplayLib.fitViewToBounds(d, neighbourBounds, 500);
			vis.runAfter("delayHighQuality", 500);
		}
	}
	public void itemKeyReleased(VisualItem item, KeyEvent e){
		zoomOutHandler(e);
	}
	
	public void keyReleased(KeyEvent e) {
		zoomOutHandler(e);
    }
	
	/**
	 * Runs on any key release after an Alt zoom, not only the Alt key.
	 */
	private void zoomOutHandler(KeyEvent e){
		if(zoomedIn){
			Display d = (Display) e.getSource();
			d.setHighQuality(false);
			//go back to original view
			if(zoomOutNode != null){
				// A relative zoom factor that restores the stored absolute scale, e.g. original
				// 0.5 and current 2.0 give 0.25.
				double scale = originalZoom / d.getScale();
				point.setLocation(zoomOutNode.getX(),zoomOutNode.getY());
				d.animatePanAndZoomToAbs(point, scale, 1000);//pan to the node and zoom back to the original scale
			}else{//go back to bounds position
				DisplayLib.fitViewToBounds(d, originalBounds, 500);//back to bounds
			}
			vis.runAfter("delayHighQuality", 1000);
			zoomedIn = false;
		}
	}
	
	/**
	 * Takes the first newly selected node as the place to zoom back out to.
	 */
	public void tupleSetChanged(TupleSet tset, Tuple[] added, Tuple[] removed){
		for(int i=0;i<added.length;i++){
			Object item = added[i];
			if(item instanceof NodeItem){
				zoomOutNode = (NodeItem) item;
				break;
			}
		}
	}
}
