/*
 * Keeps a Batik SVGGraphics2D and the g element it currently appends to, and paints a graph by
 * handing each edge realizer and node realizer the Graphics2D in turn. setSVGGraphics2D must run
 * first: until then both fields are null, and getSVGDocument or setTopLevelGroup throw
 * NullPointerException. The graph-level paint and paintSloppy only loop; the per-realizer
 * overloads they call are the single points a subclass overrides to act around each element. Both
 * setters keep the field equal to the graphics' own group, so getTopLevelGroup tells where the
 * next drawing lands.
 */
package A.A.D;

import C.I.G;
import C.I.fA;
import C.I.rA;

import java.awt.Graphics2D;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Paints a graph into the SVG DOM of a bound {@link SVGGraphics2D}.
 * What is drawn lands in the top-level group, which subclasses may switch while painting.
 */
public class F
{
	private SVGGraphics2D svgGraphics;
	private Element topLevelGroup;

	/**
	 * Binds the graphics whose DOM is written. Call this before painting.
	 * @param svgGraphics the graphics that writes the SVG DOM.
	 */
	public void setSVGGraphics2D(SVGGraphics2D svgGraphics)
	{
		this.svgGraphics = svgGraphics;
		// Taking the graphics' own group gives the graphics a new one, so it is set back at once.
		this.topLevelGroup = svgGraphics.getTopLevelGroup(false);
		svgGraphics.setTopLevelGroup(this.topLevelGroup);
	}

	/**
	 * Returns the document of the bound graphics.
	 * @return the SVG document.
	 */
	public Document getSVGDocument()
	{
		return this.svgGraphics.getDOMFactory();
	}

	/**
	 * Returns the group that what is drawn is appended to.
	 * @return the top-level group.
	 */
	public Element getTopLevelGroup()
	{
		return this.topLevelGroup;
	}

	/**
	 * Makes the group the one that what is drawn is appended to.
	 * @param topLevelGroup a <code>g</code> element.
	 */
	public void setTopLevelGroup(Element topLevelGroup)
	{
		// Both sides change together, so later drawing lands in the same element that
		// getTopLevelGroup names.
		this.svgGraphics.setTopLevelGroup(topLevelGroup);
		this.topLevelGroup = topLevelGroup;
	}

	/**
	 * Paints every edge, then every node of the graph.
	 * @param gfx the graphics to paint with.
	 * @param graph the graph to paint.
	 */
	public void paint(Graphics2D gfx, G graph)
	{
		// Edges go first because later SVG elements are painted over earlier ones, so node boxes
		// cover edge ends. With one edge and two nodes, the groups come out edge, node, node.
		for (rA edge : graph.getEdgeRealizers())
		{
			paint(gfx, edge);
		}
		for (fA node : graph.getNodeRealizers())
		{
			paint(gfx, node);
		}
	}

	/**
	 * Paints every edge, then every node of the graph, sloppily.
	 * @param gfx the graphics to paint with.
	 * @param graph the graph to paint.
	 */
	public void paintSloppy(Graphics2D gfx, G graph)
	{
		for (rA edge : graph.getEdgeRealizers())
		{
			paintSloppy(gfx, edge);
		}
		for (fA node : graph.getNodeRealizers())
		{
			paintSloppy(gfx, node);
		}
	}

	/**
	 * Lets the node's realizer paint itself.
	 * @param gfx the graphics to paint with.
	 * @param node the node's realizer.
	 */
	public void paint(Graphics2D gfx, fA node)
	{
		node.paint(gfx);
	}

	/**
	 * Lets the node's realizer paint itself sloppily.
	 * @param gfx the graphics to paint with.
	 * @param node the node's realizer.
	 */
	public void paintSloppy(Graphics2D gfx, fA node)
	{
		node.paintSloppy(gfx);
	}

	/**
	 * Lets the edge's realizer paint itself.
	 * @param gfx the graphics to paint with.
	 * @param edge the edge's realizer.
	 */
	public void paint(Graphics2D gfx, rA edge)
	{
		edge.paint(gfx);
	}

	/**
	 * Lets the edge's realizer paint itself sloppily.
	 * @param gfx the graphics to paint with.
	 * @param edge the edge's realizer.
	 */
	public void paintSloppy(Graphics2D gfx, rA edge)
	{
		edge.paintSloppy(gfx);
	}
}
