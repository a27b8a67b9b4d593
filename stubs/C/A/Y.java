/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.A;

/**
 * A node of a graph.
 */
public class Y
{
	private final int index;

	/**
	 * Creates the node with the given index in its graph.
	 */
	public Y(int index)
	{
		this.index = index;
	}

	/**
	 * Returns the index of this node in its graph: 0, 1, 2... in creation order.
	 */
	public int R()
	{
		return this.index;
	}
}
