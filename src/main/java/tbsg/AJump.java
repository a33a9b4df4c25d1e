/*
 * Jump action that places a marker and then moves the unit to it. startAction adds one
 * JumpDestination on the unit's own tile. isValid reads back the first JumpDestination in the GUI
 * and passes only when that tile is empty in the region. takeActionInput, given a JumpDestination
 * while isValid holds, moves the unit there with code -1, clears the markers, shows the unit's
 * icon on the game bar, repaints and queues a warp sound.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

@SuppressWarnings("unchecked")
class AJump extends GAction
{
  private static ImageIcon jump = new ImageIcon("jump.png");

  public AJump(GObject gob)
  {
    super(gob,gob.getTBSG());
  }
  public DAMIcon getDAMIcon(int w,int h)
  {
    DAMIcon tdami = new DAMIcon("[J]ump",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'j',"select",.1);
    BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.green);
    g.drawImage(jump.getImage(),0,0,w,h,null);
    tdami.setPic(img);
    return tdami;
  }
  public void takeActionInput(Object gob)
  {
    // Validity is checked again when the input arrives, so a marker over an occupied tile is
    // ignored and stays in place.
    if (gob instanceof JumpDestination && isValid())
      {
        if (myGObject instanceof Moveable)
          {
            ((Moveable)myGObject).move(new HexLocation(((JumpDestination)gob).row(),((JumpDestination)gob).col()),-1);
          }
        getTBSG().getGUI().removeAll(new JDFinder());
        // The icon is made at 25 by 25 pixels, handed to the game bar, and removed again after the
        // repaint.
        DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject,25,25,"move",.9F);
        ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);
        getTBSG().repaint(false);
        getTBSG().queueSFX(SoundPlayer.loadSoundAsName("warp.wav",.9,"warp"));
        tdami.remove();
      }
  }
  public void cancel()
  {
    getTBSG().getGUI().removeAll(new JDFinder());
  }
  public boolean startAction(int action)
  {
    if (myGObject instanceof GUnit)
      {
        GUnit tgm = (GUnit)myGObject;
        tgm.getTBSG().getGUI().add(new JumpDestination(tgm.row(),tgm.col(),new Color(255,0,0,64),Color.white,tgm.getTBSG(),"warp",.9,this));
        return true;
      }
    return false;
  }
  public boolean isValid()
  {
    if (myGObject instanceof GUnit)
      {
        GUnit tgm = (GUnit)myGObject;
        JumpDestination jd = (JumpDestination)tgm.getTBSG().getGUI().get(new JDFinder());
        // Any exception thrown while reading the marker or its tile counts as an invalid jump, not
        // an error.
        try {
        if (!tgm.getTBSG().getRegion().isTileEmpty(jd.row(),jd.col()))
          return false;
        return true;
        } catch (Exception e) {
          return false;
        }
      }
    return false;
  }
  public boolean isValidNow()
  {
    // Defined to give the same answer as isValid.
    return isValid();
  }
  public void drawIcon(Graphics g,int w, int h)
  {
    g.drawImage(jump.getImage(),0,0,w,h,null);
  }
  public String toString()
  {
    return "Jump";
  }
}
