/*
 * Builds an SVG document while a graph is painted, by intercepting the painting of each node, edge
 * and label and giving each its own "g" group element. Each node or edge gets a group whose id
 * comes from createGroupID, nested under the current top-level group that the superclass exposes
 * through getTopLevelGroup and setTopLevelGroup. Every paint method points that group at its own
 * container while painting and points it back afterwards. Labels are given their own groups by one
 * of three strategies: text search, separate rendering or wrapping. The protected hook methods are
 * called as each piece reaches the DOM, and initializeDOM runs before a whole graph is painted.
 */
package A.A.D;

import C.A.H;
import C.A.Y;
import C.G.N;
import C.G.g;
import C.I.G;
import C.I.OA;
import C.I.fA;
import C.I.m;
import C.I.rA;
import C.J.K;
import C.J.L;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

import javax.swing.Icon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SVG rendering support for nodes and edges.
 * In the DOM hierarchy every node and every edge is represented
 * by its own group element.
 * For each node/edge a group element
 * with id {@link #createGroupID(Y)} or
 * {@link #createGroupID(H)} is created.
 */
public class E extends F
{
	private class EdgeLabelWrapper
	{
		/**
		 * Captured once in the constructor, so every group this wrapper creates belongs to the
		 * document that was current when the edge painting began.
		 */
		private final Document svgDocument;
		/**
		 * The edge's container group; each label group is appended here, and the top-level group
		 * is set back to it after the label paints.
		 */
		private final Element parentElement;
		/**
		 * The label that was on the edge before the swap; the edge painting code puts it back
		 * afterwards.
		 */
		private final OA originalLabel;
		/**
		 * The object actually attached to the edge during painting; it keeps no label state of its
		 * own beyond what its constructor receives.
		 */
		private final OA wrappedLabel;

		EdgeLabelWrapper(Element parentElement, OA originalLabel)
		{
			this.svgDocument = getSVGDocument();
			this.parentElement = parentElement;
			this.originalLabel = originalLabel;
			// Only text and model are passed to the wrapper's own constructor; every other
			// property is read from and written to originalLabel through the overrides below.
			this.wrappedLabel = new WrappedEdgeLabel(originalLabel.getText(), originalLabel.getModel());
		}

		/**
		 * Delegating subclass of OA: its paint redirects output into a new group, and nearly every
		 * other method forwards to originalLabel.
		 */
		private final class WrappedEdgeLabel extends OA
		{
			private WrappedEdgeLabel(String text, byte model)
			{
				super(text, model);
			}

			/**
			 * Does not call super.paint; the original label does all the drawing, so what ends up
			 * in the SVG is exactly what the original would produce.
			 */
			public void paint(Graphics2D ctx)
			{
				Element labelGroup = EdgeLabelWrapper.this.svgDocument.createElement("g");
				// The group is attached before painting, so the label's elements land in document
				// order after whatever the edge has already written to the container.
				EdgeLabelWrapper.this.parentElement.appendChild(labelGroup);
				// Directs everything the original label writes during its paint into labelGroup
				// instead of the edge container.
				setTopLevelGroup(labelGroup);
				EdgeLabelWrapper.this.originalLabel.paint(ctx);
				// Restores the edge container as the top-level group, so the rest of the edge
				// painting that follows this label is written beside the label group, not inside
				// it.
				setTopLevelGroup(EdgeLabelWrapper.this.parentElement);
				// Called only after the group holds the label's output, so the hook sees the
				// finished subtree and receives the original label, not the wrapper.
				edgeLabelAddedToDOM(EdgeLabelWrapper.this.originalLabel, labelGroup);
			}

			public Object clone()
			{
				return super.clone();
			}

			/**
			 * Like the forwarding overrides that follow, this passes the call to the original
			 * label, so any change the painting code makes to the wrapper during the swap is kept
			 * on the original once it is put back.
			 */
			public void adoptValues(C.I.D other)
			{
				EdgeLabelWrapper.this.originalLabel.adoptValues(other);
			}

			public void calculateOffset()
			{
				EdgeLabelWrapper.this.originalLabel.calculateOffset();
			}

			public void setText(String text)
			{
				EdgeLabelWrapper.this.originalLabel.setText(text);
			}

			public void B(double i)
			{
				EdgeLabelWrapper.this.originalLabel.B(i);
			}

			public void setOffset(double x, double y)
			{
				EdgeLabelWrapper.this.originalLabel.setOffset(x, y);
			}

			public double V()
			{
				return EdgeLabelWrapper.this.originalLabel.V();
			}

			public void B(byte distanceDescriptor)
			{
				EdgeLabelWrapper.this.originalLabel.B(distanceDescriptor);
			}

			public byte L()
			{
				return EdgeLabelWrapper.this.originalLabel.L();
			}

			public void A(double i)
			{
				EdgeLabelWrapper.this.originalLabel.A(i);
			}

			public Object E(double x, double y)
			{
				return EdgeLabelWrapper.this.originalLabel.E(x, y);
			}

			public Object D(double x, double y)
			{
				return EdgeLabelWrapper.this.originalLabel.D(x, y);
			}

			public double M()
			{
				return EdgeLabelWrapper.this.originalLabel.M();
			}

			public boolean P()
			{
				return EdgeLabelWrapper.this.originalLabel.P();
			}

			public boolean O()
			{
				return EdgeLabelWrapper.this.originalLabel.O();
			}

			public void setModel(byte model)
			{
				EdgeLabelWrapper.this.originalLabel.setModel(model);
			}

			public byte getPosition()
			{
				return EdgeLabelWrapper.this.originalLabel.getPosition();
			}

			public void setPosition(byte pos)
			{
				EdgeLabelWrapper.this.originalLabel.setPosition(pos);
			}

			public byte[] W()
			{
				return EdgeLabelWrapper.this.originalLabel.W();
			}

			public H S()
			{
				return EdgeLabelWrapper.this.originalLabel.S();
			}

			public rA U()
			{
				return EdgeLabelWrapper.this.originalLabel.U();
			}

			public void A(rA edge)
			{
				EdgeLabelWrapper.this.originalLabel.A(edge);
			}

			public g K()
			{
				return EdgeLabelWrapper.this.originalLabel.K();
			}

			public Object B()
			{
				return EdgeLabelWrapper.this.originalLabel.B();
			}

			public void setModelParameter(Object modelParam)
			{
				EdgeLabelWrapper.this.originalLabel.setModelParameter(modelParam);
			}

			public void A(g labelModel)
			{
				EdgeLabelWrapper.this.originalLabel.A(labelModel);
			}

			public void setOffsetDirty()
			{
				EdgeLabelWrapper.this.originalLabel.setOffsetDirty();
			}

			public void setSizeDirty()
			{
				EdgeLabelWrapper.this.originalLabel.setSizeDirty();
			}

			public K getBox()
			{
				return EdgeLabelWrapper.this.originalLabel.getBox();
			}

			public void repaint()
			{
				EdgeLabelWrapper.this.originalLabel.repaint();
			}

			public L getLocation()
			{
				return EdgeLabelWrapper.this.originalLabel.getLocation();
			}

			/**
			 * Serialization forwards to the original edge label here, whereas WrappedNodeLabel
			 * throws UnsupportedOperationException for write and read.
			 */
			public void write(ObjectOutputStream out) throws IOException
			{
				EdgeLabelWrapper.this.originalLabel.write(out);
			}

			public void read(ObjectInputStream in) throws IOException, ClassNotFoundException
			{
				EdgeLabelWrapper.this.originalLabel.read(in);
			}

			public void setConfiguration(String configuration)
			{
				EdgeLabelWrapper.this.originalLabel.setConfiguration(configuration);
			}

			public Object getUserData()
			{
				return EdgeLabelWrapper.this.originalLabel.getUserData();
			}

			public void setUserData(Object userData)
			{
				EdgeLabelWrapper.this.originalLabel.setUserData(userData);
			}

			public double getContentWidth()
			{
				return EdgeLabelWrapper.this.originalLabel.getContentWidth();
			}

			public void setContentWidth(double width)
			{
				EdgeLabelWrapper.this.originalLabel.setContentWidth(width);
			}

			public double getContentHeight()
			{
				return EdgeLabelWrapper.this.originalLabel.getContentHeight();
			}

			public void setContentHeight(double height)
			{
				EdgeLabelWrapper.this.originalLabel.setContentHeight(height);
			}

			public void setContentSize(double width, double height)
			{
				EdgeLabelWrapper.this.originalLabel.setContentSize(width, height);
			}

			/**
			 * Because paint is overridden without calling super, these box, content and
			 * implementation painters are reached only if something calls them directly, and they
			 * then throw instead of drawing.
			 */
			public void paintBox(Graphics2D gfx, double x, double y, double width, double height)
			{
				throw new UnsupportedOperationException();
			}

			public boolean contains(double x, double y)
			{
				return EdgeLabelWrapper.this.originalLabel.contains(x, y);
			}

			public void paintContent(Graphics2D gfx, double x, double y, double width, double height)
			{
				throw new UnsupportedOperationException();
			}

			public void paintImpl(Graphics2D gfx, double x, double y, double width, double height)
			{
				throw new UnsupportedOperationException();
			}

			public boolean isSizeDirty()
			{
				return EdgeLabelWrapper.this.originalLabel.isSizeDirty();
			}

			public boolean isOffsetDirty()
			{
				return EdgeLabelWrapper.this.originalLabel.isOffsetDirty();
			}

			public void calculateSize()
			{
				EdgeLabelWrapper.this.originalLabel.calculateSize();
			}

			public void calculateSize(FontRenderContext context)
			{
				EdgeLabelWrapper.this.originalLabel.calculateSize(context);
			}

			public void setVerticalTextPosition(byte textPos)
			{
				EdgeLabelWrapper.this.originalLabel.setVerticalTextPosition(textPos);
			}

			public byte getVerticalTextPosition()
			{
				return EdgeLabelWrapper.this.originalLabel.getVerticalTextPosition();
			}

			public void setHorizontalTextPosition(byte textPos)
			{
				EdgeLabelWrapper.this.originalLabel.setHorizontalTextPosition(textPos);
			}

			public byte getHorizontalTextPosition()
			{
				return EdgeLabelWrapper.this.originalLabel.getHorizontalTextPosition();
			}

			public void setIconTextGap(byte iconTextGap)
			{
				EdgeLabelWrapper.this.originalLabel.setIconTextGap(iconTextGap);
			}

			public byte getIconTextGap()
			{
				return EdgeLabelWrapper.this.originalLabel.getIconTextGap();
			}

			public void setUnderlinedTextEnabled(boolean drawUnderline)
			{
				EdgeLabelWrapper.this.originalLabel.setUnderlinedTextEnabled(drawUnderline);
			}

			public boolean isUnderlinedTextEnabled()
			{
				return EdgeLabelWrapper.this.originalLabel.isUnderlinedTextEnabled();
			}

			public void setRotationAngle(double angle)
			{
				EdgeLabelWrapper.this.originalLabel.setRotationAngle(angle);
			}

			public double getRotationAngle()
			{
				return EdgeLabelWrapper.this.originalLabel.getRotationAngle();
			}

			public void setInsets(Insets i)
			{
				EdgeLabelWrapper.this.originalLabel.setInsets(i);
			}

			public Insets getInsets()
			{
				return EdgeLabelWrapper.this.originalLabel.getInsets();
			}

			public void setIcon(Icon icon)
			{
				EdgeLabelWrapper.this.originalLabel.setIcon(icon);
			}

			public Icon getIcon()
			{
				return EdgeLabelWrapper.this.originalLabel.getIcon();
			}

			public void setTextColor(Color textColor)
			{
				EdgeLabelWrapper.this.originalLabel.setTextColor(textColor);
			}

			public Color getTextColor()
			{
				return EdgeLabelWrapper.this.originalLabel.getTextColor();
			}

			public boolean isVisible()
			{
				return EdgeLabelWrapper.this.originalLabel.isVisible();
			}

			public void setVisible(boolean visible)
			{
				EdgeLabelWrapper.this.originalLabel.setVisible(visible);
			}

			public byte getModel()
			{
				return EdgeLabelWrapper.this.originalLabel.getModel();
			}

			public void setBackgroundColor(Color backgroundColor)
			{
				EdgeLabelWrapper.this.originalLabel.setBackgroundColor(backgroundColor);
			}

			public Color getBackgroundColor()
			{
				return EdgeLabelWrapper.this.originalLabel.getBackgroundColor();
			}

			public void setLineColor(Color lineColor)
			{
				EdgeLabelWrapper.this.originalLabel.setLineColor(lineColor);
			}

			public Color getLineColor()
			{
				return EdgeLabelWrapper.this.originalLabel.getLineColor();
			}

			public String getText()
			{
				return EdgeLabelWrapper.this.originalLabel.getText();
			}

			public void setOffsetX(double offsetX)
			{
				EdgeLabelWrapper.this.originalLabel.setOffsetX(offsetX);
			}

			public void setOffsetY(double offsetY)
			{
				EdgeLabelWrapper.this.originalLabel.setOffsetY(offsetY);
			}

			public double getOffsetX()
			{
				return EdgeLabelWrapper.this.originalLabel.getOffsetX();
			}

			public double getOffsetY()
			{
				return EdgeLabelWrapper.this.originalLabel.getOffsetY();
			}

			public void setAlignment(byte align)
			{
				EdgeLabelWrapper.this.originalLabel.setAlignment(align);
			}

			public byte getAlignment()
			{
				return EdgeLabelWrapper.this.originalLabel.getAlignment();
			}

			public L getTextLocation()
			{
				return EdgeLabelWrapper.this.originalLabel.getTextLocation();
			}

			public L getIconLocation()
			{
				return EdgeLabelWrapper.this.originalLabel.getIconLocation();
			}

			public boolean intersects(double x, double y, double width, double height)
			{
				return EdgeLabelWrapper.this.originalLabel.intersects(x, y, width, height);
			}

			public void calcUnionRect(Rectangle2D rect)
			{
				EdgeLabelWrapper.this.originalLabel.calcUnionRect(rect);
			}

			public double getWidth()
			{
				return EdgeLabelWrapper.this.originalLabel.getWidth();
			}

			public double getHeight()
			{
				return EdgeLabelWrapper.this.originalLabel.getHeight();
			}

			public String toString()
			{
				return EdgeLabelWrapper.this.originalLabel.toString();
			}

			public Font getFont()
			{
				return EdgeLabelWrapper.this.originalLabel.getFont();
			}

			public void setFont(Font font)
			{
				EdgeLabelWrapper.this.originalLabel.setFont(font);
			}

			public void setFontName(String name)
			{
				EdgeLabelWrapper.this.originalLabel.setFontName(name);
			}

			public String getFontName()
			{
				return EdgeLabelWrapper.this.originalLabel.getFontName();
			}

			public int getFontSize()
			{
				return EdgeLabelWrapper.this.originalLabel.getFontSize();
			}

			public void setFontSize(int size)
			{
				EdgeLabelWrapper.this.originalLabel.setFontSize(size);
			}

			public int getFontStyle()
			{
				return EdgeLabelWrapper.this.originalLabel.getFontStyle();
			}

			public void setFontStyle(int mask)
			{
				EdgeLabelWrapper.this.originalLabel.setFontStyle(mask);
			}

			public String getConfiguration()
			{
				return EdgeLabelWrapper.this.originalLabel.getConfiguration();
			}

			public void setAutoSizePolicy(byte policy)
			{
				EdgeLabelWrapper.this.originalLabel.setAutoSizePolicy(policy);
			}

			public byte getAutoSizePolicy()
			{
				return EdgeLabelWrapper.this.originalLabel.getAutoSizePolicy();
			}
		}
	}


	/**
	 * Strategy value 1: after painting, assigns the "text" elements found in the container to the
	 * visible labels in order.
	 */
	public static final byte LABEL_DETECTION_BY_TEXT_SEARCH = 1;
	/**
	 * Strategy value 2: paints the node or edge with all labels hidden, then paints each label
	 * into its own group; this applies only in non-sloppy painting.
	 */
	public static final byte LABEL_DETECTION_BY_SEPARATE_RENDERING = 2;
	/**
	 * Strategy value 3 and the default: temporarily swaps every label for a wrapper whose paint
	 * writes into its own group.
	 */
	public static final byte LABEL_DETECTION_BY_WRAPPING = 3;
	/**
	 * Shared zero-length placeholders keep labelWrappers non-null; the wrapper arrays are read
	 * only inside the branches guarded by the wrapping strategy.
	 */
	private static final EdgeLabelWrapper[] EMPTY_EDGE_WRAPPERS = new EdgeLabelWrapper[0];
	private static final NodeLabelWrapper[] EMPTY_NODE_WRAPPERS = new NodeLabelWrapper[0];
	/**
	 * Checked by both node and edge painting to choose the label handling; any byte other than the
	 * three constants gives plain painting with no label groups or label hooks.
	 */
	private byte labelDetectionStrategy;

	/**
	 * Creates an E that detects labels by wrapping.
	 */
	public E()
	{
		// Wrapping is the only strategy that also applies in sloppy painting, since the wrappers
		// are installed before the sloppy/non-sloppy branch.
		this.labelDetectionStrategy = LABEL_DETECTION_BY_WRAPPING;
	}

	public void paint(Graphics2D ctx, G graph)
	{
		// Runs the subclass hook first, so a subclass can prepare the document before the
		// superclass walks the graph and calls the per-node and per-edge paint methods below.
		initializeDOM();
		super.paint(ctx, graph);
	}

	/**
	 * Same ordering as paint: the hook runs before any sloppy painting of the graph.
	 */
	public void paintSloppy(Graphics2D ctx, G graph)
	{
		initializeDOM();
		super.paintSloppy(ctx, graph);
	}

	/**
	 * Each public single-element paint and paintSloppy funnels into the protected three-argument
	 * version, which differs only in which superclass method it finally calls.
	 */
	public void paint(Graphics2D gfx, fA node)
	{
		paint(gfx, node, false);
	}

	public void paintSloppy(Graphics2D gfx, fA node)
	{
		paint(gfx, node, true);
	}

	public void paint(Graphics2D gfx, rA edge)
	{
		paint(gfx, edge, false);
	}

	public void paintSloppy(Graphics2D gfx, rA edge)
	{
		paint(gfx, edge, true);
	}

	/**
	 * Wraps one node's output in a group and handles its labels according to
	 * labelDetectionStrategy. The order of steps matters: open the container, install wrappers if
	 * needed, paint, restore the parent group, match text elements if needed, put the original
	 * labels back, then call nodeAddedToDOM.
	 */
	protected void paint(Graphics2D gfx, fA node, boolean sloppy)
	{
		Document document = getSVGDocument();
		// Remembered so the caller's top-level group can be restored once this node's output is
		// complete.
		Element parent = getTopLevelGroup();
		Element container = document.createElement("g");
		// Each node group is addressable by id in the resulting SVG, for example "y.node."
		// followed by the value of R().
		container.setAttribute("id", createGroupID(node.getNode()));
		parent.appendChild(container);
		// From here until the parent is restored, everything painted for this node lands inside
		// container.
		setTopLevelGroup(container);
		// Read once and reused by every loop below, so the node must still hold labelCount labels
		// when the originals are put back.
		int labelCount = node.labelCount();
		NodeLabelWrapper[] labelWrappers = EMPTY_NODE_WRAPPERS;
		if (this.labelDetectionStrategy == LABEL_DETECTION_BY_WRAPPING)
		{
			// substitute each label by a wrapper that renders it into its own group
			labelWrappers = new NodeLabelWrapper[labelCount];
			// Walking from the last index down means each getLabel(j) is read before any label at
			// a lower index is removed; labelWrappers[j] keeps the original index j.
			for (int j = labelCount - 1; j > -1; j--)
			{
				m label = node.getLabel(j);
				labelWrappers[j] = new NodeLabelWrapper(container, label);
				node.removeLabel(label);
			}
			// Adding in ascending order puts wrapper j where original j was, so the node paints
			// its labels in the same order as before.
			for (int j = 0; j < labelCount; j++)
			{
				node.addLabel(labelWrappers[j].wrappedLabel);
			}
		}
		// Sloppy painting skips separate rendering entirely, so no label groups are created then
		// unless the wrapping strategy already installed wrappers.
		if (!sloppy)
		{
			if (this.labelDetectionStrategy == LABEL_DETECTION_BY_SEPARATE_RENDERING)
			{
				// Saves each label's visibility so that hiding every label for the body pass can
				// be undone exactly afterwards.
				boolean[] labelVisibility = new boolean[labelCount];
				for (int i = 0; i < labelCount; i++)
				{
					m label = node.getLabel(i);
					labelVisibility[i] = label.isVisible();
					label.setVisible(false);
				}
				// The node is painted with all labels hidden, leaving its body elements directly
				// in container.
				super.paint(gfx, node);
				for (int i = 0; i < labelCount; i++)
				{
					m label = node.getLabel(i);
					// Visibility is restored before the label paints, so a label that was hidden
					// stays hidden in its own group.
					label.setVisible(labelVisibility[i]);
					// Each label gets a fresh group appended after the body, and the top-level
					// group is switched to it only for the duration of label.paint.
					Element labelContainer = document.createElement("g");
					container.appendChild(labelContainer);
					setTopLevelGroup(labelContainer);
					label.paint(gfx);
					// Switches back to container before the hook runs, so the next label's group
					// becomes a sibling and not a child.
					setTopLevelGroup(container);
					nodeLabelAddedToDOM(label, labelContainer);
				}
			}
			else
			{
				super.paint(gfx, node);
			}
		}
		else
		{
			super.paintSloppy(gfx, node);
		}
		// Restored before any later DOM rewrite, so the caller's painting continues in the parent
		// regardless of which strategy ran.
		setTopLevelGroup(parent);
		if (this.labelDetectionStrategy == LABEL_DETECTION_BY_TEXT_SEARCH)
		{
			// assign the rendered text elements to the labels in order, one per text line
			NodeList availableTexts = container.getElementsByTagName("text");
			Node[] textNodes = new Node[availableTexts.getLength()];
			for (int i = 0; i < textNodes.length; i++)
			{
				textNodes[i] = availableTexts.item(i);
			}
			// text walks through textNodes independently of j and advances only for labels that
			// produced text.
			for (int j = 0, text = 0; j < labelCount; j++)
			{
				m label = node.getLabel(j);
				// Hidden labels and labels whose text equals "" consume no text element.
				if (label.isVisible() && !"".equals(label.getText()))
				{
					// One text element is expected per line. For "a\nb" countTokens gives 2; for
					// "a\r\nb" also 2, because adjacent delimiters produce no empty token. Text
					// made only of line breaks gives 0 and takes the else branch.
					StringTokenizer st = new StringTokenizer(label.getText(), "\n\r");
					int tokenCount = st.countTokens();
					if (tokenCount > 1)
					{
						// For a multi-line label, a new group is inserted just before its first
						// line element, and each of that label's line elements is then moved into
						// it.
						Element labelContainer = getSVGDocument().createElement("g");
						Node textParent = textNodes[text].getParentNode();
						textParent.insertBefore(labelContainer, textNodes[text]);
						for (int i = 0; i < tokenCount; i++)
						{
							// Example: labels "x" and "a\nb" with text elements t0, t1 and t2 give
							// "x" the element t0 itself, while "a\nb" gets a new group holding t1
							// and t2.
							Element line = (Element) textNodes[text];
							textParent.removeChild(line);
							labelContainer.appendChild(line);
							text++;
						}
						nodeLabelAddedToDOM(label, labelContainer);
					}
					else
					{
						// A single-line label is reported with its existing text element, so no
						// extra group is added.
						nodeLabelAddedToDOM(label, (Element) textNodes[text]);
						text++;
					}
				}
			}
		}
		// Runs after the DOM rewrite, so every label hook has already fired for the originals
		// through the wrappers or the text search.
		if (this.labelDetectionStrategy == LABEL_DETECTION_BY_WRAPPING)
		{
			// put the original labels back
			for (int j = labelCount - 1; j > -1; j--)
			{
				// Removes whatever label now sits at each index (the wrappers) from the top down,
				// then re-adds the originals in their first order.
				m label = node.getLabel(j);
				node.removeLabel(label);
			}
			for (int j = 0; j < labelCount; j++)
			{
				node.addLabel(labelWrappers[j].originalLabel);
			}
		}
		// Called last, after the original labels are back on the node, with the group created at
		// the start.
		nodeAddedToDOM(node.getNode(), container);
	}

	/**
	 * Follows the node version step for step, calling edge.e(), C(j), A(label) and B(label) where
	 * that one calls labelCount, getLabel, removeLabel and addLabel, and using the edge label hook
	 * and edgeAddedToDOM.
	 */
	protected void paint(Graphics2D gfx, rA edge, boolean sloppy)
	{
		Document document = getSVGDocument();
		Element parent = getTopLevelGroup();
		Element container = document.createElement("g");
		// The group id and the edgeAddedToDOM call both use edge.w(), so the hook receives the
		// same object the id was built from.
		container.setAttribute("id", createGroupID(edge.w()));
		parent.appendChild(container);
		setTopLevelGroup(container);
		int labelCount = edge.e();
		EdgeLabelWrapper[] labelWrappers = EMPTY_EDGE_WRAPPERS;
		if (this.labelDetectionStrategy == LABEL_DETECTION_BY_WRAPPING)
		{
			// substitute each label by a wrapper that renders it into its own group
			labelWrappers = new EdgeLabelWrapper[labelCount];
			// Reverse walk for the same reason as with nodes: each C(j) is read before any
			// lower-indexed label is removed, and labelWrappers[j] keeps index j.
			for (int j = labelCount - 1; j > -1; j--)
			{
				OA label = edge.C(j);
				labelWrappers[j] = new EdgeLabelWrapper(container, label);
				edge.A(label);
			}
			for (int j = 0; j < labelCount; j++)
			{
				edge.B(labelWrappers[j].wrappedLabel);
			}
		}
		if (!sloppy)
		{
			if (this.labelDetectionStrategy == LABEL_DETECTION_BY_SEPARATE_RENDERING)
			{
				// Same hide, paint body, then restore and paint each label sequence as for nodes;
				// label groups follow the edge body inside container.
				boolean[] labelVisibility = new boolean[labelCount];
				for (int i = 0; i < labelCount; i++)
				{
					OA label = edge.C(i);
					labelVisibility[i] = label.isVisible();
					label.setVisible(false);
				}
				super.paint(gfx, edge);
				for (int i = 0; i < labelCount; i++)
				{
					OA label = edge.C(i);
					label.setVisible(labelVisibility[i]);
					Element labelContainer = document.createElement("g");
					container.appendChild(labelContainer);
					setTopLevelGroup(labelContainer);
					label.paint(gfx);
					setTopLevelGroup(container);
					edgeLabelAddedToDOM(label, labelContainer);
				}
			}
			else
			{
				super.paint(gfx, edge);
			}
		}
		else
		{
			super.paintSloppy(gfx, edge);
		}
		// Restored before text matching so later edges are written into the caller's group.
		setTopLevelGroup(parent);
		if (this.labelDetectionStrategy == LABEL_DETECTION_BY_TEXT_SEARCH)
		{
			// assign the rendered text elements to the labels in order, one per text line
			NodeList availableTexts = container.getElementsByTagName("text");
			Node[] textNodes = new Node[availableTexts.getLength()];
			for (int i = 0; i < textNodes.length; i++)
			{
				textNodes[i] = availableTexts.item(i);
			}
			for (int j = 0, text = 0; j < labelCount; j++)
			{
				OA label = edge.C(j);
				if (label.isVisible() && !"".equals(label.getText()))
				{
					// Same line counting as for nodes: "a\nb" claims two consecutive text
					// elements, a single line claims one.
					StringTokenizer st = new StringTokenizer(label.getText(), "\n\r");
					int tokenCount = st.countTokens();
					if (tokenCount > 1)
					{
						Element labelContainer = getSVGDocument().createElement("g");
						Node textParent = textNodes[text].getParentNode();
						textParent.insertBefore(labelContainer, textNodes[text]);
						for (int i = 0; i < tokenCount; i++)
						{
							Element line = (Element) textNodes[text];
							textParent.removeChild(line);
							labelContainer.appendChild(line);
							text++;
						}
						edgeLabelAddedToDOM(label, labelContainer);
					}
					else
					{
						edgeLabelAddedToDOM(label, (Element) textNodes[text]);
						text++;
					}
				}
			}
		}
		// Puts the original edge labels back in index order, so the edge's label set matches its
		// state before painting.
		if (this.labelDetectionStrategy == LABEL_DETECTION_BY_WRAPPING)
		{
			// put the original labels back
			for (int j = labelCount - 1; j > -1; j--)
			{
				OA label = edge.C(j);
				edge.A(label);
			}
			for (int j = 0; j < labelCount; j++)
			{
				edge.B(labelWrappers[j].originalLabel);
			}
		}
		// Final hook for the edge, after labels are restored.
		edgeAddedToDOM(edge.w(), container);
	}

	/**
	 * This method is called after the SVG for a given node has been added to the DOM.
	 * This implementation is a template method and does nothing.
	 * @param node The node for which SVG has been generated.
	 * @param nodeRoot The root element directly inserted into the DOM for this node.
	 */
	protected void nodeAddedToDOM(Y node, Element nodeRoot)
	{
	}

	/**
	 * This method is called after the SVG for a given node label has been added to the DOM.
	 * This implementation is a template method and does nothing.
	 * @param label The label for which SVG has been generated.
	 * @param labelRoot The root element directly inserted into the DOM for this label.
	 */
	protected void nodeLabelAddedToDOM(m label, Element labelRoot)
	{
	}

	/**
	 * This method is called after the SVG for a given edge has been added to the DOM.
	 * This implementation is a template method and does nothing.
	 * @param edge The edge for which SVG has been generated.
	 * @param edgeRoot The root element directly inserted into the DOM for this edge.
	 */
	protected void edgeAddedToDOM(H edge, Element edgeRoot)
	{
	}

	/**
	 * This method is called after the SVG for a given edge label has been added to the DOM.
	 * This implementation is a template method and does nothing.
	 * @param label The label for which SVG has been generated.
	 * @param labelRoot The root element directly inserted into the DOM for this label.
	 */
	protected void edgeLabelAddedToDOM(OA label, Element labelRoot)
	{
	}

	/**
	 * This method is called before the graph is painted into the SVG DOM.
	 * This implementation is a template method and does nothing.
	 * @see #getSVGDocument()
	 */
	protected void initializeDOM()
	{
	}

	/**
	 * Creates the id for the DOM group of the specified <code>Node</code>.
	 * The id is "y.node."+node.R().
	 * @param node the node representing the DOM group.
	 * @return the id for the DOM group of the specified <code>Node</code>.
	 */
	protected String createGroupID(Y node)
	{
		// The "y.node." prefix keeps node ids distinct from edge ids even when R() here and b()
		// for an edge return the same value.
		return "y.node." + node.R();
	}

	/**
	 * Creates the id for the DOM group of the specified <code>Edge</code>;
	 * the id is "y.edge."+edge.b().
	 * @param edge the edge representing the DOM group.
	 * @return the id for the DOM group of the specified <code>Edge</code>.
	 */
	protected String createGroupID(H edge)
	{
		// Same scheme as for nodes, with the "y.edge." prefix and the value of edge.b().
		return "y.edge." + edge.b();
	}

	/**
	 * Returns the label detection strategy that is used for painting nodes and edges.
	 * @return the label detection strategy.
	 * @see #setLabelDetectionStrategy(byte)
	 */
	public byte getLabelDetectionStrategy()
	{
		return this.labelDetectionStrategy;
	}

	/**
	 * Sets the label detection strategy.
	 * <ul>
	 * <li> The strategy {@link #LABEL_DETECTION_BY_TEXT_SEARCH} assigns the
	 * <i>text</i> elements rendered for a node or edge to its visible labels
	 * in order, one element per text line.
	 * <li> The strategy {@link #LABEL_DETECTION_BY_SEPARATE_RENDERING}
	 * renders the node or edge with hidden labels first and then renders
	 * every label into a separate group.
	 * <li> The strategy {@link #LABEL_DETECTION_BY_WRAPPING} temporarily substitutes
	 * the labels with wrappers that render each label into its own group.
	 * </ul>
	 * @param labelDetectionStrategy the strategy to use.
	 * @see #getLabelDetectionStrategy()
	 */
	public void setLabelDetectionStrategy(byte labelDetectionStrategy)
	{
		// Stored without checking; a value other than the three constants makes node and edge
		// painting call the plain superclass paint with no label grouping.
		this.labelDetectionStrategy = labelDetectionStrategy;
	}

	private class NodeLabelWrapper
	{
		private final Document svgDocument;
		private final Element parentElement;
		private final m originalLabel;
		private final m wrappedLabel;

		NodeLabelWrapper(Element parentElement, m originalLabel)
		{
			this.svgDocument = getSVGDocument();
			this.parentElement = parentElement;
			this.originalLabel = originalLabel;
			// As with edge labels, only text and model are given to the wrapper itself; everything
			// else is forwarded to originalLabel.
			this.wrappedLabel = new WrappedNodeLabel(originalLabel.getText(), originalLabel.getModel());
		}

		/**
		 * Delegating subclass of m; its paint does not call super, so the drawing comes entirely
		 * from the original label.
		 */
		private final class WrappedNodeLabel extends m
		{
			private WrappedNodeLabel(String text, byte model)
			{
				super(text, model);
			}

			/**
			 * Appends a fresh group to the node container, paints the original into it, switches
			 * back to the container, then reports the original label and the group to the hook.
			 */
			public void paint(Graphics2D ctx)
			{
				Element labelGroup = NodeLabelWrapper.this.svgDocument.createElement("g");
				NodeLabelWrapper.this.parentElement.appendChild(labelGroup);
				setTopLevelGroup(labelGroup);
				NodeLabelWrapper.this.originalLabel.paint(ctx);
				setTopLevelGroup(NodeLabelWrapper.this.parentElement);
				nodeLabelAddedToDOM(NodeLabelWrapper.this.originalLabel, labelGroup);
			}

			public Object clone()
			{
				return super.clone();
			}

			public void setAutoSizePolicy(byte policy)
			{
				NodeLabelWrapper.this.originalLabel.setAutoSizePolicy(policy);
			}

			public void setConfiguration(String configuration)
			{
				NodeLabelWrapper.this.originalLabel.setConfiguration(configuration);
			}

			/**
			 * Forwards to the original, as do the overrides below, so changes made through the
			 * wrapper during painting persist on the label that is restored.
			 */
			public void adoptValues(C.I.D other)
			{
				NodeLabelWrapper.this.originalLabel.adoptValues(other);
			}

			public void setOffset(double dx, double dy)
			{
				NodeLabelWrapper.this.originalLabel.setOffset(dx, dy);
			}

			public void setOffsetDirty()
			{
				NodeLabelWrapper.this.originalLabel.setOffsetDirty();
			}

			public void setText(String text)
			{
				NodeLabelWrapper.this.originalLabel.setText(text);
			}

			public void C(double rotation)
			{
				NodeLabelWrapper.this.originalLabel.C(rotation);
			}

			public double d()
			{
				return NodeLabelWrapper.this.originalLabel.d();
			}

			public N C()
			{
				return NodeLabelWrapper.this.originalLabel.C();
			}

			public void B(N labelModel)
			{
				NodeLabelWrapper.this.originalLabel.B(labelModel);
			}

			public Object B()
			{
				return NodeLabelWrapper.this.originalLabel.B();
			}

			public void setModelParameter(Object modelParam)
			{
				NodeLabelWrapper.this.originalLabel.setModelParameter(modelParam);
			}

			public void setModel(byte model)
			{
				NodeLabelWrapper.this.originalLabel.setModel(model);
			}

			public boolean Z()
			{
				return NodeLabelWrapper.this.originalLabel.Z();
			}

			public void setPosition(byte p)
			{
				NodeLabelWrapper.this.originalLabel.setPosition(p);
			}

			public byte getPosition()
			{
				return NodeLabelWrapper.this.originalLabel.getPosition();
			}

			public void F(double centerX, double centerY)
			{
				NodeLabelWrapper.this.originalLabel.F(centerX, centerY);
			}

			public L getLocation()
			{
				return NodeLabelWrapper.this.originalLabel.getLocation();
			}

			public boolean isOffsetDirty()
			{
				return NodeLabelWrapper.this.originalLabel.isOffsetDirty();
			}

			public void calculateOffset()
			{
				NodeLabelWrapper.this.originalLabel.calculateOffset();
			}

			public K getBox()
			{
				return NodeLabelWrapper.this.originalLabel.getBox();
			}

			public void repaint()
			{
				NodeLabelWrapper.this.originalLabel.repaint();
			}

			public boolean intersects(double x, double y, double w, double h)
			{
				return NodeLabelWrapper.this.originalLabel.intersects(x, y, w, h);
			}

			public void calcUnionRect(Rectangle2D resultRect)
			{
				NodeLabelWrapper.this.originalLabel.calcUnionRect(resultRect);
			}

			/**
			 * Unlike the edge wrapper, serializing this wrapper throws
			 * UnsupportedOperationException instead of forwarding.
			 */
			public void write(ObjectOutputStream out)
			{
				throw new UnsupportedOperationException();
			}

			public void read(ObjectInputStream in)
			{
				throw new UnsupportedOperationException();
			}

			public Object getUserData()
			{
				return NodeLabelWrapper.this.originalLabel.getUserData();
			}

			public void setUserData(Object userData)
			{
				NodeLabelWrapper.this.originalLabel.setUserData(userData);
			}

			public double getContentWidth()
			{
				return NodeLabelWrapper.this.originalLabel.getContentWidth();
			}

			public void setContentWidth(double contentWidth)
			{
				NodeLabelWrapper.this.originalLabel.setContentWidth(contentWidth);
			}

			public double getContentHeight()
			{
				return NodeLabelWrapper.this.originalLabel.getContentHeight();
			}

			public void setContentHeight(double contentHeight)
			{
				NodeLabelWrapper.this.originalLabel.setContentHeight(contentHeight);
			}

			public void setContentSize(double contentWidth, double contentHeight)
			{
				NodeLabelWrapper.this.originalLabel.setContentSize(contentWidth, contentHeight);
			}

			/**
			 * Reached only by a direct call, since this paint does not go through super; it throws
			 * instead of drawing the wrapper's own box.
			 */
			protected void paintBox(Graphics2D gfx, double x, double y, double w, double h)
			{
				throw new UnsupportedOperationException();
			}

			public boolean contains(double wx, double wy)
			{
				return NodeLabelWrapper.this.originalLabel.contains(wx, wy);
			}

			protected void paintContent(Graphics2D g, double x, double y, double w, double h)
			{
				throw new UnsupportedOperationException();
			}

			protected void paintImpl(Graphics2D g, double x, double y, double w, double h)
			{
				throw new UnsupportedOperationException();
			}

			public boolean isSizeDirty()
			{
				return NodeLabelWrapper.this.originalLabel.isSizeDirty();
			}

			public void setSizeDirty()
			{
				NodeLabelWrapper.this.originalLabel.setSizeDirty();
			}

			public void calculateSize()
			{
				NodeLabelWrapper.this.originalLabel.calculateSize();
			}

			public void calculateSize(FontRenderContext context)
			{
				NodeLabelWrapper.this.originalLabel.calculateSize(context);
			}

			public void setVerticalTextPosition(byte textPos)
			{
				NodeLabelWrapper.this.originalLabel.setVerticalTextPosition(textPos);
			}

			public byte getVerticalTextPosition()
			{
				return NodeLabelWrapper.this.originalLabel.getVerticalTextPosition();
			}

			public void setHorizontalTextPosition(byte textPos)
			{
				NodeLabelWrapper.this.originalLabel.setHorizontalTextPosition(textPos);
			}

			public byte getHorizontalTextPosition()
			{
				return NodeLabelWrapper.this.originalLabel.getHorizontalTextPosition();
			}

			public void setIconTextGap(byte iconTextGap)
			{
				NodeLabelWrapper.this.originalLabel.setIconTextGap(iconTextGap);
			}

			public byte getIconTextGap()
			{
				return NodeLabelWrapper.this.originalLabel.getIconTextGap();
			}

			public void setUnderlinedTextEnabled(boolean drawUnderline)
			{
				NodeLabelWrapper.this.originalLabel.setUnderlinedTextEnabled(drawUnderline);
			}

			public boolean isUnderlinedTextEnabled()
			{
				return NodeLabelWrapper.this.originalLabel.isUnderlinedTextEnabled();
			}

			public void setRotationAngle(double angle)
			{
				NodeLabelWrapper.this.originalLabel.setRotationAngle(angle);
			}

			public double getRotationAngle()
			{
				return NodeLabelWrapper.this.originalLabel.getRotationAngle();
			}

			public void setInsets(Insets i)
			{
				NodeLabelWrapper.this.originalLabel.setInsets(i);
			}

			public Insets getInsets()
			{
				return NodeLabelWrapper.this.originalLabel.getInsets();
			}

			public void setIcon(Icon icon)
			{
				NodeLabelWrapper.this.originalLabel.setIcon(icon);
			}

			public Icon getIcon()
			{
				return NodeLabelWrapper.this.originalLabel.getIcon();
			}

			public void setTextColor(Color textColor)
			{
				NodeLabelWrapper.this.originalLabel.setTextColor(textColor);
			}

			public Color getTextColor()
			{
				return NodeLabelWrapper.this.originalLabel.getTextColor();
			}

			public boolean isVisible()
			{
				return NodeLabelWrapper.this.originalLabel.isVisible();
			}

			public void setVisible(boolean visible)
			{
				NodeLabelWrapper.this.originalLabel.setVisible(visible);
			}

			public byte getModel()
			{
				return NodeLabelWrapper.this.originalLabel.getModel();
			}

			public void setBackgroundColor(Color backgroundColor)
			{
				NodeLabelWrapper.this.originalLabel.setBackgroundColor(backgroundColor);
			}

			public Color getBackgroundColor()
			{
				return NodeLabelWrapper.this.originalLabel.getBackgroundColor();
			}

			public void setLineColor(Color lineColor)
			{
				NodeLabelWrapper.this.originalLabel.setLineColor(lineColor);
			}

			public Color getLineColor()
			{
				return NodeLabelWrapper.this.originalLabel.getLineColor();
			}

			public String getText()
			{
				return NodeLabelWrapper.this.originalLabel.getText();
			}

			public void setOffsetX(double offset)
			{
				NodeLabelWrapper.this.originalLabel.setOffsetX(offset);
			}

			public void setOffsetY(double offset)
			{
				NodeLabelWrapper.this.originalLabel.setOffsetY(offset);
			}

			public double getOffsetX()
			{
				return NodeLabelWrapper.this.originalLabel.getOffsetX();
			}

			public double getOffsetY()
			{
				return NodeLabelWrapper.this.originalLabel.getOffsetY();
			}

			public void setAlignment(byte align)
			{
				NodeLabelWrapper.this.originalLabel.setAlignment(align);
			}

			public byte getAlignment()
			{
				return NodeLabelWrapper.this.originalLabel.getAlignment();
			}

			public L getTextLocation()
			{
				return NodeLabelWrapper.this.originalLabel.getTextLocation();
			}

			public L getIconLocation()
			{
				return NodeLabelWrapper.this.originalLabel.getIconLocation();
			}

			public double getWidth()
			{
				return NodeLabelWrapper.this.originalLabel.getWidth();
			}

			public double getHeight()
			{
				return NodeLabelWrapper.this.originalLabel.getHeight();
			}

			public String toString()
			{
				return NodeLabelWrapper.this.originalLabel.toString();
			}

			public Font getFont()
			{
				return NodeLabelWrapper.this.originalLabel.getFont();
			}

			public void setFont(Font font)
			{
				NodeLabelWrapper.this.originalLabel.setFont(font);
			}

			public void setFontName(String name)
			{
				NodeLabelWrapper.this.originalLabel.setFontName(name);
			}

			public String getFontName()
			{
				return NodeLabelWrapper.this.originalLabel.getFontName();
			}

			public int getFontSize()
			{
				return NodeLabelWrapper.this.originalLabel.getFontSize();
			}

			public void setFontSize(int size)
			{
				NodeLabelWrapper.this.originalLabel.setFontSize(size);
			}

			public int getFontStyle()
			{
				return NodeLabelWrapper.this.originalLabel.getFontStyle();
			}

			public void setFontStyle(int mask)
			{
				NodeLabelWrapper.this.originalLabel.setFontStyle(mask);
			}

			public String getConfiguration()
			{
				return NodeLabelWrapper.this.originalLabel.getConfiguration();
			}

			public byte getAutoSizePolicy()
			{
				return NodeLabelWrapper.this.originalLabel.getAutoSizePolicy();
			}
		}
	}
}
