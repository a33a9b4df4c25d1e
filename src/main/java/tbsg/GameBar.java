/*
 * Side panel pinned to the right 150 pixels of the game window, showing the selected object with
 * its icon in a top square and its info lines below. An optional bottom square takes an action's
 * second input. Changing the selection cancels any displayed action, rebuilds the GUI's modifier
 * and action icons and clears tip texts. The trySet overloads check whether an item's midpoint
 * lands in the top or bottom square, then route it to setDisplay or to setSecondary, which feeds
 * the displayed action.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

class GameBar extends GUIComponent
{
	private GObject display;
	private boolean showSecondary = false;
	public GameBar(int x1, int y1, int x2, int y2, int level, TBSG own)
	{
		super(x1, y1, x2, y2, level, own);
	}

	public Image getImage(int sw, int sh)
	{
		BufferedImage temp = new BufferedImage(x2() - x1(), y2() - y1(), BufferedImage.TYPE_INT_RGB);
		Graphics g = temp.getGraphics();
		g.setColor(Color.gray);
		g.fillRect(0, 0, x2() - x1(), y2() - y1());
		g.setColor(Color.black);
		// The top square is x2-x1-10 on a side; with the 150 width from update that is 140, the
		// size the icon is drawn at.
		g.fillRect(5, 5, x2() - x1() - 10, x2() - x1() - 10);
		// Uses y2 as the image height, which holds because update keeps y1 at 0.
		if(showSecondary) g.fillRect(5, y2() - (x2() - x1()) - 10, x2() - x1() - 10, x2() - x1() - 10);
		if(display != null)
		{
			g.drawImage(display.getIcon(140, 140), 5, 5, null);
			SuperList info = display.getInfo();
			for(int i = 0; i < info.size(); i ++)
			{
				// Info lines start 30 pixels below the square's span and step 10 apart; the
				// object's own string form goes above them at +10.
				g.drawString(info.get(i) + "", 5, x2() - x1() + 30 + i*10);
			}
			g.drawString(display + "", 5, x2() - x1() + 10);
		}

		return temp;
	}
	
	public void update()
	{
		// getImage reads these bounds, so the bar reflects the holder size from the last update
		// call.
		setX1(owner.getOwner().curWidth() - 150);
		setY1(0);
			setX2(x1() + 150);
		setY2(owner.getOwner().curHeight());
	}
	
	public void setDisplay(DragMask d)
	{
		if(display instanceof GAction) ((GAction)display).cancel();
		if(d != null)
		{
			display = d.object();
			display.select();
			try{
				// A failure to load the select sound is ignored so the selection still completes.
				owner().setSFX(SoundPlayer.loadSoundAsName("select.wav", .9, "select"));
			}
			catch(Exception e){}
		}
		else display = null;
		// A drag-selected object never shows the bottom square, even when it is an action.
		showSecondary = false;
		setDisplayInner();
		owner.getGUI().removeAll(new TipTextFinder());
	}

	public void keyReleased(KeyEvent e)
	{
		// A hotkey selects its icon through the same path as a click, with sound, and then the
		// icon is taken out of the GUI list.
		DAMIcon tdami = ((DAMIcon)(owner.getGUI().get(new HotkeyFinder(e.getKeyChar()))));
		if(tdami != null)
		{
			setDisplay(tdami, true);
			tdami.remove();
		}
	}
	
	public void setDisplay(DAMIcon d, boolean sound)
	{
		if(display instanceof GAction) ((GAction)display).cancel();
		if(d != null)
		{
			display = d.object();
			// Actions get the bottom square so a target can be dropped on it.
			showSecondary = display instanceof GAction;
			display.select();
			if(sound) owner().setSFX(d.getClip());
		}
		else display = null;
		setDisplayInner();
		// The action is started only after the GUI icons for the new display have been rebuilt.
		if(display instanceof GAction) ((GAction)display).startAction(0);
		owner.getGUI().removeAll(new TipTextFinder());
	}

	public void setDisplay(ActionHexTile d)
	{
		if(d != null)
		{
			// Shows whatever object occupies the tile, looked up by row and column in the region.
			display = (GObject)(owner.getRegion().get(new ObjectAtLocationFinder(d.row(), d.col())));
			showSecondary = display instanceof GAction;
			display.select();
		}
		else display = null;
		setDisplayInner();
		owner.getGUI().removeAll(new TipTextFinder());
	}
	
	/**
	 * Replaces every DAMIcon in the GUI with the current display's icons: modifiers first, then
	 * actions, each list rebuilt by the object before it is added. With no display, the GUI is
	 * left without DAMIcons.
	 */
	private void setDisplayInner()
	{
		SuperList gui = owner.getGUI();
		
		gui.removeAll(new DAMIconFinder());
		if(display instanceof ModifierTaker)
		{
			((ModifierTaker)display).findOutModifierList();
			gui.addList(((ModifierTaker)display).modifiersList());
		}
		if(display instanceof ActionHolder)
		{
			((ActionHolder)display).findOutActionList();
			gui.addList(((ActionHolder)display).actionList());
		}
	}
	
	/**
	 * The midpoint is (x1-ox)/2 + (x2-ox)/2, halving each corner separately. For example, x1 810,
	 * x2 850 and ox 0 give 405 + 425 = 830, inside a bar spanning 800..950 because 805 < 830 <
	 * 940. Vertically, the top square spans y1+5..y1+width-5 and the bottom one spans
	 * y2-width-10..y2-5.
	 */
	public boolean trySet(DragMask d, int ox, int oy)
	{
		if(
		   (
		     (d.x1() - ox)
		     /
		     2
		   )
		   +
		   (
		     (d.x2() - ox)
		     /
		     2
		   )
		   >
		   x1() + 5
		   &&
		   (
		     (d.x1() - ox)
		     /
		     2
		   )
		   +
		   (
		     (d.x2() - ox)
		     /
		     2
		   )
		   <
		   x2() - 10
		)
		{
			if(
			   (
			     (d.y1() - oy)
			     /
			     2
			   )
			   +
			   (
			     (d.y2() - oy)
			     /
			     2
			   )
			   >
			   y1() + 5
			   &&
			   (
			     (d.y1() - oy)
			     /
			     2
			   )
			   +
			   (
			     (d.y2() - oy)
			     /
			     2
			   )
			   <
			   y1() + x2() - x1() - 5
			)
			{
				// Top square: the dragged object becomes the display.
				setDisplay(d);
				return true;
			}
			else if(
			   (
			     (d.y1() - oy)
			     /
			     2
			   )
			   +
			   (
			     (d.y2() - oy)
			     /
			     2
			   )
			   >
			   y2() - (x2() - x1()) - 10
			   &&
			   (
			     (d.y1() - oy)
			     /
			     2
			   )
			   +
			   (
			     (d.y2() - oy)
			     /
			     2
			   )
			   <
			   y2() - 5
			)
			{
				// Bottom square: the object is passed to the displayed action as input.
				setSecondary(d);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same midpoint test on raw coordinates, top square only, and a drop there ends the turn. For
	 * the "Save & End" icon, saveAndEnd decides first, and a false result skips the end of turn,
	 * yet the drop still counts as handled.
	 */
	public boolean trySet(CMIcon d)
	{
		if(
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   >
		   x1() + 5
		   &&
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   <
		   x2() - 10
		   &&
		   (
		     d.y1() / 2
		   )
		   +
		   (
		     d.y2() / 2
		   )
		   >
		   y1() + 5
		   &&
		   (
		     d.y1() / 2
		   )
		   +
		   (
		     d.y2() / 2
		   )
		   <
		   y1() + x2() - x1() - 5
		)
		{
			boolean play = true;
			if(d.getText().equals("Save & End"))
				play = owner().saveAndEnd();
			if(play)
			{
				owner().endTurn();
				try{
					owner().setSFX(SoundPlayer.loadSoundAsName("newturn.wav", .5, "newturn"));
				}
				catch(Exception e){}
			}
			return true;
		}
		return false;
	}

	/**
	 * Accepted only in the bottom square, where the tile becomes input for the displayed action
	 * and its clip is played; a failure to play is ignored.
	 */
	public boolean trySet(ActionHexTile d, String sound, double vol)
	{
		if(
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   >
		   x1() + 5
		   &&
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   <
		   x2() - 10
		)
		{
			if(
			   (
			     d.y1() / 2
			   )
			   +
			   (
			     d.y2() / 2
			   )
			   >
			   y2() - (x2() - x1()) - 10
			   &&
			   (
			     d.y1() / 2
			   )
			   +
			   (
			     d.y2() / 2
			   )
			   <
			   y2() - 5
			)
			{
				setSecondary(d);
				try{
					owner().setSFX(d.getClip());
				}
				catch(Exception e){}
				return true;
			}
		}
		return false;
	}

	/**
	 * Same bottom-square test and handling as the ActionHexTile overload.
	 */
	public boolean trySet(JumpDestination d, String sound, double vol)
	{
		if(
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   >
		   x1() + 5
		   &&
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   <
		   x2() - 10
		)
		{
			if(
			   (
			     d.y1() / 2
			   )
			   +
			   (
			     d.y2() / 2
			   )
			   >
			   y2() - (x2() - x1()) - 10
			   &&
			   (
			     d.y1() / 2
			   )
			   +
			   (
			     d.y2() / 2
			   )
			   <
			   y2() - 5
			)
			{
				setSecondary(d);
				try{
					owner().setSFX(d.getClip());
				}
				catch(Exception e){}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Accepted only in the top square, where the icon's object becomes the display and its sound
	 * plays.
	 */
	public boolean trySet(DAMIcon d, String sound, double vol)
	{
		
		if(
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   >
		   x1() + 5
		   &&
		   (
		     d.x1() / 2
		   )
		   +
		   (
		     d.x2() / 2
		   )
		   <
		   x2() - 10
		)
		{
			if(
			   (
			     d.y1() / 2
			   )
			   +
			   (
			     d.y2() / 2
			   )
			   >
			   y1() + 5
			   &&
			   (
			     d.y1() / 2
			   )
			   +
			   (
			     d.y2() / 2
			   )
			   <
			   y1() + x2() - x1() - 5
			)
			{
				setDisplay(d, true);
				return true;
			}
		}
		return false;
	}
	
	public GObject getDisplay(){return display;}
	public boolean scrollMe(){return false;}
	
	public void setSecondary(DragMask d)
	{
		setSecondaryInner(d.object());
	}
	
	public void setSecondary(DAMIcon d)
	{
		setSecondaryInner(d.object());
	}
	public void setSecondary(ActionHexTile d)
	{
		setSecondaryInner(d);
	}

	public void setSecondary(JumpDestination d)
	{
		setSecondaryInner(d);
	}
	
	public void setSecondaryInner(Object ob)
	{
		// Input reaches the display only when it is an action; otherwise it is discarded.
		if(display instanceof GAction) ((GAction)display).takeActionInput(ob);
	}
}
