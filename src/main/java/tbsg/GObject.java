/*
 * Base for everything placed on the hex map. Each object keeps a grid location, a cached screen
 * position derived from it, an owner number and a free-text info block. Subclasses supply drawing,
 * masking, sizing and selection. getImage and getMask call setCorrectSize before allocating, so
 * each rendering uses current dimensions.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

abstract class GObject
{
	private HexLocation myLocation;
	private int sx, sy, owner;
	/**
	 * Sizes start at 1 because a BufferedImage cannot be created with zero width or height.
	 */
	private int w = 1, h = 1;
	private TBSG tbsg;
	protected String info = "";
	
	public GObject(HexLocation loc, TBSG iTbsg, int iown)
	{
		myLocation = loc;
		// The screen position is the hex's scene position shifted 60 pixels right and down by
		// SIZE*cos(30°), which is one row step in HexLocation.sy. setLocation repeats this so the
		// cache follows moves.
		sx = (int)(loc.sx() + 60.0);
		sy = (int)(loc.sy() + Math.cos(Math.PI/6)*GHexTile.SIZE);
		tbsg = iTbsg;
		owner = iown;
	}

	public HexLocation location(){return myLocation;}
	public void setLocation(HexLocation loc)
	{
		myLocation = loc;
		sx = (int)(loc.sx() + 60.0);
		sy = (int)(loc.sy() + Math.cos(Math.PI/6)*GHexTile.SIZE);
	}
	
	public boolean occupies(HexLocation loc){return (myLocation.getY() == loc.getY() && myLocation.getX() == loc.getX());}
	
	public final Image getImage()
	{
		setCorrectSize();
		Image temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();
		paint(g);
		return temp;
	}
	
	public final Image getMask()
	{
		setCorrectSize();
		Image temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();
		mask(g, new Color(128, 128, 128, 128));
		return temp;
	}
	
	public abstract void paint(Graphics g);
	public abstract void mask(Graphics g, Color m);
	public abstract boolean killMe();
	/**
	 * Default is tapped, so a subclass must override this to be shown as ready.
	 */
	public boolean isTapped(){return true;}
	
	public int x(){return sx;}
	public int y(){return sy;}
	public int w(){return w;}
	public int h(){return h;}
	
	public void setW(int width){w = width;}
	public void setH(int height){h = height;}
	
	public abstract void setCorrectSize();

	public abstract void select();
	
	public final Image getIcon(int w, int h)
	{
		Image temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();
		drawIcon(g, w, h);
		return temp;
	}
	public abstract void drawIcon(Graphics g, int w, int h);
	
	/**
	 * Splits info on newlines into one entry per line. An empty info still yields one empty entry
	 * because the body runs before the test. A trailing newline adds no empty last entry, so
	 * "a\nb\n" gives ["a", "b"].
	 */
	public final SuperList getInfo()
	{
		String rem = info;
		SuperList list = new SuperList();
		do
		{
			if(rem.indexOf("\n") != -1)
			{
				list.add(rem.substring(0, rem.indexOf("\n")));
				rem = rem.substring(rem.indexOf("\n") + 1);
			}
			else{
				list.add(rem);
				rem = "";
			}
		}while(rem.length() != 0);
		
		return list;
	}
	
	public final TBSG getTBSG(){return tbsg;}
	public final int owner(){return owner;}
	public final void setOwner(int own){owner = own;}
	
	/**
	 * row is the y coordinate and col the x, matching HexLocation's (row, column) constructor
	 * order.
	 */
	public int row(){return (int)(myLocation.getY());}
	public int col(){return (int)(myLocation.getX());}
}
