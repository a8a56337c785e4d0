/*
 * Builds node outlines from each item's shape code, position and size, adding rounded rectangles,
 * parallelograms and octagons to the shapes ShapeRenderer already offers. Every outline fits a
 * square box whose side is the base size times the item's size. The path and rounded rectangle are
 * fields reused on every call, so each returned Shape holds only until this renderer builds the
 * next one.
 */
package prefuse.render;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

import prefuse.Constants;
import prefuse.visual.VisualItem;

/**
 * Renderer that draws geometric shapes based on the VisualItem shape and size
 * fields. This renders a larger variety of shapes than the
 * {@link prefuse.render.ShapeRenderer}.
 *
 * 
 */
public class ExtendedShapeRenderer extends ShapeRenderer {

    /**
     * getRawShape dispatches these codes next to the Constants shape codes, read from the item's
     * shape field.
     */
    public static final int SHAPE_ROUNDED_RECTANGLE = 11;
    public static final int SHAPE_PARALLELOGRAM     = 12;
    public static final int SHAPE_OCTAGON           = 13;

    private RoundRectangle2D roundedRect = new RoundRectangle2D.Double();

    private GeneralPath path = new GeneralPath();


    /**
     * @see prefuse.render.AbstractShapeRenderer#getRawShape(prefuse.visual.VisualItem)
     */
    protected Shape getRawShape(VisualItem item) {
        int stype = item.getShape();
        double x = item.getX();
        // A NaN or infinite coordinate becomes 0, so such an item is drawn at the origin.
        if ( Double.isNaN(x) || Double.isInfinite(x) )
            x = 0;
        double y = item.getY();
        if ( Double.isNaN(y) || Double.isInfinite(y) )
            y = 0;

        double width  = getBaseSize()*item.getSize();
        // Only when the side is over 1 is the box shifted to centre on the item: x = 100 with side
        // 10 gives a box from 95 to 105; otherwise x and y stay the top-left corner.
        if (width > 1) {
            x -= width/2;
            y -= width/2;
        }

        // The side is passed for both width and height, so every shape fills a square box.
        switch ( stype ) {
            case Constants.SHAPE_NONE:
                return null;
            case Constants.SHAPE_RECTANGLE:
                return rectangle(x, y, width, width);
            case Constants.SHAPE_ELLIPSE:
                return ellipse(x, y, width, width);
            case Constants.SHAPE_TRIANGLE_UP:
                return triangle_up((float)x, (float)y, (float)width);
            case Constants.SHAPE_TRIANGLE_DOWN:
                return triangle_down((float)x, (float)y, (float)width);
            case Constants.SHAPE_TRIANGLE_LEFT:
                return triangle_left((float)x, (float)y, (float)width);
            case Constants.SHAPE_TRIANGLE_RIGHT:
                return triangle_right((float)x, (float)y, (float)width);
            case Constants.SHAPE_HEXAGON:
                return hexagon((float)x, (float)y, (float)width);
            case Constants.SHAPE_CROSS:
                return cross((float)x, (float)y, (float)width);
            case Constants.SHAPE_STAR:
            	return star((float)x,(float)y,(float)width);
            case Constants.SHAPE_DIAMOND:
                return diamond((float)x, (float)y, (float)width);
            case SHAPE_ROUNDED_RECTANGLE:
                return roundedRectangle(x, y, width, width);
            case SHAPE_PARALLELOGRAM:
                return parallelogram((float)x,(float)y,(float)width,
                                     (float)width);
            case SHAPE_OCTAGON:
                return octagon((float)x, (float)y, (float)width);
            default:
                // Any shape code not listed above throws rather than drawing nothing.
                throw new IllegalStateException(
                        "Unknown shape type: " + stype);
        }
    }

    private Shape octagon(float x, float y, float height) {
        float width = height;
        // Each corner is cut off one third along each side: a side of 9 gives the vertices (0,3),
        // (3,0), (6,0), (9,3), (9,6), (6,9), (3,9), (0,6) relative to the box.
        float third_x = height/3;
        float third_y = height/3;

        // The path is shared, so it must be cleared before each new outline.
        path.reset();
        path.moveTo(x, y+third_y);
        path.lineTo(x+third_x, y);
        path.lineTo(x+third_x+third_x, y);
        path.lineTo(x+width, y+third_y);
        path.lineTo(x+width, y+third_y+ third_y);
        path.lineTo(x+third_x+third_x, y+height);
        path.lineTo(x+third_x, y+height);
        path.lineTo(x, y+third_y+third_y);
        path.closePath();

        return path;
    }

    public Shape roundedRectangle(double x, double y, double width,
                                  double height)
    {
        // The corner arcs are a quarter of the size, so a 20x20 box gets 5x5 arcs.
        roundedRect.setRoundRect(x, y, width, height, width/4, height/4);
        return roundedRect;
    }

    public Shape parallelogram(float x, float y, float width, float height) {

        // the given width is ignored; the slant is derived from the height
        float bottwidth = height*2/3;


        path.reset();
        path.moveTo(x,y);
        // With height 9, bottwidth is 6 and the vertices are (0,0), (3,9), (9,9), (6,0): the top
        // and bottom edges are each 6 wide, with the bottom shifted right by 3, so the whole shape
        // spans exactly the height.
        path.lineTo(x + (bottwidth / 2), y+height);
        path.lineTo(x + bottwidth + (bottwidth / 2), y + height);
        path.lineTo(x + bottwidth, y);

        path.closePath();
        return path;

    }
	
	
} // end of class ExtendedShapeRenderer
