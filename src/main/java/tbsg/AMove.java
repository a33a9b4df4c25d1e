/*
 * Move action that offers every empty tile within the unit's maxMove steps. getNeighbors expands
 * the neighbour sets recursively and tags each ActionHexTile with a code equal to its step depth.
 * startAction and isValid both sort the tiles by code, thin out repeat entries for the same hex,
 * then keep the empty tiles. startAction adds the kept tiles to the GUI. isValid only checks
 * whether any exist. takeActionInput moves the unit to the picked tile, passing that tile's code,
 * clears the highlights, shows the unit's icon and queues a warp sound.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

@SuppressWarnings("unchecked")
class AMove extends GAction
{
  private static ImageIcon move = new ImageIcon("move.jpg");

  public AMove(GObject gob)
  {
    super(gob,gob.getTBSG());
  }
  public DAMIcon getDAMIcon(int w,int h)
  {
    DAMIcon tdami = new DAMIcon("[M]ove",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'m',"select",.1);
    BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.green);
    g.drawImage(move.getImage(),0,0,w,h,null);
    tdami.setPic(img);
    return tdami;
  }
  public void takeActionInput(Object gob)
  {
    if (gob instanceof ActionHexTile)
      {
        if (myGObject instanceof Moveable)
          {
            ((Moveable)myGObject).move(new HexLocation(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()),((ActionHexTile)gob).code());
          }
        getTBSG().getGUI().removeAll(new AHTFinder());
        DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject,25,25,"move",.9F);
        ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);
        getTBSG().repaint(false);
        getTBSG().queueSFX(SoundPlayer.loadSoundAsName("warp.wav",.9,"warp"));
        tdami.remove();
      }
  }
  public void cancel()
  {
    getTBSG().getGUI().removeAll(new AHTFinder());
  }
  public boolean startAction(int action)
  {
    if (myGObject instanceof GUnit)
      {
        GUnit tgm = (GUnit)myGObject;

        SuperList fin = new SuperList();
        SuperList thlsl = getNeighbors(tgm.location(),((Moveable)tgm).maxMove());
        // Sorting by step depth first means the repeat pass below sees the tiles in depth order.
        thlsl.sort(new AHTCodeSorter());
        for (int i=0;i<thlsl.size();i++)
          {
            // A hex reached by several paths appears many times in the list. If neighborsOf
            // returns six tiles each time, n=2 gives 6×6 + 6 = 42 entries before this pass.
            thlsl.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.1)));
          }
        for (int i=0;i<thlsl.size();i++)
          {
            // Occupied tiles are dropped only after the repeats are thinned.
            if (tgm.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col()))
              fin.add(thlsl.get(i));
          }
        tgm.getTBSG().getGUI().addList(fin);
        return fin.size()!=0;
      }
    return false;
  }
  /**
   * Does the same search as startAction, but stops at the first empty tile and never touches the
   * GUI.
   */
  public boolean isValid()
  {
    if (myGObject instanceof GUnit)
      {
        GUnit tgm = (GUnit)myGObject;
        SuperList fin = new SuperList();
        SuperList thlsl = getNeighbors(tgm.location(),((Moveable)tgm).maxMove());
        thlsl.sort(new AHTCodeSorter());
        for (int i=0;i<thlsl.size();i++)
          {
            thlsl.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.1)));
          }
        for (int i=0;i<thlsl.size();i++)
          {
            if (tgm.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col()))
              return true;
          }
      }
    return false;
  }
  public SuperList getNeighbors(HexLocation ghl,int n)
  {
    SuperList thlsl = myGObject.getTBSG().getRegion().neighborsOf((int)ghl.getY(),(int)ghl.getX());
    // With maxMove 3, the top call has n=3 and tags direct neighbours with code 3-3+1=1. The next
    // level has n=2 and gives code 2, and the last has n=1 and gives code 3. A maxMove of 0 or
    // less still yields the direct neighbours, with code 1.
    if (n<=1)
      {
        SuperList temp = new SuperList();
        for (int i=0;i<thlsl.size();i++)
          {
            // Tiles made at the deepest level carry "move" and .9, while the outer levels below
            // use "select" and .1.
            temp.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"move",.9,((Moveable)myGObject).maxMove()-n+1));
          }
        return temp;
      }
    else
      {
        SuperList temp = new SuperList();
        for (int i=0;i<thlsl.size();i++)
          {
            // Deeper rings are collected first, and this level's own neighbours are appended after
            // them.
            temp.addList(getNeighbors((HexLocation)thlsl.get(i),n-1));
          }
        for (int i=0;i<thlsl.size();i++)
          {
            temp.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.1,((Moveable)myGObject).maxMove()-n+1));
          }
        return temp;
      }
  }
  public void drawIcon(Graphics g,int w,int h)
  {
    g.drawImage(move.getImage(),0,0,w,h,null);
  }
  class AHTCodeSorter implements Evaluator
  {
    public AHTCodeSorter()
    {
    }
    /**
     * The sort key is the tile's code, which is its step depth from the unit.
     */
    public double evaluate(Object o)
    {
      return ((ActionHexTile)o).code();
    }
  }
  public String toString()
  {
    return "Move";
  }
}
