/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.I;

import C.A.Y;
import C.J.K;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The realizer of a node: its box, fill colour and labels.
 */
public class fA
{
	private final Y node;
	final K box;
	private final List<m> labels = new ArrayList<m>();
	private Color fillColor = Color.LIGHT_GRAY;

	fA(Y node, K box)
	{
		this.node = node;
		this.box = box;
	}

	/**
	 * Returns the node this realizer belongs to.
	 */
	public Y getNode()
	{
		return this.node;
	}

	/**
	 * Returns the number of labels.
	 */
	public int labelCount()
	{
		return this.labels.size();
	}

	/**
	 * Returns the label at the given index.
	 */
	public m getLabel(int index)
	{
		return this.labels.get(index);
	}

	/**
	 * Takes the label out of this realizer's labels. The label keeps its owner, so it can still paint.
	 */
	public void removeLabel(m label)
	{
		this.labels.remove(label);
	}

	/**
	 * Appends the label and makes this realizer its owner.
	 */
	public void addLabel(m label)
	{
		this.labels.add(label);
		label.owner = this;
	}

	/**
	 * Sets the colour the box is filled with.
	 */
	public void setFillColor(Color fillColor)
	{
		this.fillColor = fillColor;
	}

	/**
	 * Fills and outlines the box, then paints the labels in index order.
	 */
	public void paint(Graphics2D gfx)
	{
		paint(gfx, true);
	}

	/**
	 * Only fills the box, then paints the labels in index order.
	 */
	public void paintSloppy(Graphics2D gfx)
	{
		paint(gfx, false);
	}

	private void paint(Graphics2D gfx, boolean outlined)
	{
		gfx.setColor(this.fillColor);
		gfx.fill(this.box);
		if (outlined)
		{
			gfx.setColor(Color.BLACK);
			gfx.draw(this.box);
		}
		for (int i = 0; i < this.labels.size(); i++)
		{
			this.labels.get(i).paint(gfx);
		}
	}
}
