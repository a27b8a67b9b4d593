/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.I;

import C.J.K;
import C.J.L;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;

/**
 * The base of node and edge labels: text, font, colours, offset and size. A label is placed on its
 * owner by its subclass, moved by its offset, and is as large as its text and icon plus its insets.
 */
public abstract class D implements Cloneable
{
	private String text;
	private byte model;
	private byte position;
	private Object modelParameter;
	private boolean visible = true;
	private double offsetX;
	private double offsetY;
	private boolean offsetDirty;
	private boolean sizeDirty = true;
	private double contentWidth;
	private double contentHeight;
	private Font font = new Font("Dialog", Font.PLAIN, 12);
	private Color textColor = Color.BLACK;
	private Color backgroundColor;
	private Color lineColor;
	private Insets insets = new Insets(2, 2, 2, 2);
	private Icon icon;
	private byte iconTextGap = 4;
	private byte alignment;
	private byte autoSizePolicy;
	private byte verticalTextPosition;
	private byte horizontalTextPosition;
	private boolean underlinedTextEnabled;
	private double rotationAngle;
	private String configuration;
	private Object userData;

	/**
	 * Creates a label with the given text and model.
	 */
	protected D(String text, byte model)
	{
		this.text = text;
		this.model = model;
	}

	/**
	 * Returns the upper left corner of the label's box.
	 */
	public abstract L getLocation();

	/**
	 * Paints nothing when the label is invisible or its text is empty. Otherwise paints its icon,
	 * then each line of its text, in its font and text colour, at successive baselines.
	 */
	public void paint(Graphics2D gfx)
	{
		if (!this.visible || "".equals(this.text))
		{
			return;
		}
		if (this.icon != null)
		{
			L iconLocation = getIconLocation();
			this.icon.paintIcon(null, gfx, (int) iconLocation.getX(), (int) iconLocation.getY());
		}
		L textLocation = getTextLocation();
		LineMetrics metrics = this.font.getLineMetrics(this.text, gfx.getFontRenderContext());
		gfx.setFont(this.font);
		gfx.setColor(this.textColor);
		float baseline = (float) textLocation.getY() + metrics.getAscent();
		for (String line : lines())
		{
			gfx.drawString(line, (float) textLocation.getX(), baseline);
			baseline += metrics.getHeight();
		}
	}

	/**
	 * The lines of the text: split at \n and \r, runs of them collapsed.
	 */
	private List<String> lines()
	{
		List<String> lines = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(this.text, "\n\r");
		while (tokenizer.hasMoreTokens())
		{
			lines.add(tokenizer.nextToken());
		}
		return lines;
	}

	/**
	 * Returns a shallow copy of this label.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}

	/**
	 * Copies the plain values of the given label into this one.
	 */
	public void adoptValues(D other)
	{
		this.text = other.text;
		this.model = other.model;
		this.position = other.position;
		this.visible = other.visible;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.font = other.font;
		this.textColor = other.textColor;
		this.backgroundColor = other.backgroundColor;
		this.lineColor = other.lineColor;
		this.insets = other.insets;
		this.iconTextGap = other.iconTextGap;
		this.alignment = other.alignment;
		this.autoSizePolicy = other.autoSizePolicy;
		this.verticalTextPosition = other.verticalTextPosition;
		this.horizontalTextPosition = other.horizontalTextPosition;
		this.underlinedTextEnabled = other.underlinedTextEnabled;
		this.rotationAngle = other.rotationAngle;
		this.configuration = other.configuration;
		this.sizeDirty = true;
	}

	/**
	 * Writes the plain values of this label.
	 */
	public void write(ObjectOutputStream out) throws IOException
	{
		out.writeObject(this.text);
		out.writeByte(this.model);
		out.writeByte(this.position);
		out.writeBoolean(this.visible);
		out.writeDouble(this.offsetX);
		out.writeDouble(this.offsetY);
		out.writeObject(this.font);
		out.writeObject(this.textColor);
		out.writeObject(this.backgroundColor);
		out.writeObject(this.lineColor);
		out.writeObject(this.insets);
		out.writeByte(this.iconTextGap);
		out.writeByte(this.alignment);
		out.writeByte(this.autoSizePolicy);
		out.writeByte(this.verticalTextPosition);
		out.writeByte(this.horizontalTextPosition);
		out.writeBoolean(this.underlinedTextEnabled);
		out.writeDouble(this.rotationAngle);
		out.writeObject(this.configuration);
	}

	/**
	 * Reads the plain values of this label, as written by {@link #write(ObjectOutputStream)}.
	 */
	public void read(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		this.text = (String) in.readObject();
		this.model = in.readByte();
		this.position = in.readByte();
		this.visible = in.readBoolean();
		this.offsetX = in.readDouble();
		this.offsetY = in.readDouble();
		this.font = (Font) in.readObject();
		this.textColor = (Color) in.readObject();
		this.backgroundColor = (Color) in.readObject();
		this.lineColor = (Color) in.readObject();
		this.insets = (Insets) in.readObject();
		this.iconTextGap = in.readByte();
		this.alignment = in.readByte();
		this.autoSizePolicy = in.readByte();
		this.verticalTextPosition = in.readByte();
		this.horizontalTextPosition = in.readByte();
		this.underlinedTextEnabled = in.readBoolean();
		this.rotationAngle = in.readDouble();
		this.configuration = (String) in.readObject();
		this.sizeDirty = true;
	}

	/**
	 * Measures the text with a default font render context.
	 */
	public void calculateSize()
	{
		calculateSize(new FontRenderContext(null, true, true));
	}

	/**
	 * Measures the content, the icon and the lines of the text beside it, with the given context.
	 */
	public void calculateSize(FontRenderContext context)
	{
		List<String> lines = lines();
		double width = 0;
		for (String line : lines)
		{
			width = Math.max(width, this.font.getStringBounds(line, context).getWidth());
		}
		double height = lines.size() * this.font.getLineMetrics(this.text, context).getHeight();
		if (this.icon != null)
		{
			width += this.icon.getIconWidth() + this.iconTextGap;
			height = Math.max(height, this.icon.getIconHeight());
		}
		this.contentWidth = width;
		this.contentHeight = height;
		this.sizeDirty = false;
	}

	/**
	 * Marks the size to be measured again before it is next read.
	 */
	public void setSizeDirty()
	{
		this.sizeDirty = true;
	}

	/**
	 * Tells whether the size is to be measured again.
	 */
	public boolean isSizeDirty()
	{
		return this.sizeDirty;
	}

	/**
	 * Returns the width of the content, measured first if the size is dirty.
	 */
	public double getContentWidth()
	{
		if (this.sizeDirty)
		{
			calculateSize();
		}
		return this.contentWidth;
	}

	/**
	 * Returns the height of the content, measured first if the size is dirty.
	 */
	public double getContentHeight()
	{
		if (this.sizeDirty)
		{
			calculateSize();
		}
		return this.contentHeight;
	}

	/**
	 * Gives the content a width; the size is then no longer measured.
	 */
	public void setContentWidth(double width)
	{
		setContentSize(width, getContentHeight());
	}

	/**
	 * Gives the content a height; the size is then no longer measured.
	 */
	public void setContentHeight(double height)
	{
		setContentSize(getContentWidth(), height);
	}

	/**
	 * Gives the content a size; the size is then no longer measured.
	 */
	public void setContentSize(double width, double height)
	{
		this.contentWidth = width;
		this.contentHeight = height;
		this.sizeDirty = false;
	}

	/**
	 * Returns the width of the label: its content and insets.
	 */
	public double getWidth()
	{
		return getContentWidth() + this.insets.left + this.insets.right;
	}

	/**
	 * Returns the height of the label: its content and insets.
	 */
	public double getHeight()
	{
		return getContentHeight() + this.insets.top + this.insets.bottom;
	}

	/**
	 * Returns the box of the label on its owner.
	 */
	public K getBox()
	{
		L location = getLocation();
		return new K(location.getX(), location.getY(), getWidth(), getHeight());
	}

	/**
	 * Tells whether the point lies in the label's box.
	 */
	public boolean contains(double x, double y)
	{
		return getBox().contains(x, y);
	}

	/**
	 * Tells whether the rectangle meets the label's box.
	 */
	public boolean intersects(double x, double y, double width, double height)
	{
		return getBox().intersects(x, y, width, height);
	}

	/**
	 * Grows the rectangle so that it holds the label's box.
	 */
	public void calcUnionRect(Rectangle2D rect)
	{
		rect.add(getBox());
	}

	/**
	 * Returns where the icon is painted: inside the insets.
	 */
	public L getIconLocation()
	{
		L location = getLocation();
		return new L(location.getX() + this.insets.left, location.getY() + this.insets.top);
	}

	/**
	 * Returns the upper left corner of the text: inside the insets, right of the icon.
	 */
	public L getTextLocation()
	{
		L location = getIconLocation();
		double iconWidth = this.icon == null ? 0 : this.icon.getIconWidth() + this.iconTextGap;
		return new L(location.getX() + iconWidth, location.getY());
	}

	/**
	 * The stand-in shows no view, so there is nothing to repaint.
	 */
	public void repaint()
	{
	}

	/**
	 * Returns the text.
	 */
	public String getText()
	{
		return this.text;
	}

	/**
	 * Sets the text; its size is measured again.
	 */
	public void setText(String text)
	{
		this.text = text;
		this.sizeDirty = true;
	}

	/**
	 * Returns the text.
	 */
	public String toString()
	{
		return String.valueOf(this.text);
	}

	/**
	 * Returns the model.
	 */
	public byte getModel()
	{
		return this.model;
	}

	/**
	 * Sets the model.
	 */
	public void setModel(byte model)
	{
		this.model = model;
	}

	/**
	 * Returns the position within the model.
	 */
	public byte getPosition()
	{
		return this.position;
	}

	/**
	 * Sets the position within the model.
	 */
	public void setPosition(byte position)
	{
		this.position = position;
	}

	/**
	 * Returns the model parameter.
	 */
	public Object B()
	{
		return this.modelParameter;
	}

	/**
	 * Sets the model parameter.
	 */
	public void setModelParameter(Object modelParameter)
	{
		this.modelParameter = modelParameter;
	}

	/**
	 * Returns the horizontal offset from the label's place on its owner.
	 */
	public double getOffsetX()
	{
		return this.offsetX;
	}

	/**
	 * Returns the vertical offset from the label's place on its owner.
	 */
	public double getOffsetY()
	{
		return this.offsetY;
	}

	/**
	 * Sets the horizontal offset.
	 */
	public void setOffsetX(double offsetX)
	{
		this.offsetX = offsetX;
	}

	/**
	 * Sets the vertical offset.
	 */
	public void setOffsetY(double offsetY)
	{
		this.offsetY = offsetY;
	}

	/**
	 * Sets both offsets.
	 */
	public void setOffset(double x, double y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}

	/**
	 * Marks the offset to be calculated again from the model.
	 */
	public void setOffsetDirty()
	{
		this.offsetDirty = true;
	}

	/**
	 * Tells whether the offset is to be calculated again.
	 */
	public boolean isOffsetDirty()
	{
		return this.offsetDirty;
	}

	/**
	 * Calculates a dirty offset from the model. The stand-in's models place a label at the centre of
	 * its owner, so that offset is zero.
	 */
	public void calculateOffset()
	{
		if (this.offsetDirty)
		{
			setOffset(0, 0);
			this.offsetDirty = false;
		}
	}

	/**
	 * Tells whether the label is painted.
	 */
	public boolean isVisible()
	{
		return this.visible;
	}

	/**
	 * Sets whether the label is painted.
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * Returns the font.
	 */
	public Font getFont()
	{
		return this.font;
	}

	/**
	 * Sets the font; the size is measured again.
	 */
	public void setFont(Font font)
	{
		this.font = font;
		this.sizeDirty = true;
	}

	/**
	 * Returns the font's name.
	 */
	public String getFontName()
	{
		return this.font.getName();
	}

	/**
	 * Sets the font's name, keeping its style and size.
	 */
	public void setFontName(String name)
	{
		setFont(new Font(name, this.font.getStyle(), this.font.getSize()));
	}

	/**
	 * Returns the font's size.
	 */
	public int getFontSize()
	{
		return this.font.getSize();
	}

	/**
	 * Sets the font's size.
	 */
	public void setFontSize(int size)
	{
		setFont(this.font.deriveFont((float) size));
	}

	/**
	 * Returns the font's style.
	 */
	public int getFontStyle()
	{
		return this.font.getStyle();
	}

	/**
	 * Sets the font's style.
	 */
	public void setFontStyle(int mask)
	{
		setFont(this.font.deriveFont(mask));
	}

	/**
	 * Returns the colour of the text.
	 */
	public Color getTextColor()
	{
		return this.textColor;
	}

	/**
	 * Sets the colour of the text.
	 */
	public void setTextColor(Color textColor)
	{
		this.textColor = textColor;
	}

	/**
	 * Returns the background colour.
	 */
	public Color getBackgroundColor()
	{
		return this.backgroundColor;
	}

	/**
	 * Sets the background colour.
	 */
	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Returns the line colour.
	 */
	public Color getLineColor()
	{
		return this.lineColor;
	}

	/**
	 * Sets the line colour.
	 */
	public void setLineColor(Color lineColor)
	{
		this.lineColor = lineColor;
	}

	/**
	 * Returns the insets around the content.
	 */
	public Insets getInsets()
	{
		return this.insets;
	}

	/**
	 * Sets the insets around the content.
	 */
	public void setInsets(Insets insets)
	{
		this.insets = insets;
	}

	/**
	 * Returns the icon, or null.
	 */
	public Icon getIcon()
	{
		return this.icon;
	}

	/**
	 * Sets the icon painted before the text; the size is measured again.
	 */
	public void setIcon(Icon icon)
	{
		this.icon = icon;
		this.sizeDirty = true;
	}

	/**
	 * Returns the gap between icon and text.
	 */
	public byte getIconTextGap()
	{
		return this.iconTextGap;
	}

	/**
	 * Sets the gap between icon and text; the size is measured again.
	 */
	public void setIconTextGap(byte iconTextGap)
	{
		this.iconTextGap = iconTextGap;
		this.sizeDirty = true;
	}

	/**
	 * Returns the alignment.
	 */
	public byte getAlignment()
	{
		return this.alignment;
	}

	/**
	 * Sets the alignment.
	 */
	public void setAlignment(byte alignment)
	{
		this.alignment = alignment;
	}

	/**
	 * Returns the auto size policy.
	 */
	public byte getAutoSizePolicy()
	{
		return this.autoSizePolicy;
	}

	/**
	 * Sets the auto size policy.
	 */
	public void setAutoSizePolicy(byte autoSizePolicy)
	{
		this.autoSizePolicy = autoSizePolicy;
	}

	/**
	 * Returns the vertical text position.
	 */
	public byte getVerticalTextPosition()
	{
		return this.verticalTextPosition;
	}

	/**
	 * Sets the vertical text position.
	 */
	public void setVerticalTextPosition(byte textPosition)
	{
		this.verticalTextPosition = textPosition;
	}

	/**
	 * Returns the horizontal text position.
	 */
	public byte getHorizontalTextPosition()
	{
		return this.horizontalTextPosition;
	}

	/**
	 * Sets the horizontal text position.
	 */
	public void setHorizontalTextPosition(byte textPosition)
	{
		this.horizontalTextPosition = textPosition;
	}

	/**
	 * Tells whether the text is underlined.
	 */
	public boolean isUnderlinedTextEnabled()
	{
		return this.underlinedTextEnabled;
	}

	/**
	 * Sets whether the text is underlined.
	 */
	public void setUnderlinedTextEnabled(boolean underlined)
	{
		this.underlinedTextEnabled = underlined;
	}

	/**
	 * Returns the rotation angle.
	 */
	public double getRotationAngle()
	{
		return this.rotationAngle;
	}

	/**
	 * Sets the rotation angle.
	 */
	public void setRotationAngle(double angle)
	{
		this.rotationAngle = angle;
	}

	/**
	 * Returns the name of the configuration.
	 */
	public String getConfiguration()
	{
		return this.configuration;
	}

	/**
	 * Sets the name of the configuration.
	 */
	public void setConfiguration(String configuration)
	{
		this.configuration = configuration;
	}

	/**
	 * Returns the user data.
	 */
	public Object getUserData()
	{
		return this.userData;
	}

	/**
	 * Sets the user data.
	 */
	public void setUserData(Object userData)
	{
		this.userData = userData;
	}
}
