/*
 * Shows a menu of text options over a scaled background picture. The user chooses an option by
 * dragging it into a box near the bottom, and the owner is then notified with that option's text.
 * A DragMenuCreator supplies the options, the info text and the layout when the menu is built.
 * getImage draws each frame and also sets the component's size, the drop box position and the box
 * caption, so drop tests depend on it having run. update moves each item that is not held back
 * toward its home slot, and the mouse handlers share the superclass's mx/my with the held index
 * `hold`.
 */
package tbsg;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class DragMenu extends GUIComponent{
	public static final ImageIcon bg=new ImageIcon("nebulamenubg.jpg");
	public static final int LIST_LAYOUT=0;
	private SuperList items=new SuperList();
	private DMItem dest;
	/**
	 * Index into items of the label being dragged, or -1 when none is held.
	 */
	private int hold=-1;
	private int gx;
	private int gy;
	private int layout;
	private String infoText;
	/**
	 * Graphics of the latest frame, kept so fontMetrics measures text in the bold 14 font used for
	 * drawing; it is null until the first getImage.
	 */
	private Graphics g;
	public DragMenu(DragMenuCreator maker) {
		super(0,0,100,100,1,maker.maker());
		for(int i=0;i<maker.numOptions();i++) {
			items.add(new DMItem(i,maker.getOption(i),this));
		}
		// Drop target; getImage replaces its text with the widest option so the measured box width
		// matches what is drawn.
		dest=new DMItem(0,"Drag Selection Here",this);
		layout=maker.layout();
		infoText=maker.getInfoText();
	}
	public int layout() {
		return layout;
	}
	public Image getImage(int sw,int sh) {
		BufferedImage temp=new BufferedImage(sw,sh,BufferedImage.TYPE_INT_RGB);
		g=temp.getGraphics();
		g.setColor(Color.gray);
		// The scale is the larger of the width and height ratios, so the picture covers the whole
		// frame and the overflow is cropped; e.g. an 800x600 frame over a 400x400 picture scales
		// by 2 to 800x800.
		g.drawImage(bg.getImage(),0,0,(int)(Math.max((double)sw/bg.getIconWidth(),(double)sh/bg.getIconHeight())*bg.getIconWidth()),(int)(Math.max((double)sw/bg.getIconWidth(),(double)sh/bg.getIconHeight())*bg.getIconHeight()),null);
		g.setColor(Color.black);
		g.setFont(new Font("Sans Serif",Font.BOLD,14));
		switch(layout) {
		case LIST_LAYOUT:
			String rem=infoText;
			SuperList list=new SuperList();
			// Splits infoText at newlines; the do-while adds at least one line even when the text
			// is empty.
			do {
				if(rem.indexOf("\n")!=-1) {
					list.add(rem.substring(0,rem.indexOf("\n")));
					rem=rem.substring(rem.indexOf("\n")+1);
				}else {
					list.add(rem);
					rem="";
				}
			}while(rem.length()!=0);
			// The first baseline is at most 20 and moves up as lines are added; e.g. sh=600 with 3
			// lines gives min(20, 255) = 20.
			int ty=Math.min(20,sh/2-list.size()*15);
			for(int i=0;i<list.size();i++) {
				g.drawString(""+list.get(i),sw/2-fontMetrics().stringWidth(""+list.get(i))/2,ty+15*i);
			}
			break;
		}
		int max=0;
		for(int i=0;i<items.size();i++) {
			g.drawString(""+items.get(i),((DMItem)items.get(i)).x(),((DMItem)items.get(i)).y());
			// The box caption follows the strictly widest item seen so far, so on a tie the
			// earlier item is kept.
			if(((DMItem)items.get(i)).width(fontMetrics())>max) {
				dest.setText(""+items.get(i));
			}
			max=Math.max(max,((DMItem)items.get(i)).width(fontMetrics()));
		}
		// The box is centred horizontally, max+20 wide and 40 tall, with its top 50 px above the
		// bottom edge.
		dest.dragToPos(sw/2-(max+20)/2,sh-50);
		g.drawRect(dest.x(),dest.y(),max+20,40);
		// Stores the frame size, which update reads back as x2()-x1() and y2()-y1().
		this.setX2(x1()+sw);
		this.setY2(y1()+sh);
		return temp;
	}
	public void update() {
		for(int i=0;i<items.size();i++) {
			((DMItem)items.get(i)).move(dest,items,x2()-x1(),y2()-y1());
		}
	}
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if(e.getButton()==MouseEvent.BUTTON1) {
			for(int i=0;i<items.size();i++) {
				// Hit box runs from the text's left end to its right end, and from 10 px above the
				// baseline down to the baseline; overlapping hits go to the last item because the
				// loop does not break.
				if(mx>((DMItem)items.get(i)).x()&&mx<((DMItem)items.get(i)).x+((DMItem)items.get(i)).width(fontMetrics())&&my>((DMItem)items.get(i)).y()-10&&my<((DMItem)items.get(i)).y()) {
					gx=mx;
					gy=my;
					hold=i;
				}
			}
		}
	}
	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		// Once an item is held, hx()/hy() return the position captured at the start of the drag,
		// so the item follows the mouse offset from where the grab began.
		if(buttonsDown[0]&&hold!=-1) {
			((DMItem)items.get(hold)).dragToPos(mx-gx+((DMItem)items.get(hold)).hx(),my-gy+((DMItem)items.get(hold)).hy());
		}
	}
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if(e.getButton()==MouseEvent.BUTTON1&&hold!=-1) {
			((DMItem)items.get(hold)).release();
			// The drop counts only when the item's baseline point lies strictly inside the box
			// drawn in getImage.
			if(((DMItem)items.get(hold)).x()>dest.x()&&((DMItem)items.get(hold)).y()>dest.y()&&((DMItem)items.get(hold)).x()<dest.x()+dest.width(fontMetrics())+20&&((DMItem)items.get(hold)).y()<dest.y()+40) {
				owner.notify(this,""+items.get(hold));
			}
			hold=-1;
		}
	}
	/**
	 * One draggable label: its home slot comes from the layout, and while free it springs toward
	 * that slot.
	 */
	private class DMItem{
		private int hx;
		private int hy;
		private int dpos;
		private double x;
		private double y;
		private double vx;
		private double vy;
		/**
		 * Position captured when a drag starts; hx()/hy() report it while the item is held.
		 */
		private double cx;
		private double cy;
		private String text;
		private boolean hold;
		private DragMenu myMenu;
		/**
		 * A is the spring pull toward home and B damps the previous velocity, both applied once
		 * per update.
		 */
		public double A=0.1;
		public double B=0.1;
		public DMItem(int pos,String txt,DragMenu menu) {
			text=txt;
			dpos=pos;
			myMenu=menu;
		}
		public void dragToPos(int x,int y) {
			if(!hold) {
				cx=this.x;
				cy=this.y;
			}
			this.x=x;
			this.y=y;
			hold=true;
		}
		public void release() {
			hold=false;
			cx=hx;
			cy=hy;
		}
		public void move(DMItem dest,SuperList items,int sw,int sh) {
			switch(myMenu.layout()) {
			case LIST_LAYOUT:
				hx=sw/2-width(myMenu.fontMetrics())/2;
				String rem=infoText;
				SuperList list=new SuperList();
				do {
					if(rem.indexOf("\n")!=-1) {
						list.add(rem.substring(0,rem.indexOf("\n")));
						rem=rem.substring(rem.indexOf("\n")+1);
					}else {
						list.add(rem);
						rem="";
					}
				}while(rem.length()!=0);
				int ty=Math.min(20,sh/2-list.size()*15);
				// The slot list starts at whichever is lower, the centred block (10 px per item
				// above mid-height) or the info text top, with 20 px per slot; e.g. sh=600, 5
				// items, ty=20 gives 250, and slot 2 sits at 290.
				hy=Math.max(sh/2-items.size()*10,ty)+20*dpos;
				break;
			}
			if(!hold) {
				// spring toward the home position, damped by the current velocity
				double nvx=0;
				double nvy=0;
				// Velocity is replaced rather than accumulated: v = -A·offset - B·v. For example,
				// x=100, hx=50 and vx=0 give vx=-5 and x=95.
				if(Math.pow(x-hx,2)+Math.pow(y-hy,2)>0) {
					nvx-=A*(x-hx);
					nvy-=A*(y-hy);
				}
				if(Math.pow(vx,2)+Math.pow(vy,2)>0) {
					nvx-=B*vx;
					nvy-=B*vy;
				}
				vx=nvx;
				vy=nvy;
				x=x+vx;
				y=y+vy;
			}
		}
		public int x() {
			return (int)x;
		}
		public int y() {
			return (int)y;
		}
		public double vx() {
			return vx;
		}
		public double vy() {
			return vy;
		}
		public String toString() {
			return text;
		}
		public int width(FontMetrics f) {
			return f.stringWidth(text);
		}
		public int hx() {
			if(!hold) {
				return hx;
			}else {
				return (int)cx;
			}
		}
		public int hy() {
			if(!hold) {
				return hy;
			}else {
				return (int)cy;
			}
		}
		public void setText(String txt) {
			text=txt;
		}
	}
	/**
	 * Before the first frame, widths come from a throwaway 1x1 image's default font, not the bold
	 * 14 font.
	 */
	public FontMetrics fontMetrics() {
		if(g!=null) {
			return g.getFontMetrics();
		}else {
			return (new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB)).getGraphics().getFontMetrics();
		}
	}

	public boolean scrollMe() {
		return false;
	}
}
