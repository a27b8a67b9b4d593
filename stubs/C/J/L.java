/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.J;

import java.awt.geom.Point2D;

/**
 * A point.
 */
public class L extends Point2D.Double
{
	/**
	 * Creates the point (x, y).
	 */
	public L(double x, double y)
	{
		super(x, y);
	}
}
