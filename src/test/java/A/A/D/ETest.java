/*
 * Tests E against a Batik SVGGraphics2D. Before each test a graph of two nodes and one edge is
 * rebuilt, with three labels on each node and two on the edge, chosen so that one-line, CR LF,
 * empty, hidden and blank-line texts all occur. Each test paints through Recorder, a subclass of E
 * that logs every hook call and the element it was handed. It then checks the groups in the DOM,
 * the order of the hooks, and that the labels are left as they were. bind must run before any
 * paint, since it creates gfx, which the paint calls use.
 */
package A.A.D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import C.A.H;
import C.A.Y;
import C.I.G;
import C.I.OA;
import C.I.fA;
import C.I.m;
import C.I.rA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Paints a small graph on the stand-in through E and a real SVGGraphics2D, and reads the DOM.
 */
public class ETest
{
	/**
	 * Records the hook calls in order, and the root element each label, node and edge got.
	 */
	private static class Recorder extends E
	{
		final List<String> calls = new ArrayList<String>();
		/**
		 * Keyed by the label, Y or H object each hook received; a second hook for the same object
		 * would overwrite the first entry.
		 */
		final Map<Object, Element> roots = new HashMap<Object, Element>();

		protected void initializeDOM()
		{
			// Logs how many children the top-level group has when the hook runs; the tests expect
			// 0, so it runs before anything is drawn.
			this.calls.add("init " + getTopLevelGroup().getChildNodes().getLength());
		}

		protected void nodeAddedToDOM(Y node, Element nodeRoot)
		{
			record("node " + node.R(), node, nodeRoot);
		}

		protected void nodeLabelAddedToDOM(m label, Element labelRoot)
		{
			record("nodeLabel " + label.getText(), label, labelRoot);
		}

		protected void edgeAddedToDOM(H edge, Element edgeRoot)
		{
			record("edge " + edge.b(), edge, edgeRoot);
		}

		protected void edgeLabelAddedToDOM(OA label, Element labelRoot)
		{
			record("edgeLabel " + label.getText(), label, labelRoot);
		}

		private void record(String call, Object subject, Element root)
		{
			this.calls.add(call);
			this.roots.put(subject, root);
		}
	}

	/**
	 * The calls made when no label hook fires: one init, then the edge, then both nodes by index.
	 */
	private static final List<String> ELEMENT_CALLS = Arrays.asList("init 0", "edge 0", "node 0", "node 1");

	private G graph;
	private fA start;
	private fA end;
	private rA edge;
	private m twoLines;
	private m oneLine;
	private m last;
	private m empty;
	private m hidden;
	private m blankLine;
	private OA edgeLabel;
	private OA edgeLines;
	private SVGGraphics2D gfx;

	@Before
	public void buildGraph()
	{
		this.graph = new G();
		this.start = this.graph.createNode(0, 0, 80, 60);
		this.end = this.graph.createNode(200, 0, 80, 60);
		this.edge = this.graph.createEdge(this.start, this.end);
		this.oneLine = addLabel(this.start, "C");
		// The CR LF pair counts as one separator, as D.lines splits at runs of \n and \r, so this
		// label draws A and B on two lines.
		this.twoLines = addLabel(this.start, "A\r\nB");
		this.last = addLabel(this.start, "G");
		// This empty label and the hidden one below draw no text, since D.paint returns early for
		// both.
		this.empty = addLabel(this.end, "");
		this.hidden = addLabel(this.end, "H");
		this.hidden.setVisible(false);
		// The blank line collapses as well, so this label draws D and E only.
		this.blankLine = addLabel(this.end, "D\n\nE");
		this.edgeLabel = new OA("x", (byte) 0);
		this.edgeLines = new OA("y\nz", (byte) 0);
		this.edge.B(this.edgeLabel);
		this.edge.B(this.edgeLines);
	}

	private void bind(E renderer) throws Exception
	{
		// A new document for each bind keeps each paint's DOM apart from the last.
		this.gfx = new SVGGraphics2D(DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation()
				.createDocument("http://www.w3.org/2000/svg", "svg", null));
		renderer.setSVGGraphics2D(this.gfx);
	}

	private static m addLabel(fA node, String text)
	{
		m label = new m(text, (byte) 0);
		node.addLabel(label);
		return label;
	}

	private Recorder paint(byte strategy, boolean sloppy) throws Exception
	{
		Recorder renderer = new Recorder();
		renderer.setLabelDetectionStrategy(strategy);
		bind(renderer);
		if (sloppy)
		{
			renderer.paintSloppy(this.gfx, this.graph);
		}
		else
		{
			renderer.paint(this.gfx, this.graph);
		}
		return renderer;
	}

	private static List<Element> children(Node parent)
	{
		List<Element> children = new ArrayList<Element>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			// Every child must be an Element; a text node directly under the parent would throw
			// ClassCastException.
			children.add((Element) child);
		}
		return children;
	}

	private static List<String> ids(Element topLevelGroup)
	{
		List<String> ids = new ArrayList<String>();
		for (Element group : children(topLevelGroup))
		{
			// A group without an id attribute gives the empty string here.
			ids.add(group.getAttribute("id"));
		}
		return ids;
	}

	private void assertElementGroups(Recorder renderer, int rectsPerNode)
	{
		List<Element> groups = children(renderer.getTopLevelGroup());
		// Edge groups precede node groups, and each id takes the element's index, for example
		// y.node.1 for the second node.
		assertEquals(Arrays.asList("y.edge.0", "y.node.0", "y.node.1"), ids(renderer.getTopLevelGroup()));
		assertSame(groups.get(0), renderer.roots.get(this.edge.w()));
		assertSame(groups.get(1), renderer.roots.get(this.start.getNode()));
		assertSame(groups.get(2), renderer.roots.get(this.end.getNode()));
		assertEquals(1, groups.get(0).getElementsByTagName("line").getLength());
		// Counts the rects in the start node's group: the tests pass 2 for paint and 1 for
		// paintSloppy.
		assertEquals(rectsPerNode, groups.get(1).getElementsByTagName("rect").getLength());
		// Text content joins the drawn lines with no separator: x, then y and z, gives xyz, and C,
		// A, B, G gives CABG.
		assertEquals("xyz", groups.get(0).getTextContent());
		assertEquals("CABG", groups.get(1).getTextContent());
	}

	@Test
	public void paintGivesEveryElementItsGroupAfterItsLabelHooks() throws Exception
	{
		Recorder renderer = new Recorder();
		bind(renderer);
		Element topLevelGroup = renderer.getTopLevelGroup();
		renderer.paint(this.gfx, this.graph);
		// Painting must leave the renderer with the top-level group it had before.
		assertSame(topLevelGroup, renderer.getTopLevelGroup());
		assertElementGroups(renderer, 2);
		// Each element's label hooks come before its own hook, and with the strategy a new
		// Recorder starts with, the empty and hidden labels are hooked as well.
		assertEquals(Arrays.asList("init 0", "edgeLabel x", "edgeLabel y\nz", "edge 0", "nodeLabel C",
				"nodeLabel A\r\nB", "nodeLabel G", "node 0", "nodeLabel ", "nodeLabel H", "nodeLabel D\n\nE", "node 1"), renderer.calls);
	}

	@Test
	public void paintSloppyGivesTheSameGroupsThroughSloppyPainting() throws Exception
	{
		Recorder renderer = paint(E.LABEL_DETECTION_BY_WRAPPING, true);
		assertElementGroups(renderer, 1);
		// Twelve calls: init, two edge labels, the edge, then three labels and a node, twice.
		assertEquals(12, renderer.calls.size());
	}

	@Test
	public void wrappingPutsEachLabelInItsOwnGroupAndRestoresTheOriginals() throws Exception
	{
		for (boolean sloppy : new boolean[] {false, true})
		{
			Recorder renderer = paint(E.LABEL_DETECTION_BY_WRAPPING, sloppy);
			// The empty and hidden labels are still expected to get a group, with no text in it.
			String[] texts = {"C", "AB", "G", "", "", "DE", "x", "yz"};
			Object[] labels = {this.oneLine, this.twoLines, this.last, this.empty, this.hidden, this.blankLine, this.edgeLabel,
					this.edgeLines};
			for (int i = 0; i < labels.length; i++)
			{
				Element root = renderer.roots.get(labels[i]);
				assertEquals("g", root.getTagName());
				assertEquals(texts[i], root.getTextContent());
			}
			// Label groups sit inside the group of their node or edge.
			assertSame(renderer.roots.get(this.start.getNode()), renderer.roots.get(this.oneLine).getParentNode());
			assertSame(renderer.roots.get(this.edge.w()), renderer.roots.get(this.edgeLines).getParentNode());
			// Wrapping must leave every label at its index and the label counts unchanged after
			// painting.
			assertSame(this.oneLine, this.start.getLabel(0));
			assertSame(this.twoLines, this.start.getLabel(1));
			assertSame(this.last, this.start.getLabel(2));
			assertSame(this.blankLine, this.end.getLabel(2));
			assertSame(this.edgeLabel, this.edge.C(0));
			assertSame(this.edgeLines, this.edge.C(1));
			assertEquals(3, this.end.labelCount());
			assertEquals(2, this.edge.e());
		}
	}

	@Test
	public void separateRenderingPaintsLabelsAfterTheElementEachInItsGroup() throws Exception
	{
		Recorder renderer = paint(E.LABEL_DETECTION_BY_SEPARATE_RENDERING, false);
		List<Element> endChildren = children(renderer.roots.get(this.end.getNode()));
		// The node's first child holds no text, because the node itself is drawn before its
		// labels.
		assertEquals("", endChildren.get(0).getTextContent());
		// The last three children are the end node's label groups, in label order, with the hidden
		// one among them.
		assertEquals(Arrays.asList(renderer.roots.get(this.empty), renderer.roots.get(this.hidden),
				renderer.roots.get(this.blankLine)), endChildren.subList(endChildren.size() - 3, endChildren.size()));
		// The hidden label gets an empty group, and afterwards the hidden label is still invisible
		// and the D E label still visible.
		assertFalse(renderer.roots.get(this.hidden).hasChildNodes());
		assertEquals("DE", renderer.roots.get(this.blankLine).getTextContent());
		assertEquals("yz", renderer.roots.get(this.edgeLines).getTextContent());
		assertFalse(this.hidden.isVisible());
		assertTrue(this.blankLine.isVisible());
		assertEquals(12, renderer.calls.size());
		// Sloppy painting with this strategy is expected to fire no label hooks.
		assertEquals(ELEMENT_CALLS, paint(E.LABEL_DETECTION_BY_SEPARATE_RENDERING, true).calls);
	}

	@Test
	public void textSearchMatchesTextElementsToVisibleLabelsLineByLine() throws Exception
	{
		Recorder renderer = paint(E.LABEL_DETECTION_BY_TEXT_SEARCH, false);
		Element twoLinesRoot = renderer.roots.get(this.twoLines);
		assertEquals("g", twoLinesRoot.getTagName());
		assertEquals("AB", twoLinesRoot.getTextContent());
		// A one-line label's root is its text element itself, while a two-line label gets a g
		// around its texts.
		assertEquals("text", renderer.roots.get(this.oneLine).getTagName());
		assertSame(renderer.roots.get(this.oneLine), twoLinesRoot.getPreviousSibling());
		assertSame(renderer.roots.get(this.last), twoLinesRoot.getNextSibling());
		assertEquals("DE", renderer.roots.get(this.blankLine).getTextContent());
		assertEquals("x", renderer.roots.get(this.edgeLabel).getTextContent());
		assertEquals("yz", renderer.roots.get(this.edgeLines).getTextContent());
		// Ten calls: the empty and the hidden label draw no text, so nothing is matched to them
		// and their hooks never fire.
		assertEquals(Arrays.asList("init 0", "edgeLabel x", "edgeLabel y\nz", "edge 0", "nodeLabel C",
				"nodeLabel A\r\nB", "nodeLabel G", "node 0", "nodeLabel D\n\nE", "node 1"), renderer.calls);
	}

	@Test
	public void anotherStrategyGivesElementGroupsButNoLabelGroups() throws Exception
	{
		// The value 0 is expected to be kept as set, and only the element hooks fire.
		Recorder renderer = paint((byte) 0, false);
		assertEquals(0, renderer.getLabelDetectionStrategy());
		assertEquals(Arrays.asList("y.edge.0", "y.node.0", "y.node.1"), ids(renderer.getTopLevelGroup()));
		assertEquals(ELEMENT_CALLS, renderer.calls);
	}

	@Test
	public void overriddenGroupIdsNameTheGroups() throws Exception
	{
		E renderer = new E()
		{
			protected String createGroupID(Y node)
			{
				return "n" + node.R();
			}

			protected String createGroupID(H edge)
			{
				return "e" + edge.b();
			}
		};
		bind(renderer);
		renderer.paint(this.gfx, this.graph);
		// The overridden ids replace the default form such as y.edge.0, so the groups read e0, n0,
		// n1.
		assertEquals(Arrays.asList("e0", "n0", "n1"), ids(renderer.getTopLevelGroup()));
	}
}
