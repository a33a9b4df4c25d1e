package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 *Menu containing icons with functions the user can call upon and also
 *end the turn or save the game before exiting.
 */
class CornerMenu extends GUIComponent {

	private GObject display;
	private boolean showSecondary;

	/**
	 *Set up the corner menu with the basic variables and the two other
	 *basic icons, endturn and saveexit.
	 */
	public CornerMenu(int x1,int y1,int x2,int y2,int level,TBSG own) {
		super(x1,y1,x2,y2,level,own);
		// The icons read this menu's corner, so they are created after super has set the bounds.
		owner().getGUI().add(new CMIcon("End Turn",this));
		owner().getGUI().add(new CMIcon("Save & End",this));
	}

	public boolean scrollMe() {
		return false;
	}

	/**
	 *Constructs and returns the image for this menu.
	 */
	public Image getImage(int sw,int sh) {
		BufferedImage temp=new BufferedImage(x2()-x1(),y2()-y1(),
			BufferedImage.TYPE_INT_RGB);
		Graphics g=temp.getGraphics();
		g.setColor(Color.gray);
		g.fillRect(0,0,x2()-x1(),y2()-y1());
		return temp;
	}

	/**
	 *Sets the correct positioning for the CornerMenu on the map window.
	 */
	public void update() {
		// Pinned top-left at 35 by 65 on every update, which fits the two icons homed at y 5 and y
		// 35.
		setX1(0);
		setY1(0);
		setX2(x1()+35);
		setY2(y1()+65);
	}

}
