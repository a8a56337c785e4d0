// Stand-in for Cytoscape 2's visual style API, part of the host program; not the real host.
package cytoscape.visual;

import java.awt.Color;
import java.awt.Font;

public class NodeAppearance {

	private Color fillColor;
	private Color borderColor;
	private LineType borderLineType;
	private String label;
	private Font font;
	private double width;
	private byte shape;
	private Color labelColor;

	public NodeAppearance(Color fillColor, Color borderColor, LineType borderLineType, String label,
			Font font, double width, byte shape, Color labelColor) {
		this.fillColor = fillColor;
		this.borderColor = borderColor;
		this.borderLineType = borderLineType;
		this.label = label;
		this.font = font;
		this.width = width;
		this.shape = shape;
		this.labelColor = labelColor;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public LineType getBorderLineType() {
		return borderLineType;
	}

	public String getLabel() {
		return label;
	}

	public Font getFont() {
		return font;
	}

	public double getWidth() {
		return width;
	}

	/** One of the shape codes 0 to 10 (rectangle to octagon). */
	public byte getShape() {
		return shape;
	}

	public Color getLabelColor() {
		return labelColor;
	}
}
