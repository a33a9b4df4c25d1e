/*
 * Shows the whole hex map shrunk into a small panel, with one pixel per tile coloured by owner and
 * a dot beside a tile for each player whose modifiers sit on it, plus a green box marking the main
 * view. calcBG renders the tiles into bg, and paint stretches bg to the panel and draws the view
 * box over it. A Swing timer rebuilds bg whenever the panel size changes. Pressing the mouse
 * recentres the main view on the clicked point.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JApplet;
import javax.swing.Timer;

class GMiniMap extends JApplet implements ActionListener, MouseListener, MouseMotionListener, RemoveSpecially
{
	/**
	 * Player colours indexed by owner number; the same array colours the four flag dots, so player
	 * indices run 0..3.
	 */
	public static final Color[] colors = new Color[]{Color.green, Color.red, Color.cyan, Color.yellow};
	/**
	 * Timer period in milliseconds for the size check in actionPerformed.
	 */
	public static final int TSTEP = 10;
	
	/**
	 * Panel size the map image was last built for; calcBG refreshes these from getWidth/getHeight,
	 * and the timer compares them with the live size to detect a resize.
	 */
	public int WIDTH = 200, HEIGHT = 200;
	public static final String TITLE = "MiniMap";
	
	public Image buffer;
	public Graphics bufg;
	
	public TBSG tbsg;
	private int mx, my;
	private boolean[] buttonsDown = new boolean[]{false, false, false};
	
	/**
	 * Starts as a 1x1 image so paint has something to stretch before the first calcBG.
	 */
	private Image bg = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	private Timer timer;
	
	/**
	 * init runs before tbsg is assigned, so init must not touch tbsg.
	 */
	public GMiniMap(TBSG iTbsg)
	{
		init();
		tbsg = iTbsg;
	}
	
	public void init()
	{
		resize(WIDTH, HEIGHT);
		addMouseListener(this);
		addMouseMotionListener(this);
		timer = new Timer(TSTEP, this);
		timer.start();
	}
	
	/**
	 * Only rebuilds the background image, and only when viewOnly is false; it does not itself ask
	 * Swing to repaint the panel.
	 */
	public void repaint(boolean viewOnly)
	{
		if(!viewOnly) calcBG();
	}
	
	public void remove()
	{
		// Only the timer is stopped here; finalize also detaches the mouse listeners.
		timer.stop();
	}
	
	public void finalize()
	{
		timer.stop();
		removeMouseListener(this);
		removeMouseMotionListener(this);
	}
	
	/**
	 * Rebuilds the map image at the current panel size by scaling each tile's scene position by
	 * panel size over map extent. The x divisor is sx at row 1, column cols, which is the widest
	 * position because odd rows are offset. The y divisor is sy at row rows. With a 200-pixel
	 * panel and an extent of 2000, a tile at sx 1000 lands at x 100.
	 */
	public void calcBG()
	{
		// Graphics of the old bg; it receives a copy of the new image before bg is replaced at the
		// end.
		Graphics g = bg.getGraphics();
		WIDTH = getWidth();
		HEIGHT = getHeight();
		buffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		bufg = buffer.getGraphics();
		
		for(int r = 0; r < tbsg.getRegion().rows(); r ++)
		{
			for(int c = 0; c < tbsg.getRegion().cols(); c ++)
			{
				bufg.setColor(decode(r, c));
				int x = (new HexLocation(r, c)).sx()*WIDTH/(new HexLocation(1, tbsg.getRegion().cols())).sx();
				int y = (new HexLocation(r, c)).sy()*HEIGHT/(new HexLocation(tbsg.getRegion().rows(), 1)).sy();
				// A tile whose object belongs to the current player and is untapped gets a 3x3
				// cross instead of a single pixel.
				if(shine(r, c))
				{
					bufg.drawLine(x - 1, y, x + 1, y);
					bufg.drawLine(x, y - 1, x, y + 1);
				}
				bufg.drawLine(x, y, x, y);
				boolean[] flags = flags(r, c);
				// Flag i is drawn one pixel from the tile: 0 right, 1 up, 2 left, 3 down. It uses
				// that player's colour and becomes a cross when shineflags marks it.
				for(int i = 0; i < flags.length; i ++)
				{
					if(!flags[i]) continue;
					int xx = x;
					int yy = y;
					switch(i)
					{
						case 0: xx = x + 1; yy = y; break;
						case 1: xx = x; yy = y - 1; break;
						case 2: xx = x - 1; yy = y; break;
						case 3: xx = x; yy = y + 1; break;
					}
					bufg.setColor(colors[i]);
					if(shineflags(r, c)[i])
					{
						bufg.drawLine(xx - 1, yy, xx + 1, yy);
						bufg.drawLine(xx, yy - 1, xx, yy + 1);
					}
					bufg.drawLine(xx, yy, xx, yy);
				}
			}
		}
		
		g.drawImage(buffer, 0, 0, this);
		bg = buffer;
	}
	
	/**
	 * Composes the frame off-screen and then draws it in one call. The old bg is stretched to the
	 * current size until the timer notices the change and rebuilds it.
	 */
	public void paint(Graphics g)
	{
		BufferedImage temp = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics bufg = temp.getGraphics();
		
		bufg.drawImage(bg, 0, 0, getWidth(), getHeight(), this);
		bufg.setColor(Color.green);
		// The view box uses calcBG's scale. Its origin is the main view offset (vox, voy), and its
		// width is the holder width minus the 150-pixel strip GameBar takes on the right.
		bufg.drawRect(tbsg.vox()*WIDTH/(new HexLocation(1, tbsg.getRegion().cols())).sx(), tbsg.voy()*HEIGHT/(new HexLocation(tbsg.getRegion().rows(), 1)).sy(), ((tbsg.getOwner().curWidth() - 150)*WIDTH)/(new HexLocation(1, tbsg.getRegion().cols())).sx(), (tbsg.getOwner().curHeight()*HEIGHT)/(new HexLocation(tbsg.getRegion().rows(), 1)).sy());
		
		g.drawImage(temp, 0, 0, getWidth(), getHeight(), this);
	}
	
	public void update(Graphics g)
	{
		paint(g);
	}
	
	public void close()
	{
		
	}
	
	public int curWidth(){return WIDTH;}
	public int curHeight(){return HEIGHT;}
	public void actionPerformed(ActionEvent e)
	{
		// Runs every TSTEP ms; the map is rebuilt only when the panel size differs from the last
		// render, so an unchanged panel costs just this comparison.
		if(WIDTH != getWidth() || HEIGHT != getHeight()) repaint(false);
	}
	/* Map colour of a tile: black off the map, dark gray when empty, light gray when unowned. */
	public Color decode(int r, int c)
	{
		if(tbsg.getRegion().isValidLocation(new HexLocation(r, c)))
		{
			GObject temp = (GObject)(tbsg.getRegion().get(new ObjectAtLocationFinder(r, c)));
			if(temp == null) return Color.gray.darker();
			if(temp.owner() == -1) return Color.gray.brighter();
			return colors[temp.owner()];
		}
		return Color.black;
	}
	
	/**
	 * One slot per player index, set when any modifier on the tile's object belongs to that
	 * player; the inner loop stops at the first match. The region is queried again for each
	 * player.
	 */
	public boolean[] flags(int r, int c)
	{
		boolean[] temp = new boolean[]{false, false, false, false};
		for(int p = 0; p < tbsg.numPlayers(); p ++)
		{
			if(tbsg.getRegion().get(new ObjectAtLocationFinder(r, c)) instanceof ModifierTaker)
			{
				SuperList mods = (((ModifierTaker)tbsg.getRegion().get(new ObjectAtLocationFinder(r, c))).modifiersList());
				for(int i = 0; i < mods.size() && !temp[p]; i ++){
					if(((DAMIcon)mods.get(i)).object().owner() == p)
						temp[p] = true;
				}
				mods.clear();
			}
		}
		
		return temp;
	}
	
	/**
	 * Same scan as flags, but a slot is set only for the current player's own untapped modifier
	 * objects, so other players' dots never get a cross.
	 */
	public boolean[] shineflags(int r, int c)
	{
		boolean[] temp = new boolean[]{false, false, false, false};
		for(int p = 0; p < tbsg.numPlayers(); p ++)
		{
			if(tbsg.getRegion().get(new ObjectAtLocationFinder(r, c)) instanceof ModifierTaker)
			{
				SuperList mods = (((ModifierTaker)tbsg.getRegion().get(new ObjectAtLocationFinder(r, c))).modifiersList());
				for(int i = 0; i < mods.size() && !temp[p]; i ++){
					if(((DAMIcon)mods.get(i)).object().owner() == p && !((DAMIcon)mods.get(i)).object().isTapped() && ((DAMIcon)mods.get(i)).object().owner() == tbsg.player())
						temp[p] = true;
				}
				mods.clear();
			}
		}
		
		return temp;
	}
	
	/**
	 * Text form of decode: ' ' off the map, '-' for an empty tile, '+' when unowned, otherwise the
	 * first digit of the owner number, so owner 12 gives '1'.
	 */
	public char letter(int r, int c)
	{
		if(tbsg.getRegion().isValidLocation(new HexLocation(r, c)))
		{
			GObject temp = (GObject)(tbsg.getRegion().get(new ObjectAtLocationFinder(r, c)));
			if(temp == null) return '-';
			if(temp.owner() == -1) return '+';
			return (temp.owner() + "").charAt(0);
		}
		return ' ';
	}
	
	/**
	 * GObject's default isTapped returns true, so only objects that override it can shine.
	 */
	public boolean shine(int r, int c)
	{
		if(tbsg.getRegion().isValidLocation(new HexLocation(r, c)))
		{
			GObject temp = (GObject)(tbsg.getRegion().get(new ObjectAtLocationFinder(r, c)));
			// The instanceof test also rejects an empty tile, where temp is null.
			if(temp instanceof GObject && (temp.owner() == tbsg.player()))
			return !temp.isTapped();
		}
		return false;
	}
	
	public void mouseEntered(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
	}
	
	public void mouseExited(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
	}
	
	public void mouseClicked(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		// getButton returns 0 when no button changed, so only buttons 1..3 reach the array.
		if(e.getButton() > 0 && e.getButton() <= buttonsDown.length) buttonsDown[e.getButton() - 1] = false;
	}
	
	/**
	 * Inverts calcBG's scaling to get a scene point, then sets the view origin so that point sits
	 * in the middle of the view area left of the 150-pixel bar. With a 200-wide panel, a map
	 * extent of 2000 and a holder 950 wide, a click at x 100 gives 1000 - 400 = 600.
	 */
	public void mousePressed(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		tbsg.setVox(mx*(new HexLocation(1, tbsg.getRegion().cols())).sx()/WIDTH - (tbsg.getOwner().curWidth() - 150)/2);
		tbsg.setVoy(my*(new HexLocation(tbsg.getRegion().rows(), 1)).sy()/HEIGHT - tbsg.getOwner().curHeight()/2);
		tbsg.repaint(true);
	}
	
	public void mouseReleased(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		if(e.getButton() > 0 && e.getButton() <= buttonsDown.length) buttonsDown[e.getButton() - 1] = false;
	}
	
	public void mouseDragged(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
	}
	
	public void mouseMoved(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
	}
}
