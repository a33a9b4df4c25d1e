/*
 * Action belonging to a Warp that switches the view to the region the warp connects to. It takes
 * no further input. startAction follows the connection, clears the game bar display, repaints,
 * queues a warp sound and refreshes the window title.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

@SuppressWarnings("unchecked")
class AWarpView extends GAction
{
  public static final ImageIcon tele = new ImageIcon("telescope.jpg");

  public AWarpView(GObject gob)
  {
    super(gob,gob.getTBSG());
  }

  public DAMIcon getDAMIcon(int w, int h)
  {
    DAMIcon tdami = new DAMIcon("[V]iew",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'v',"warp",.1);
    BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.drawImage(tele.getImage(),0,0,w,h,null);
    tdami.setPic(img);
    return tdami;
  }

  public void takeActionInput(Object gob)
  {
  }

  public boolean startAction(int action)
  {
    // The object must be a Warp; any other object makes this cast throw.
    getTBSG().followWarp(((Warp)myGObject).getConnection());
    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay((DragMask)null);
    getTBSG().repaint(false);
    getTBSG().queueSFX(SoundPlayer.loadSoundAsName("warp.wav",.9,"warp"));
    getTBSG().setTitle();
    return true;
  }
  public void drawIcon(Graphics g,int w,int h)
  {
    g.drawImage(tele.getImage(),0,0,w,h,null);
  }
  public Warp getWarp()
  {
    return (Warp)myGObject;
  }
}
