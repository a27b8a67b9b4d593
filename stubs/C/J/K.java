/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.J;

import java.awt.geom.Rectangle2D;

/**
 * A box given by its upper left corner and its size.
 */
public class K extends Rectangle2D.Double
{
	/**
	 * Creates the box at (x, y) of the given size.
	 */
	public K(double x, double y, double width, double height)
	{
		super(x, y, width, height);
	}
}
