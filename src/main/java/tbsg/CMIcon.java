package tbsg;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Corner menu icons.
 */
class CMIcon extends GUIComponent implements ActionListener,RemoveSpecially {
	/** Movement constants */
	public static double A=0.3;
	/** Movement constants */
	public static double B=0.1;

	private boolean moved=false;
	private int hx;
	private int hy;
	private double x;
	private double y;
	private double vx;
	private double vy;
	private double cx;
	private double cy;
	private String text;
	private boolean hold;
	private CornerMenu parent;
	private GObject myObject;
	private char hotkey;	
	private Image myPic;
	private int mouseOverTime=0;
	private TipText tt;

	/**
	 * Set up a CMIcon
	 */
	public CMIcon(String txt,CornerMenu parentThing) {
		// Starts as a 25 by 25 box at the menu's top-left corner on layer 2.
		super(parentThing.x1(),parentThing.y1(),parentThing.x1()+25,
			  parentThing.y1()+25,2,parentThing.owner());
		text=txt;
		parent=parentThing;
		x=hx;
		y=hy;
		mouseOverTime=0;

		// The picture is the text drawn once here, so a later setText does not change it.
		myPic=new BufferedImage(25,25,BufferedImage.TYPE_INT_RGB);
		Graphics g=myPic.getGraphics();
		g.drawString(text,0,10);
	}

	/** 
	 *Returns this icon's active TipText object.
	 */
	public TipText getTipTextObject() {
		return tt;
	}

	public void remove() {

	}

	public void finalize() {

	}

	public boolean scrollMe() {
		return false;
	}

	/**
	 * Getter method for the text this CMIcon says.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Updates mouse overtime.
	 */
	public void actionPerformed(ActionEvent e) {
		// Hover is counted only while this icon is still in the GUI list.
		if (owner().getGUI().indexOf(this)!=-1) {
			if (mx>=x1() && mx<=x2() && my>=y1() && my<=y2()) {
				mouseOverTime++;
			} else {
				mouseOverTime=0;
				owner().getGUI().remove(tt);
			}

			// Holding the first mouse button hides the tip and restarts the count.
			if (buttonsDown[0]) {
				mouseOverTime=0;
				owner().getGUI().remove(tt);
			}

			// The tip is made once, when hovering reaches exactly 10 ticks. The count keeps rising
			// past 10, so it is not recreated each tick.
			if (mouseOverTime==10) {
				tt=new TipText(text,mx,my,owner());
				tt.setLocation(mx,my);
				owner().getGUI().add(tt);
			}
		}
	}

	/**
	 *Sets the GObject that this CMIcon refers to.
	 */
	public void setObject(GObject g) {
		myObject=g;
	}

	/**
	 * Moves all items to new correct locations
	 */
	public void update() {

		// On the first update the icon jumps straight to its home point instead of gliding there.
		if (!moved) {
				calcHxHy(true);
				moved=true;

				x=hx;
				y=hy;
		}


		move(new SuperList(),true,owner.getOwner().curWidth(),
			owner.getOwner().curHeight());
	}

	/**
	 *Makes an image and returns it. :)
	 */
	public Image getImage(int w,int h) {
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics g=img.getGraphics();
		if (moved) {
			g.drawImage(myPic,0,0,null);
		}
		return img;
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (moved) {
			// Only an icon on the topmost layer reacts to a press inside its box.
			if (owner.highestLayer()==getLayer() && mx>=x1() && mx<=x2() &&
			my>=y1() && my<=y2()) {
				// Centres the icon on the cursor. With the mouse at (40,40) and a 25 px box, the
				// top-left goes to (28,28).
				dragToPos(mx-(x2()-x1())/2,my-(y2()-y1())/2);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if (moved) {
			if (hold) {
				mouseOverTime=0;
				owner().getGUI().remove(tt);
			}
			release();
		}
	}

	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		if (moved) {
			if (hold) {
				dragToPos(mx-(x2()-x1())/2,my-(y2()-y1())/2);
			}
			mouseOverTime=0;
			owner().getGUI().remove(tt);
		}
	}

	/**
	 * Sets icon position so that the top left pixel is at (destx,desty).
	 */
	public void dragToPos(int destx,int desty) {
		// The position from before the first drag step is kept in cx and cy, and hx() and hy()
		// report it while held.
		if (!hold) {
			cx=x;
			cy=y;
		}
		x=destx;
		y=desty;
		hold=true;
	}

	/**
	 * Sets the icon's position to its destination point.
	 */
	public void release() {
		hold=false;
		// After release, cx and cy go back to home, and move() pulls the icon there.
		cx=hx;
		cy=hy;

		((GameBar)owner().getGUI().get(new GameBarFinder())).trySet(this);
	}

	/**
	 * Calculates the destination x and y for this icon.
	 */
	public void calcHxHy(boolean group) {

		// These are fixed home slots inside the 35 by 65 corner menu. Any other text keeps its
		// previous home.
		if (text.equals("End Turn")) {
			hx=5;
			hy=5;
		} else if (text.equals("Save & End")) {
			hx=5;
			hy=35;
		}
	}

	/**
	 * Moves the icon toward its destination point.
	 */
	public void move(SuperList ams,boolean group,int sw, int sh) {

		calcHxHy(group);
			
		if (!hold) {
			double nvx=0;
			double nvy=0;
			// Damped spring: the new velocity is -A times the offset from home, minus B times the
			// old velocity. Starting 10 px from home at rest gives vx=-3, leaving the icon 7 px
			// away.
			if (Math.pow(x-hx,2)+Math.pow(y-hy,2)>0) {
				nvx-=A*(x-hx);
				nvy-=A*(y-hy);
			}

			if (Math.pow(vx,2)+Math.pow(vy,2)>0) {
				nvx-=B*vx;
				nvy-=B*vy;
			}

			vx=nvx;
			vy=nvy;

			x+=vx;
			y+=vy;
		}

		// The bounds follow x and y even while held, which is how a drag moves the box.
		setX1((int)x);
		setY1((int)y);
		setX2((int)x+25);
		setY2((int)y+25);
	}

	/**
	 * Gets the icon's x position.
	 */
	public int x() {
		return (int)x;
	}

	/**
	 * Gets the icon's y position.
	 */
	public int y() {
		return (int)y;
	}

	/** 
	 * Getter method for the x velocity.
	 */
	public double vx() {
		return vx;
	}

	/**
	 * Getter method for the y velocity.
	 */
	public double vy() {
		return vy;
	}

	public String toString() {
		return text;
	}

	/**
	 *Returns the width that the contained text would take up.
	 */
	public int width(FontMetrics f) {
		return f.stringWidth(text);
	}

	/**
	 * Getter method for the icon's destination x position.
	 */
	public int hx() {
		if (!hold) {
			return hx;
		}
		return (int)cx;
	}

	/**
	 * Getter method for the icon's destination y position.
	 */
	public int hy() {
		if (!hold) {
			return hy;
		}
		return (int)cy;
	}

	/**
	 *Sets this icon's contained text.
	 */
	public void setText(String txt) 
	{
		text=txt;
	}

	/**
	 *Gets the GObject that this CMIcon refers to.
	 */
	public GObject object() {
		return myObject;
	}

	/**
	 *Getter method for the CMIcon's private hotkey.
	 */
	public char hotkey() {
		return hotkey;
	}

	/**
	 * Sets this CMIcon's hotkey.
	 */
	public void setHotkey(char c) {
		hotkey=c;
	}
}
