/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.I;

import C.G.N;
import C.J.L;

import java.awt.geom.Rectangle2D;

/**
 * A node label, placed at the centre of its node's box and moved by its offset.
 */
public class m extends D
{
	fA owner;
	private N labelModel;
	private double rotation;

	/**
	 * Creates a node label with the given text and model.
	 */
	public m(String text, byte model)
	{
		super(text, model);
	}

	/**
	 * Returns the upper left corner of the label: centred in its node's box, moved by its offset.
	 */
	public L getLocation()
	{
		return new L(this.owner.box.getCenterX() - getWidth() / 2 + getOffsetX(),
				this.owner.box.getCenterY() - getHeight() / 2 + getOffsetY());
	}

	/**
	 * Sets the offset so that the label's centre lies at the given point.
	 */
	public void F(double centerX, double centerY)
	{
		setOffset(centerX - this.owner.box.getCenterX(), centerY - this.owner.box.getCenterY());
	}

	/**
	 * Tells whether the label lies wholly inside its node's box.
	 */
	public boolean Z()
	{
		Rectangle2D box = getBox();
		return this.owner.box.contains(box);
	}

	/**
	 * Sets the rotation value.
	 */
	public void C(double rotation)
	{
		this.rotation = rotation;
	}

	/**
	 * Returns the rotation value.
	 */
	public double d()
	{
		return this.rotation;
	}

	/**
	 * Returns the label model.
	 */
	public N C()
	{
		return this.labelModel;
	}

	/**
	 * Sets the label model.
	 */
	public void B(N labelModel)
	{
		this.labelModel = labelModel;
	}
}
