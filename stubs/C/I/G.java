/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.I;

import C.A.H;
import C.A.Y;
import C.J.K;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A graph whose nodes and edges are created with their realizers.
 */
public class G
{
	private final List<fA> nodeRealizers = new ArrayList<fA>();
	private final List<rA> edgeRealizers = new ArrayList<rA>();

	/**
	 * Creates a node with a realizer whose box is at (x, y) of the given size.
	 * @return the node's realizer.
	 */
	public fA createNode(double x, double y, double width, double height)
	{
		fA realizer = new fA(new Y(this.nodeRealizers.size()), new K(x, y, width, height));
		this.nodeRealizers.add(realizer);
		return realizer;
	}

	/**
	 * Creates an edge from the node of source to the node of target, with its realizer.
	 * @return the edge's realizer.
	 */
	public rA createEdge(fA source, fA target)
	{
		rA realizer = new rA(new H(this.edgeRealizers.size()), source, target);
		this.edgeRealizers.add(realizer);
		return realizer;
	}

	/**
	 * Returns the realizers of all nodes, in creation order.
	 */
	public List<fA> getNodeRealizers()
	{
		return Collections.unmodifiableList(this.nodeRealizers);
	}

	/**
	 * Returns the realizers of all edges, in creation order.
	 */
	public List<rA> getEdgeRealizers()
	{
		return Collections.unmodifiableList(this.edgeRealizers);
	}
}
