package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Follows the mouse cursor as gobs are dragged within the DetailedActionMenu.
 */
class DragMask extends GUIComponent {

	private int x;
	private int y;
	private GObject myGob;

	/**
	 * Set up a DragMask for GObject 'gob'
	 */
	public DragMask(GObject gob, TBSG tbsg) {
		// The box is centred on the gob's position and is as large as the gob.
		super(gob.x()-gob.w()/2,gob.y()-gob.h()/2,gob.x()+gob.w()/2,
			  gob.y()+gob.h()/2,2,tbsg);
		x=gob.x();
		y=gob.y();
		myGob=gob;
	}

	public boolean scrollMe() {
		// The mask scrolls with the map view.
		return true;
	}

	public Image getImage(int sw, int sh) {
		BufferedImage img=new BufferedImage(myGob.w(),myGob.h(),
			BufferedImage.TYPE_INT_ARGB);
		Graphics g=img.getGraphics();

		myGob.mask(g,new Color(128,128,128,128));

		return img;
	}

	public void update() {
	}

	/**
	 * Drags the mask
	 * element.
	 */
	public void drag(int dx, int dy) {
		// Here dx and dy are added, not subtracted, and the size is re-read from the gob on each
		// step.
		setX1(x1()+dx);
		setY1(y1()+dy);

		setX2(x1()+myGob.w());
		setY2(y1()+myGob.h());
	}

	/**
	 * Getter method for the object this dragmask contains.
	 */
	public GObject object() {
		return myGob;
	}
}
