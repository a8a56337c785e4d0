/*
 * Draws a horizontal divider line beneath each layer of a grid layout, except the last, and a text
 * label for every layer, with the text kept near 14 pixels on screen whatever the zoom. Nothing is
 * drawn or bounded until setDividers supplies the layer boundaries, which are in layout units
 * multiplied by SearchGridLayout.SCALE. Each item's "layer" value indexes both the label list and
 * that array. Lines run from the left of the node bounds for their width plus a margin, which is
 * the widest label plus the line thickness and is recomputed only when the font size changes.
 * Items are never picked.
 */
package prefuse.render;

import valreRia.SearchGridLayout;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import prefuse.Visualization;
import prefuse.util.ColorLib;
import prefuse.util.FontLib;
import prefuse.util.StrokeLib;
import prefuse.visual.VisualItem;

public class LineDividerRenderer implements Renderer {
	
	/**
	 * The amount by which lines extend past the width of the node bounds; it stays 0 until the
	 * first render computes it.
	 */
	private int margin;
	private final int LINE_THICKNESS = 10;
	private ArrayList allLabels;
	/**
	 * Cache key for margin; starting at 0 forces a computation on the first render.
	 */
	private int lastFontSize = 0;
	private int[] layerBounds;
	private Visualization vis;
	private Rectangle2D r = new Rectangle2D.Double();
	private boolean enabled = true;
	
	public LineDividerRenderer(Visualization vis, ArrayList allLabels) {
		this.margin = 0;
		this.allLabels = allLabels;
		this.vis = vis;
		
	}
	
	public void render(Graphics2D g, VisualItem item) {
		
		// if disabled or we don't know the bounds of the layer,
		// don't render
		if ( ! enabled || layerBounds == null ) return;
		
		
		double scale = item.getVisualization().getDisplay(0).getScale();		
		
		// The size is inverted against zoom so that it is drawn at roughly 14 pixels: scale 2
		// gives 7, and scale 0.5 gives 28.
		int fontSize = (int)(14 * (1.0/scale));
		
		
		if ( fontSize != lastFontSize) { 
			recomputeMargin(fontSize);
		}

		int layer = item.getInt("layer");
		
		// The layer must be a valid index into allLabels.
		String label = (String)allLabels.get(layer);
		
		vis.getBounds("graph.nodes", this.r);
		
		int lineWidth = (int)(margin + this.r.getWidth());
		
		
		
		// The last layer gets a label but no line below it.
		if ( layer < allLabels.size()-1 ) {
			int y = layerBounds[layer] * SearchGridLayout.SCALE;
			
			g.setColor(ColorLib.getColor(.4f,.4f,.4f));
			g.setStroke(StrokeLib.getStroke(LINE_THICKNESS,1,1));
			// The line starts at the left edge of the node bounds and is node width plus margin
			// long.
			g.drawLine((int)(r.getMinX()), y, (int)(r.getMinX() + lineWidth), y);
			
		}
				
		// get the font at the current size
		Font font = FontLib.getFont("Verdana", fontSize);
		FontRenderContext frc = Renderer.DEFAULT_GRAPHICS.getFontRenderContext();
		
		TextLayout textLayout;
		
		if ( label != null && label.length() > 0 ) {
			textLayout = new TextLayout(label, font, frc);
		} else {
			// An empty string cannot be laid out by TextLayout, so a single space stands in to
			// measure against.
			textLayout = new TextLayout(" ", font, frc);
		}
		
		
		Rectangle2D textBounds = textLayout.getBounds();
		
		// set the font and draw
		g.setFont(font);
		
		
		// label sits midway between this divider and the previous one
		int ypos = layerBounds[layer];
		// With boundaries {4, 10}, layer 1 gives (10 + 4) / 2 = 7 and layer 0 gives 4 / 2 = 2,
		// both then multiplied by SCALE; the division is integer.
		if ( layer > 0 ) ypos += layerBounds[layer-1];
		ypos /= 2;
		ypos *= SearchGridLayout.SCALE;
		
		// The label is right-aligned to the end of the line and pushed down by its own height plus
		// the line thickness.
		g.drawString(label != null ? label : "", (int)(r.getMinX() + lineWidth - textBounds.getWidth()),
				(int)(ypos + textBounds.getHeight() + (LINE_THICKNESS)));
		
	
		
	} // end of method render
	
	
	
	private void recomputeMargin(int newFontSize) {
		
		Iterator labelIt = allLabels.iterator();
		
		Font font = FontLib.getFont("Verdana", newFontSize);
		FontRenderContext frc = Renderer.DEFAULT_GRAPHICS.getFontRenderContext();
		String label;
		TextLayout textLayout;
		
		// Restarting from 0 lets the margin shrink when the labels get narrower at a smaller size.
		margin = 0;
		
		while (labelIt.hasNext()) {
			
			label = (String)labelIt.next();
			
			if ( label != null && label.length() > 0 ) {			
				textLayout = new TextLayout(label, font, frc);
			
				if ( textLayout.getBounds().getWidth() > margin ) {
					margin = (int)textLayout.getBounds().getWidth();
				}
			}	
			
			
		}
		
		// The line thickness is added so the longest label still leaves a little room.
		margin += LINE_THICKNESS;
		
		lastFontSize = newFontSize;
	}
	


	/**
	 * @see prefuse.render.Renderer#locatePoint(java.awt.geom.Point2D, prefuse.visual.VisualItem)
	 */
	public boolean locatePoint(Point2D p, VisualItem item) {
		return false;
	}

	
	public void setBounds(VisualItem item) {
		
		if ( layerBounds == null ) return;
		
		int layer = item.getInt("layer");
		
		vis.getBounds("graph.nodes", this.r);
		
		int lineWidth = (int)(margin + this.r.getWidth());
		
		int y = layerBounds[layer] * SearchGridLayout.SCALE;
		
		// The bounds are a band LINE_THICKNESS tall centred on the divider, using the margin from
		// the most recent render, which is 0 before any render.
		item.setBounds(this.r.getMinX(), y - (LINE_THICKNESS / 2), lineWidth, LINE_THICKNESS);
		
	}


	/**
	 * The array is kept by reference, so later changes to it take effect on the next render or
	 * setBounds.
	 */
	public void setDividers(int[] layerBounds) {
		this.layerBounds = layerBounds;		
	}


	/**
	 * Turning this off stops drawing but not setBounds.
	 */
	public void enable(boolean showSeparators) {
		this.enabled = showSeparators;		
	}

	
}
