/*
 * A one-line tooltip: a pale yellow box 12 pixels high with black text, its width measured with
 * the default font metrics of a throwaway one-pixel image.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

class TipText extends GUIComponent {
	String text;
	int x;
	int y;

	public TipText(String txt, int tx, int ty, TBSG tbsg) {
		// Places the box so its right edge sits at tx and its bottom at ty, whereas setLocation
		// anchors the left edge at nx.
		super(tx - new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics().stringWidth(txt), ty - 12, tx, ty, 2, tbsg);
		text = txt;
		x = tx;
		y = ty;
	}

	public boolean scrollMe() {
		return false;
	}

	public void update() {
	}

	public Image getImage(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(255, 255, 128));
		g.fillRect(0, 0, g.getFontMetrics().stringWidth(text), 12);
		g.setColor(Color.black);
		g.drawString(text, 0, 10);
		return img;
	}

	public void setLocation(int nx, int ny) {
		x = nx;
		y = ny;
		setX1(x);
		setY1(y);
		setX2(x + new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics().stringWidth(text));
		setY2(y + 12);
	}
}
