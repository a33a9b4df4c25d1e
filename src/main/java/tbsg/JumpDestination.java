package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

/**
This class is a position that a player would like to set as his new base.
@see StartingPlace
*/
class JumpDestination extends GUIComponent//Note how I don't extend StartingPlace
{
	public static final int SIZE=37;//Length of each side
	/**
	The row in which this JumpDestination lies
	*/
	private int r;
	/**
	The column in which this JumpDestionation lies
	*/
	private int c;
	/**
	The color of the inside of this JumpDestination
	*/
	private Color color, dcolor;
	/**
	The x-location of this JumpDestination's hexagon center
	*/
	private double x;
	/**
	The y-location of this JumpDestination's hexagon center
	*/
	private double y;
	/**
	True while this JumpDestination is held with the left mouse button
	*/
	private boolean hold=false;
	/**
	The global x-location
	*/
	private int gx;
	/**
	The global y-location
	*/
	private int gy;
	/**
	The name of the sound this JumpDestination should use for selection
	*/
	private String selsound;
	/**
	The volume of this JumpDestination's selection sound
	*/
	private double selvol;
	/**
	The code used to find out which saved position this JumpDestination is supposed to represent
	*/
	private int mycode;
	/**
	The GAction that JumpDestinations produced to see if they can be set right now.
	*/
	private GAction gact;

	private TBSG tbsg;

	/**
	Creates a new JumpDestination in a position, of colors, in the TBSG,
	with a certain sound for mouseover and a certain volume.
	The corresponding GAction is specified
	*/
	public JumpDestination(int row, int column, Color colr, Color dColr, TBSG tbsg, String selectionSound, double volume, GAction gact)
	{
		// The bounds start as a zero-size box at the hex center, shifted by the view offset so
		// they are relative to the scrolled view; x and y keep the unshifted board position.
		super((new HexLocation(row, column)).sx()-tbsg.vox(), (new HexLocation(row, column)).sy()-tbsg.voy(), (new HexLocation(row, column)).sx()-tbsg.vox(), (new HexLocation(row, column)).sy()-tbsg.voy(), 0, tbsg);

		r=row;
		c=column;
		color=colr;
		dcolor=dColr;
		x=(new HexLocation(row, column)).sx();
		y=(new HexLocation(row, column)).sy();

		selsound=selectionSound;
		selvol=volume;

		// Without a code number, code() returns 0.
		mycode=0;

		this.gact=gact;

		this.tbsg=tbsg;
	}

	/**
	Creates a new JumpDestination in a position, of colors, in the TBSG, with a certain code
	that corresponds to the proper saved JumpDestination in the GameBar as well as a certain sound for mouseover and a certain volume.
	The corresponding GAction is specified
	*/
	public JumpDestination(int row, int column, Color colr, Color dColr, TBSG tbsg, String selectionSound, double volume, int codenum, GAction gact)
	{
		super((new HexLocation(row, column)).sx()-tbsg.vox(), (new HexLocation(row, column)).sy()-tbsg.voy(), (new HexLocation(row, column)).sx()-tbsg.vox(), (new HexLocation(row, column)).sy()-tbsg.voy(), 0, tbsg);

		r=row;
		c=column;
		color=colr;
		dcolor=dColr;
		x=(new HexLocation(row, column)).sx();
		y=(new HexLocation(row, column)).sy();

		selsound=selectionSound;
		selvol=volume;

		mycode=codenum;

		this.gact=gact;

		this.tbsg=tbsg;
	}

	/**
	Does nothing yet.
	@see GUIComponent#update()
	*/
	public void update()
	{
	}

	/**
	Whenever the left button is clicked in this JumpDestination's boundaries, this method will become active and set <code>hold</code> to 'true';
	@see GUIComponent#mousePressed(MouseEvent)
	*/
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);

		// mx and my are view-relative. Adding the view offset turns them into board coordinates,
		// which contains() expects because it translates the hexagon by x and y.
		if((e.getButton()==MouseEvent.BUTTON1)&&contains(mx+owner.vox(),my+owner.voy()))//The contains has to do with the relativity of everything
		{
			hold=true;

			// Raised to layer 2 while held; mouseReleased puts it back to layer 0.
			setLayer(2);
		}
	}

	/**
	This method returns the code of this JumpDestination
	*/
	public int code()
	{
		return mycode;
	}

	/**
	When this JumpDestination is dragged onto another and then released, this method will set its location to the center of the other
	@see GUIComponent#mouseReleased(MouseEvent)
	*/
	public void mouseReleased(MouseEvent e)
	{
		if(e.getButton()==MouseEvent.BUTTON1)
		{
			// Size is read before the bounds are rewritten so the box keeps its width and height
			// after snapping.
			int w=x2()-x1();
			int h=y2()-y1();

			if(hold)
			{
				// Saved so row and column can be restored if the tile lookup below throws. trySet
				// is given this object while r and c still hold the previous tile.
				int oldr=r, oldc=c;
				((GameBar)(owner.getGUI().get(new GameBarFinder())) ).trySet(this, selsound, selvol);

				hold=false;

				setLayer(0);

				// Each edge is halved before summing, so odd values can lose a pixel: y1=11, y2=47
				// gives 5+23=28, not 29. tileRow and tileColumn take y before x.
				r=owner.getRegion().tileRow( (y1()/2+y2()/2  +   tbsg.voy()), (x1()/2+x2()/2  +   tbsg.vox()));//The + tbsg.voy() represent the relativity
				c=owner.getRegion().tileColumn( (y1()/2+y2()/2  +   tbsg.voy()), (x1()/2+x2()/2  +   tbsg.vox()));

				HexLocation hl= owner.getRegion().neighborPos(r, c, 5);//Makes sure that SJDs can be centered right on terminal points of HexLocations.

				// HexLocation keeps the row in Y and the column in X.
				r=(int)(hl.getY());
				c=(int)(hl.getX());


				// If the lookup throws, row and column revert and x and y keep their old values,
				// so the box returns to its previous spot.
				try
				{
					x=owner.getRegion().get(r, c).x();
					y=owner.getRegion().get(r, c).y();
				}catch(Exception ex){r=oldr; c=oldc;}
			}

			// Runs on every left release, held or not, so the box is always re-anchored at x and y
			// for the current view offset.
			setX1((int) (x-owner.vox()));
			setY1((int) (y-owner.voy()));
			setX2(x1()  +  w);
			setY2(y1()  +  h);

			// Recolored after every release so the fill reflects gact.isValidNow() at the new
			// position.
			hilightCenter();
		}
	}

	/**
	Called when the mouse is dragged. Modifies the control points of this JumpDestination by dx and dy.
	@param dx The distance to move along the x direction
	@param dy The distance to move along the y direction
	*/
	public void drag(int dx, int dy)
	{
		// Callers pass old minus new mouse position, so subtracting moves the box with the
		// pointer: moving from 100 to 110 gives dx=-10 and x1 grows by 10.
		int w=x2()-x1();
		int h=y2()-y1();

		setX1(x1()-dx);
		setY1(y1()-dy);
		setX2(x1()+w);
		setY2(y1()+h);
	}

	/**
	When this JumpDestination is dragged around, this method will be activated as long as the left mouse button is held down
	@see GUIComponent#mouseDragged(MouseEvent)
	*/
	public void mouseDragged(MouseEvent e)
	{
		// The old mouse position is kept because the delta is taken after super.mouseDragged runs.
		int omx=mx;
		int omy=my;

		super.mouseDragged(e);

		if(hold) drag(omx-mx,omy-my);
	}

	/**
	@return The row that this JumpDestination's center is in.
	*/
	public int row()
	{
		return r;
	}

	/**
	@return The column that this JumpDestination's center is in.
	*/
	public int col()
	{
		return c;
	}

	/**
	@return The X-Position of this JumpDestination's center that is covered.
	@see #y()
	*/
	public double x()
	{
		return x;
	}

	/**
	@return The Y-Position of this JumpDestination's center that is covered.
	@see #x()
	*/
	public double y()
	{
		return y;
	}

	/**
	@return The inside color of this JumpDestination.
	@see #dColor()
	*/
	public Color color()
	{
		return color;
	}

	/**
	@return The outside color of this JumpDestination.
	@see #color()
	*/
	public Color dColor()
	{
		return dcolor;
	}

	/**
	This method paints this JumpDestination
	@param w The width parameter passed to this method
	@param h The height parameter passed to this method
	@return The Image that this JumpDestination paints itself as.
	*/
	public Image getImage(int w, int h)
	{
		// Image-local hexagon of radius 31 centered at (60, GHexTile.SIZE*cos 30°), offset by the
		// fractional parts of x and y. w must be at least 92 to hold the rightmost vertex at 91.
		BufferedImage temp= new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g= temp.getGraphics();

		int [] px=new int[6];
		int [] py=new int[6];

		for(int i=0; i<6; i++)
		{
			// i steps by 60 degrees; for i=0 the vertex is at (91 plus the fraction of x,
			// GHexTile.SIZE*0.866 plus the fraction of y).
			px[i]=(int)(31*Math.cos(Math.PI/3*i)+60+x%1);
			py[i]=(int)(31*Math.sin(Math.PI/3*i)+GHexTile.SIZE*Math.cos(Math.PI/6)+y%1);
		}

		Polygon p=new Polygon(px,py,6);

		g.setColor(color);
		g.fillPolygon(p);
		g.setColor(dcolor);
		g.drawPolygon(p);

		return temp;
	}

	/**
	Hilights the center of this JumpDestination
	*/
	public void hilightCenter()
	{
		// Alpha 64 of 255 keeps the tile underneath visible through the fill.
		if(gact.isValidNow()) color= new Color(0, 255, 0, 64);
		else color= new Color(255, 0, 0, 64);
	}

	/**
	Hilights the edges of this JumpDestination
	*/
	public void hilightEdges()
	{
		dcolor=Color.white;
	}

	/**
	Removes all highlighting from this JumpDestination
	*/
	public void unhilight()
	{
		color=Color.black;
		dcolor=Color.gray;
	}

	/**
	@param tx X-Position to check
	@param ty Y-Position to check
	@return True if the point is within this JumpDestination's center.
	*/
	public boolean contains(int tx, int ty)
	{
		// Builds the same hexagon as getImage, moved by the integer parts of x and y, so tx and ty
		// must be board coordinates, not view coordinates.
		int [] px=new int[6];
		int [] py=new int[6];


		for(int i=0; i<6; i++)
		{
			px[i]=(int)(31*Math.cos(Math.PI/3*i)+60+x%1);
			py[i]=(int)(31*Math.sin(Math.PI/3*i)+GHexTile.SIZE*Math.cos(Math.PI/6)+y%1);
		}

		Polygon p=new Polygon(px,py,6);

		p.translate((int)x,(int)y);

		return p.contains(tx,ty);
	}

	/**
	This method will return true if the GUIComponent thinks it should be scrolled with the primary GUIComponent while the mouse is dragging this GUIComponent.  It returns the opposite of the state of <code>hold</code>.
	@return True if this JumpDestination is scrolling; false otherwise.
	@see #hold
	*/
	public boolean scrollMe()
	{
		// While held, the component is not scrolled with the view, so it stays under the pointer.
		return !hold;
	}

	/**
	@return The String representation of this JumpDestination, currently just its coordinates.
	*/
	public String toString()
	{
		return "JD("+row()+","+col()+")";
	}

	/**
	Returns the mouseover sound of this JumpDestination
	*/
	public Clip getClip()
	{
		// Loads selsound plus ".wav", cached under selsound. A cached clip is also rewound and
		// played. May return null when sounds are off or loading fails.
		return SoundPlayer.loadSoundAsName(selsound+".wav", selvol, selsound);
	}
}
