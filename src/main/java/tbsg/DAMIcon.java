package tbsg;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

/**
 * DetailedActionMenu icons to select options with.
 */
class DAMIcon extends GUIComponent implements ActionListener,
															 RemoveSpecially {
	/** Movement constant */
	public static double A=0.3;
	/** Movement constant */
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
	private GameBar parent;
	private Image myPic;
	private GObject myObject;
	private char hotkey;
	private int mouseOverTime=0;
	private TipText tt;
	private String selsound;
	private double selVol;

	/**
	 * Set up a DAMIcon
	 *
	 *@param txt The text of the icon.
	 *@param parentThing - Who put the icon on the screen?
	 *@param obj - What is this associated with?
	 *@param hkey - What is its keyboard shortcut key?
	 *@param selectionSound - sound to use when selected
	 *@param selectionVolume - volume to use when making selection noise
	 */
	public DAMIcon(String txt,GameBar parentThing,GObject obj,char hkey,
			String selectionSound,double selectionVolume) {
		// Starts as a 25 by 25 box at the GameBar's top-left corner on layer 2.
		super(parentThing.x1(),parentThing.y1(),parentThing.x1()+25,
			  parentThing.y1()+25,2,parentThing.owner());
		text=txt;
		parent=parentThing;
		x=hx;
		y=hy;
		myObject=obj;
		hotkey=hkey;
		mouseOverTime=0;
		selsound=selectionSound;
		selVol=selectionVolume;
	}

	/** 
	 *Returns this icon's active TipText object.
	 */
	public TipText getTipTextObject() {
		return tt;
	}

	/**
	 *Returns the clip to play for the selecting noise.
	 */
	public Clip getClip() {
		return SoundPlayer.loadSoundAsName(selsound+".wav",selVol,selsound);
	}	

	public boolean scrollMe() {
		return false;
	}

	public void remove() {

	}

	public void finalize() {

	}


	/**
	 *Updates mouse overtime.
	 */
	public void actionPerformed(ActionEvent e) {
		if (owner().getGUI().indexOf(this)!=-1) {
			if (mx>=x1() && mx<=x2() && my>=y1() && my<=y2()) {
				mouseOverTime++;
			} else {
				mouseOverTime=0;
				owner().getGUI().remove(tt);
			}

			if (buttonsDown[0]) {
				mouseOverTime=0;
				owner().getGUI().remove(tt);
			}

			if (mouseOverTime==10) {
				tt=new TipText(text,mx,my,owner());
				// Placed so the tip's bottom-right corner sits at the cursor.
				tt.setLocation(mx-tt.x2()+tt.x1(),my-tt.y2()+tt.y1());
				owner().getGUI().add(tt);
			}
		}
	}

	/**
	 * Sets the GObject that this DAMIcon refers to.
	 */
	public void setObject(GObject g) {
		myObject=g;
	}

	/**
	 * Moves all items to new correct locations
	 */
	public void update() {

		if (!moved) {
			// An icon found in the display's action list gets an action slot. Otherwise it gets a
			// modifier slot.
			if (parent.getDisplay() instanceof ActionHolder) {
				SuperList al=((ActionHolder)parent.getDisplay()).actionList();
				if (al.indexOf(this)!=-1) {
					calcHxHy(false);
				} else {
					calcHxHy(true);
				}
				// Every list taken from actionList() or modifiersList() is cleared after use here.
				al.clear();
			} else {
				calcHxHy(true);
			}
			moved=true;

			x=hx;
			y=hy;
		}

		// This runs on every update, so the home slots follow changes in the GameBar and its
		// lists.
		if (parent.getDisplay() instanceof ActionHolder) {

			SuperList al=((ActionHolder)parent.getDisplay()).actionList();

			if (al.indexOf(this)!=-1) {
				move(al,false,owner.getOwner().curWidth(),
					owner.getOwner().curHeight());
			} else {
				SuperList ml=((ModifierTaker)parent.getDisplay()).
					modifiersList();
	
				move(ml,true,owner.getOwner().curWidth(),
					owner.getOwner().curHeight());
				ml.clear();
			}
			al.clear();

		} else {

			SuperList ml=((ModifierTaker)parent.getDisplay()).
				modifiersList();
	
			move(ml,true,owner.getOwner().curWidth(),
				owner.getOwner().curHeight());
			ml.clear();
		}
	}

	/**
	 *Makes an image and returns it. :)
	 */
	public Image getImage(int w,int h) {
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics g=img.getGraphics();
		if (moved) {
			// Nothing is drawn until the first update has placed the icon.
			g.drawImage(myPic,0,0,null);
		}
		return img;
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (moved) {
			if (owner.highestLayer()==getLayer() && mx>=x1() && mx<=x2() &&
			my>=y1() && my<=y2()) {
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

	/**
	 * Moves the DAMIcon dragging
	 */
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
	 * Sets the picture of this icon
	 *
	 * @param pic Image to draw for this icon
	 */
	public void setPic(Image pic) {
		myPic=pic;
	}


	/**
	 *Fetches current picture
	 */
	public Image getPic() { 
		return myPic;
	}

	/**
	 * Sets icon position so that the top left pixel is at (destx,desty).
	 */
	public void dragToPos(int destx,int desty) {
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
		cx=hx;
		cy=hy;
		// Releasing hands this icon and its selection sound to the GameBar.
		parent.trySet(this,selsound,selVol);
	}

	/**
	 * Calculates the destination x and y for this icon.
	 */
	public void calcHxHy(boolean group) {
		// cols is how many 25 px icons fit across the bar less a 10 px margin, and spacing spreads
		// them evenly. A 120 px bar gives cols=4 and spacing=27. A bar under 35 px wide gives
		// cols=0, and the division throws ArithmeticException.
		int infoSize=parent.getDisplay().getInfo().size();
		int leftX=parent.x1();
		int topY=parent.y1();
		int cols=(parent.x2()-parent.x1()-10)/25;
		int spacing=(parent.x2()-parent.x1()-10)/cols;

		if (!group) {
			SuperList al=((ActionHolder)parent.getDisplay()).actionList();
			hx=leftX+5+spacing*(al.indexOf(this)%cols);
			// Rows start below the info lines (10 px each), a square as tall as the bar is wide,
			// and 30 px more. Each row then adds 35 px.
			hy=topY+infoSize*10+parent.x2()-parent.x1()+30+
				(al.indexOf(this)/cols)*35;
			al.clear();
		} else {
			SuperList ml=((ModifierTaker)parent.getDisplay()).modifiersList();
			hx=leftX+5+spacing*(ml.indexOf(this)%cols);
			if (parent.getDisplay() instanceof ActionHolder) {
				SuperList al=((ActionHolder)parent.getDisplay()).actionList();
				// Modifier rows go below the action rows plus one more 35 px row. With 5 actions
				// and 4 columns, modifiers start 70 px below the first action row.
				hy=topY+infoSize*10+parent.x2()-parent.x1()+30+
					(al.size()/cols)*35+35+(ml.indexOf(this)/cols)*35;
				al.clear();
			} else {
				hy=topY+infoSize*10+parent.x2()-parent.x1()+30+
					(ml.indexOf(this)/cols)*35;
			}
			ml.clear();
		}
	}

	/**
	 * Moves the icon toward its destination point.
	 */	
	public void move(SuperList ams,boolean group,int sw, int sh) {

		// The home point is recomputed on every call, so it tracks changes to the lists.
		calcHxHy(group);
			
		if (!hold) {
			double nvx=0;
			double nvy=0;
			if (Math.pow(x-hx,2)+Math.pow(y-hy,2)>0) {
				// Same damped spring as CMIcon: from 10 px away at rest, one step moves 3 px
				// toward home.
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
	 *Gets the GObject that this DAMIcon refers to.
	 */
	public GObject object() {
		return myObject;
	}

	/**
	 *Getter method for the DAMicon's private hotkey.
	 */
	public char hotkey() {
		return hotkey;
	}

	/**
	 * Sets this DAMicon's hotkey.
	 */
	public void setHotkey(char c) {
		hotkey=c;
	}
}
