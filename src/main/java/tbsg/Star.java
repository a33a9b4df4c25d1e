package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
Stars will be things created during the level that will give a collector a bonus if they are allowed to gather there. They work just like planets, but do not have the ability to hold cities or any other modifiers.
*/
class Star extends GUnit
{
	/**
	A nice picture of the sun.
	*/
	private static GImage sun=new GImage(new ImageIcon("sun.jpg"), true);
	private int width;
	private int height;

	/**
	This constructor creates a Star with a certain location and owner.
	*/
	public Star(HexLocation loc, TBSG iTbsg)
	{
		super(loc, iTbsg, -1);
		width=50;
		height=50;
		info="This is a star.";
	}

	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}

	public boolean killMe(){return false;}

	public void paint(Graphics g)
	{
		g.drawImage(sun.getImage(), 0, 0, width, height, null);
	}

	public void mask(Graphics g, Color c)
	{
		g.setColor(c);
		// Masks the whole 50 by 50 box, unlike Planet, which masks only a centered half-size oval.
		g.fillOval(0, 0, width, height);
	}

	public void select(){}

	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(sun.getImage(), 0, 0, w, h, null);
	}


	public SuperList actionList()
	{
		return new SuperList();
	}

	public SuperList modifiersList()
	{
		// Always empty: a Star holds no modifiers.
		return new SuperList();
	}

	/**
	@return A String saying that this is a Star!
	*/
	public String toString(){return "Star";}
}
