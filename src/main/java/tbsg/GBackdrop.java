/*
 * Background picture anchored to a hex cell. It is loaded from a file name and keeps the image
 * size, row, column and file name, while its GHexTile base supplies the pixel position.
 */
package tbsg;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

class GBackdrop extends GHexTile {
	private Image img;
	private int w;
	private int h;
	private int r;
	private int c;
	private String fname;
	/**
	 * Arguments are (row, column, file name), in that order.
	 */
	public GBackdrop(int y,int x,String pic) {
		super(y,x,0,Color.black,Color.black);
		ImageIcon temp=new ImageIcon(pic);
		w=temp.getIconWidth();
		h=temp.getIconHeight();
		img=temp.getImage();
		fname=pic;
		r=y;
		c=x;
	}
	public Image getImage() {
		return img;
	}
	public int w() {
		return w;
	}
	public int h() {
		return h;
	}
	public int row() {
		return r;
	}
	public int col() {
		return c;
	}
	public String fname() {
		return fname;
	}
}
