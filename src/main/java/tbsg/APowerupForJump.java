/*
 * Action that charges a unit's jump drives in one step, with no tile to pick. startAction calls
 * powerUpJumpDrives on any Moveable object. If that object is also a GUnit, it resets the game bar
 * to a DragMask of it. It then repaints and reports success. takeActionInput ignores all input and
 * isValid is always true, so the action is always offered.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

@SuppressWarnings("unchecked")
class APowerupForJump extends GAction
{
  public static final Image capacitor = new ImageIcon("capacitor.jpg").getImage();

  public APowerupForJump(GObject gob)
  {
    super(gob,gob.getTBSG());
  }
  public DAMIcon getDAMIcon(int w,int h)
  {
    DAMIcon tdami = new DAMIcon("[P]ower up for jump",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'p',"warp",.9);
    BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.drawImage(capacitor,0,0,w,h,null);
    tdami.setPic(img);
    return tdami;
  }
  public void takeActionInput(Object gob)
  {
  }
  public void cancel()
  {
    getTBSG().getGUI().removeAll(new AHTFinder());
  }
  public boolean startAction(int action)
  {
    if (myGObject instanceof Moveable)
      {
        ((Moveable)myGObject).powerUpJumpDrives();
        if (myGObject instanceof GUnit)
          ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(new DragMask(myGObject,myGObject.getTBSG()));
        getTBSG().repaint(false);
        return true;
      }
    // Objects that are not Moveable make the action fail to start, with nothing changed.
    return false;
  }
  public boolean isValid()
  {
    return true;
  }
  public void drawIcon(Graphics g,int w,int h)
  {
    g.drawImage(capacitor,0,0,w,h,null);
  }
  public String toString()
  {
    return "ACDC";
  }
}
