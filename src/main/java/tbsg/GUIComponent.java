/*
 * Base for rectangular on-screen panels of the game UI. It stores two corners, a layer number and
 * the owning game. Its AWT listener callbacks record the latest mouse position, held keys and held
 * buttons. Subclasses render through getImage and refresh their state in update.
 */
package tbsg;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

abstract class GUIComponent implements MouseListener, KeyListener, MouseMotionListener, MouseWheelListener
{
	/**
	 * (x, y) and (xx, yy) are opposite corners; GameBar treats x2-x1 as width and y2-y1 as height.
	 */
	private int x, y, xx, yy, layer;
	protected int mx = 0, my = 0;
	/**
	 * buttonsDown holds buttons 1..3 at indices 0..2.
	 */
	protected boolean[] keysDown = new boolean[256], buttonsDown = new boolean[]{false, false, false};
	protected  TBSG owner;
	
	public GUIComponent(int x1, int y1, int x2, int y2, int level, TBSG own)
	{
		x = x1;
		y = y1;
		xx = x2;
		yy = y2;
		owner = own;
		layer = level;
	}
	
	public final int x1(){return x;}
	public final int y1(){return y;}
	public final int x2(){return xx;}
	public final int y2(){return yy;}

	public void setX1(int x1){x = x1;}
	public void setY1(int y1){y = y1;}
	public void setX2(int x2){xx = x2;}
	public void setY2(int y2){yy = y2;}
	
	public final int getLayer(){return layer;}
	public void setLayer(int n){layer = n;}
	
	public void drag(int dx, int dy){}
	
	public abstract Image getImage(int sw, int sh);
	public abstract void update();
	
	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();
		// keysDown is indexed by key code; codes of 256 and above are ignored rather than
		// overrunning the array.
		if(key < keysDown.length) keysDown[key] = true;
	}
	
	public void keyReleased(KeyEvent e)
	{
		int key = e.getKeyCode();
		if(key < keysDown.length) keysDown[key] = false;
	}
	
	public void keyTyped(KeyEvent e)
	{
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
		// getButton returns 0 when no button changed, hence the lower bound; the upper bound drops
		// buttons beyond three.
		if(e.getButton() > 0 && e.getButton() <= buttonsDown.length) buttonsDown[e.getButton() - 1] = false;
	}
	
	public void mousePressed(MouseEvent e)
	{
		mx = e.getX();
		my = e.getY();
		if(e.getButton() > 0 && e.getButton() <= buttonsDown.length) buttonsDown[e.getButton() - 1] = true;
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
	
	/**
	 * Only the pointer position is recorded; the wheel rotation is not read here.
	 */
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		mx = e.getX();
		my = e.getY();
	}
	
	public final TBSG owner(){return owner;}
	public void setTBSG(TBSG t){owner = t;}
	
	public abstract boolean scrollMe();
}
