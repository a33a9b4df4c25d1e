package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

/**
 * A tile in the path highlighting system.
 */
class ActionHexTile extends GUIComponent {
	/** Size of polygon */
	public static final int SIZE = 37;

	private int r;
	private int c;
	private Color color;
	private Color dcolor;
	private double x;
	private double y;
	private boolean hold=false;
	private int gx;
	private int gy;
	private String selsound;
	private double selvol;
	private int mycode;

	/**
	 * A tile in the path highlighting system.
	 *
	 *@param row the row this tile is located on
	 *@param column the column this tile is located on
	 *@param colr the fill color of this tile
	 *@param dColr the line color of this tile
	 *@param tbsg the owner of this tile
	 */
	public ActionHexTile(int row,int column,Color colr,Color dColr,TBSG tbsg,
		String selectionSound,double volume) {
		// The bounds start as a zero-size box at the tile's map position minus the view offset, so
		// x1 and y1 are screen coordinates.
		super(new HexLocation(row,column).sx()-tbsg.vox(),
		      new HexLocation(row,column).sy()-tbsg.voy(),
			  new HexLocation(row,column).sx()-tbsg.vox(),
			  new HexLocation(row,column).sy()-tbsg.voy(),0,tbsg);
		r=row;
		c=column;
		color=colr;
		dcolor=dColr;
		// x and y keep the unshifted map position. mouseReleased snaps the box back to it and
		// contains() tests against it.
		x=new HexLocation(row,column).sx();
		y=new HexLocation(row,column).sy();
		selsound=selectionSound;
		selvol=volume;
		mycode=0;
	}

	/**
	 * A tile in the path highlighting system.
	 *
	 *@param row the row this tile is located on
	 *@param column the column this tile is located on
	 *@param colr the fill color of this tile
	 *@param dColr the line color of this tile
	 *@param tbsg the owner of this tile
	 */
	public ActionHexTile(int row,int column,Color colr,Color dColr,TBSG tbsg,
		String selectionSound,double volume,int codenum) {
		super(new HexLocation(row,column).sx()-tbsg.vox(),
		      new HexLocation(row,column).sy()-tbsg.voy(),
			  new HexLocation(row,column).sx()-tbsg.vox(),
			  new HexLocation(row,column).sy()-tbsg.voy(),0,tbsg);
		r=row;
		c=column;
		color=colr;
		dcolor=dColr;
		x=new HexLocation(row,column).sx();
		y=new HexLocation(row,column).sy();
		selsound=selectionSound;
		selvol=volume;
		mycode=codenum;
	}

	
	/**
	 * Does nothing; tiles are positioned by mouse handling.
	 */
	public void update() {

	}
	
	/**
	 * If the event is a left-button click on this tile, start holding it.
	 */
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (e.getButton()==MouseEvent.BUTTON1) {
			// Adding the view offset back turns the screen mouse position into map space, which is
			// what contains() expects.
			if (contains(mx+owner.vox(),my+owner.voy())) {
				hold=true;
				// A held tile is raised to layer 2, and mouseReleased drops it back to 0.
				setLayer(2);
			}
		}
	}

	/**
	 *Getter mthod for mycode.
	 */
	public int code() {
		return mycode;
	}

	public void mouseReleased(MouseEvent e) {
		if (e.getButton()==MouseEvent.BUTTON1) {
			// Only a tile that was pressed on offers itself to the GameBar. Any other left release
			// just resets the position.
			if (hold) {
				((GameBar)owner.getGUI().get(new GameBarFinder())).trySet(this,
					selsound,selvol);
			}
			hold=false;
			setLayer(0);
			// Keep the current width and height so the box returns to its home position without
			// being resized.
			int w=x2()-x1();
			int h=y2()-y1();
			setX1((int)(x-owner.vox()));
			setY1((int)(y-owner.voy()));
			setX2(x1()+w);
			setY2(y1()+h);
		}
	}

	/**
	 * dx and dy are old minus new mouse position, so subtracting them moves the box with the
	 * cursor. For example, a mouse moving from 100 to 108 gives dx=-8, and x1 grows by 8.
	 */
	public void drag(int dx, int dy) {
		int w=x2()-x1();
		int h=y2()-y1();
		setX1(x1()-dx);
		setY1(y1()-dy);
		setX2(x1()+w);
		setY2(y1()+h);
	}

	/**
	 * If the dragging is happening on this ActionHexTile, then drag along the
	 * tile.
	 */
	public void mouseDragged(MouseEvent e) {
		// Save the mouse position before super updates mx and my, so the drag distance can be
		// worked out.
		int omx=mx;int omy=my;
		super.mouseDragged(e);
		if (hold) {
			drag(omx-mx,omy-my);
		}
	}

	/** 
	 *Gets the row that this tile drawing will appear in.
	 */
	public int row() {
		return r;
	}

	/**
	 *Gets the column that this tile drawing will appear in.
	 */
	public int col() {
		return c;
	}

	/**
	 *Gets the x coordinate of the starting screen coordinate.
	 */
	public double x() {
		return x;
	}
	
	/**
	 *Gets the y coordinate of the starting screen coordinate.
	 */
	public double y() {
		return y;
	}
	
	/**
	 *Gets the fill color that this tile drawing will be.
	 */
	public Color color() {
		return color;
	}

	/**
	 *Gets the line color that this tile drawing will be.
	 */
	public Color dColor() {
		return dcolor;
	}

	/**
	 *Where the graphics for this tile happen.
	 */
	public Image getImage(int w,int h) {

		BufferedImage temp=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics g=temp.getGraphics();

		int[] px=new   int[6];
		int[] py=new   int[6];
		for (int i=0;i<6;i++) {
			// This is a hexagon of radius SIZE centred at (60, GHexTile.SIZE*cos 30°), with vertex
			// i at 60°*i, so vertex 0 lies at (60+SIZE, centre). x%1 and y%1 add the fractional
			// part of the position.
			px[i]=(int)(SIZE*Math.cos(Math.PI/3*i)+60+x%1);
			py[i]=(int)(SIZE*Math.sin(Math.PI/3*i)+GHexTile.SIZE*
				Math.cos(Math.PI/6)+y%1);
		}
		Polygon p=new Polygon(px,py,6);
		g.setColor(color);
		g.fillPolygon(p);
		g.setColor(dcolor);
		g.drawPolygon(p);
		
		return temp;

	}

	/**
	 *Sets the center of the tile to highlighted thb.
	 */
	public void hilightCenter() {
		// Translucent green with alpha 64 of 255.
		color=new Color(0,255,0,64);
	}

	/**
	 *Sets the edges of the tile to highlighted thb.
	 */
	public void hilightEdges() {
		dcolor=Color.white;
	}

	/**
	 *Unhilights graphics.
	 */
	public void unhilight() {
		color=Color.black;
		dcolor=Color.gray;
	}

	/**
	 *Figures out if this tile contains screen point (tx,ty).
	 */
	public boolean contains(int tx,int ty) {
		int[] px=new   int[6];
		int[] py=new   int[6];
		for (int i=0;i<6;i++) {
			px[i]=(int)(SIZE*Math.cos(Math.PI/3*i)+60+x%1);
			py[i]=(int)(SIZE*Math.sin(Math.PI/3*i)+GHexTile.SIZE*
				Math.cos(Math.PI/6)+y%1);
		}
		Polygon p=new Polygon(px,py,6);
		// The polygon is the same as in getImage, moved by the integer map position, so tx and ty
		// must be map coordinates.
		p.translate((int)x,(int)y);
		return p.contains(tx,ty);
	}

	public boolean scrollMe() {
		// A held tile does not scroll with the view, so it stays under the cursor.
		return !hold;
	}

	/**
	 * For debuggin purposes.
	 */
	public String toString() {
		return "AHT("+row()+","+col()+")";
	}

	/**
	 * Gets the Clip with the selecting noise loaded.
	 */
	public Clip getClip() {
		// The file name is selsound plus ".wav", and selsound also becomes the clip's name.
		return SoundPlayer.loadSoundAsName(selsound+".wav",selvol,selsound);
	}
}
