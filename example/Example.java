/*
 * Builds a three-node graph whose edges run in a cycle, paints it through E into the DOM of a
 * Batik SVGGraphics2D, and streams that DOM as UTF-8 SVG to the file named by the first argument.
 * The renderer is bound to the same graphics it then paints with.
 */
import A.A.D.E;
import C.I.G;
import C.I.OA;
import C.I.fA;
import C.I.m;

import java.awt.Color;
import java.awt.Dimension;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;

/**
 * Does the host's part: builds a small graph, binds an SVGGraphics2D to an E, paints the graph and
 * writes the SVG to the file named by the first argument.
 */
public class Example
{
	/**
	 * Writes the example graph as SVG to the file args[0].
	 */
	public static void main(String[] args) throws Exception
	{
		G graph = new G();
		fA start = graph.createNode(20, 20, 100, 40);
		fA middle = graph.createNode(220, 20, 100, 50);
		fA end = graph.createNode(120, 140, 100, 40);
		middle.setFillColor(Color.ORANGE);
		start.addLabel(new m("Start", (byte) 0));
		middle.addLabel(new m("Two\nlines", (byte) 0));
		end.addLabel(new m("End", (byte) 0));
		graph.createEdge(start, middle).B(new OA("next", (byte) 0));
		graph.createEdge(middle, end).B(new OA("then", (byte) 0));
		graph.createEdge(end, start).B(new OA("back", (byte) 0));

		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation()
				.createDocument("http://www.w3.org/2000/svg", "svg", null);
		SVGGraphics2D svgGraphics = new SVGGraphics2D(document);
		// The canvas holds every node box: the boxes reach x = 220 + 100 = 320 and y = 140 + 40 =
		// 180, which lie inside 340 by 200.
		svgGraphics.setSVGCanvasSize(new Dimension(340, 200));
		E renderer = new E();
		renderer.setSVGGraphics2D(svgGraphics);
		renderer.paint(svgGraphics, graph);
		// With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything is
		// written.
		Writer out = new OutputStreamWriter(new FileOutputStream(args[0]), "UTF-8");
		// Passing true makes Batik write styles as CSS style attributes rather than as separate
		// presentation attributes.
		svgGraphics.stream(out, true);
		out.close();
	}
}
