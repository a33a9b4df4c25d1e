/*
 * One hex cell of a staggered grid. Its pixel position is fixed from row and column at
 * construction, and it carries a fill colour, an edge colour and a code. It can render its outline
 * or test whether a point falls inside it.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

class GHexTile {
	public static final int SIZE=40;
	public static final int SPACING=3;
	private int code;
	private int r;
	private int c;
	private Color color;
	private Color dcolor;
	private double x;
	private double y;
	public GHexTile(int row,int column,int codeNum,Color colr,Color dColr) {
		code=codeNum;
		r=row;
		c=column;
		color=colr;
		dcolor=dColr;
		// Odd rows shift right by 60 px, columns are 120 px apart, and rows step down by
		// SIZE·cos30 ≈ 34.64 px; e.g. row 3, col 2 gives x=300, y≈103.9.
		x=r%2*SIZE*1.5+c*SIZE*SPACING;
		y=r*SIZE*Math.cos(Math.PI/6);
	}
	public int row() {
		return r;
	}
	public int col() {
		return c;
	}
	public double x() {
		return x;
	}
	public double y() {
		return y;
	}
	public Color color() {
		return color;
	}
	public Color dColor() {
		return dcolor;
	}
	public int code() {
		return code;
	}
	public Image getImage() {
		// The image is 122x71 px, with a radius-37 hexagon centred near (60, 34.6) plus the
		// position's fractional part; the caller's drawImage offset supplies the whole pixels.
		BufferedImage temp=new BufferedImage(SIZE*SPACING+2,(int)(SIZE*2*Math.cos(Math.PI/6))+2,BufferedImage.TYPE_INT_ARGB);
		Graphics g=temp.getGraphics();
		int[] px=new int[6];
		int[] py=new int[6];
		for(int i=0;i<6;i++) {
			px[i]=(int)(37.0*Math.cos(Math.PI/3*i)+60.0+x%1);
			py[i]=(int)(37.0*Math.sin(Math.PI/3*i)+SIZE*Math.cos(Math.PI/6)+y%1);
		}
		Polygon p=new Polygon(px,py,6);
		// Only the edge colour is drawn here; the fill colour is not used.
		g.setColor(dcolor);
		g.drawPolygon(p);
		return temp;
	}
	public void hilightCenter() {
		color=new Color(0,255,0,64);
	}
	public void hilightEdges() {
		dcolor=Color.white;
	}
	public void unhilight() {
		color=Color.black;
		dcolor=Color.gray;
	}
	public boolean contains(int tx,int ty) {
		int[] px=new int[6];
		int[] py=new int[6];
		for(int i=0;i<6;i++) {
			px[i]=(int)(37.0*Math.cos(Math.PI/3*i)+60.0+x%1);
			py[i]=(int)(37.0*Math.sin(Math.PI/3*i)+SIZE*Math.cos(Math.PI/6)+y%1);
		}
		Polygon p=new Polygon(px,py,6);
		// Rebuilds getImage's polygon and shifts it by the integer position, so the test matches
		// where the image lands when drawn at x()/y().
		p.translate((int)x,(int)y);
		return p.contains(tx,ty);
	}
}
