/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.I;

import C.A.H;
import C.G.g;
import C.J.L;

/**
 * An edge label, placed at the midpoint of its edge and moved by its offset.
 */
public class OA extends D
{
	private rA owner;
	private g labelModel;
	private double bValue;
	private double aValue;
	private byte distanceDescriptor;

	/**
	 * Creates an edge label with the given text and model.
	 */
	public OA(String text, byte model)
	{
		super(text, model);
	}

	/**
	 * Returns the upper left corner of the label: centred on its edge's midpoint, moved by its
	 * offset.
	 */
	public L getLocation()
	{
		L midpoint = midpoint();
		return new L(midpoint.getX() - getWidth() / 2 + getOffsetX(), midpoint.getY() - getHeight() / 2 + getOffsetY());
	}

	private L midpoint()
	{
		return new L((this.owner.source.box.getCenterX() + this.owner.target.box.getCenterX()) / 2,
				(this.owner.source.box.getCenterY() + this.owner.target.box.getCenterY()) / 2);
	}

	/**
	 * Returns the offset that puts the label's upper left corner at the given point.
	 */
	public Object D(double x, double y)
	{
		L midpoint = midpoint();
		return new L(x - midpoint.getX() + getWidth() / 2, y - midpoint.getY() + getHeight() / 2);
	}

	/**
	 * Returns the offset that puts the label's centre at the given point.
	 */
	public Object E(double x, double y)
	{
		L midpoint = midpoint();
		return new L(x - midpoint.getX(), y - midpoint.getY());
	}

	/**
	 * Tells whether the label lies on an edge.
	 */
	public boolean P()
	{
		return this.owner != null;
	}

	/**
	 * Tells whether painting the label shows anything: it is visible and has text.
	 */
	public boolean O()
	{
		return isVisible() && !"".equals(getText());
	}

	/**
	 * Returns the position and the distance descriptor.
	 */
	public byte[] W()
	{
		return new byte[] {getPosition(), this.distanceDescriptor};
	}

	/**
	 * Sets the value that {@link #V()} returns.
	 */
	public void B(double value)
	{
		this.bValue = value;
	}

	/**
	 * Returns the value given to {@link #B(double)}.
	 */
	public double V()
	{
		return this.bValue;
	}

	/**
	 * Sets the value that {@link #M()} returns.
	 */
	public void A(double value)
	{
		this.aValue = value;
	}

	/**
	 * Returns the value given to {@link #A(double)}.
	 */
	public double M()
	{
		return this.aValue;
	}

	/**
	 * Sets the distance descriptor.
	 */
	public void B(byte distanceDescriptor)
	{
		this.distanceDescriptor = distanceDescriptor;
	}

	/**
	 * Returns the distance descriptor.
	 */
	public byte L()
	{
		return this.distanceDescriptor;
	}

	/**
	 * Returns the edge of the owning realizer.
	 */
	public H S()
	{
		return this.owner.w();
	}

	/**
	 * Returns the owning edge realizer.
	 */
	public rA U()
	{
		return this.owner;
	}

	/**
	 * Sets the owning edge realizer.
	 */
	public void A(rA owner)
	{
		this.owner = owner;
	}

	/**
	 * Returns the label model.
	 */
	public g K()
	{
		return this.labelModel;
	}

	/**
	 * Sets the label model.
	 */
	public void A(g labelModel)
	{
		this.labelModel = labelModel;
	}
}
