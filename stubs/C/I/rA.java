/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.I;

import C.A.H;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The realizer of an edge: a line between the centres of its end nodes, and its labels.
 */
public class rA
{
	private final H edge;
	final fA source;
	final fA target;
	private final List<OA> labels = new ArrayList<OA>();

	rA(H edge, fA source, fA target)
	{
		this.edge = edge;
		this.source = source;
		this.target = target;
	}

	/**
	 * Returns the edge this realizer belongs to.
	 */
	public H w()
	{
		return this.edge;
	}

	/**
	 * Returns the number of labels.
	 */
	public int e()
	{
		return this.labels.size();
	}

	/**
	 * Returns the label at the given index.
	 */
	public OA C(int index)
	{
		return this.labels.get(index);
	}

	/**
	 * Takes the label out of this realizer's labels. The label keeps its owner, so it can still paint.
	 */
	public void A(OA label)
	{
		this.labels.remove(label);
	}

	/**
	 * Appends the label and makes this realizer its owner.
	 */
	public void B(OA label)
	{
		this.labels.add(label);
		label.A(this);
	}

	/**
	 * Draws the line in black, two units wide, then paints the labels in index order.
	 */
	public void paint(Graphics2D gfx)
	{
		gfx.setColor(Color.BLACK);
		gfx.setStroke(new BasicStroke(2));
		paintSloppy(gfx);
	}

	/**
	 * Draws the line with the current colour and stroke, then paints the labels in index order.
	 */
	public void paintSloppy(Graphics2D gfx)
	{
		gfx.draw(new Line2D.Double(this.source.box.getCenterX(), this.source.box.getCenterY(),
				this.target.box.getCenterX(), this.target.box.getCenterY()));
		for (int i = 0; i < this.labels.size(); i++)
		{
			this.labels.get(i).paint(gfx);
		}
	}
}
