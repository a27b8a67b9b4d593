/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.A;

/**
 * An edge of a graph.
 */
public class H
{
	private final int index;

	/**
	 * Creates the edge with the given index in its graph.
	 */
	public H(int index)
	{
		this.index = index;
	}

	/**
	 * Returns the index of this edge in its graph: 0, 1, 2... in creation order.
	 */
	public int b()
	{
		return this.index;
	}
}
