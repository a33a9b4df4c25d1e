package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Moves a unit through an adjacent warp into the connected region. The unit keeps its offset from
 * the warp.
 */
@SuppressWarnings("unchecked")
class AUseWarp extends GAction
{
  public static final ImageIcon warp = new ImageIcon("warp.jpg");

  public AUseWarp(GObject gob)
  {
    super(gob,gob.getTBSG());
  }

  public DAMIcon getDAMIcon(int w, int h)
  {
    DAMIcon tdami = new DAMIcon("War[p]",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'p',"warp",.9);
    BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.drawImage(warp.getImage(),0,0,w,h,null);
    tdami.setPic(img);
    return tdami;
  }

  public void takeActionInput(Object gob)
  {
    if (gob instanceof ActionHexTile)
      {
          // Tiles are cleared before the unit changes regions.
          getTBSG().getGUI().removeAll(new AHTFinder());
          //take the unit out of this region, keeping a reference to it
          GUnit temp = (GUnit)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)myGObject.location().getY(),(int)myGObject.location().getX()));
          getTBSG().getRegion().removeAll(new ObjectAtLocationFinder((int)myGObject.location().getY(),(int)myGObject.location().getX()));
          //the warp under the chosen tile is the reference for the relative location
          Warp w = ((Warp)getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col())));
          GHexRegion region = getTBSG().getMap().getRegion(w.getConnection());
          // The warp in the target region that links back to the current region number is the
          // arrival reference.
          Warp w2 = ((Warp)region.get(new BackLinkFinder(getTBSG().regionNumber())));
          // Destination = w2 + (unit - w). For example, w at x5 y5, unit at x6 y5 and w2 at x2 y8
          // give x 3, y 8.
          int nx = region.tileColumn(w2.y()-w.y()+myGObject.y(),w2.x()-w.x()+myGObject.x());
          int ny = region.tileRow(w2.y()-w.y()+myGObject.y(),w2.x()-w.x()+myGObject.x());
          // The occupant is looked up before the unit is added to the target region, so the unit
          // never finds itself.
          GObject prevocc = (GObject)region.allObjects().get(new ObjectAtLocationFinder(ny,nx));
          temp.warp(new HexLocation(ny,nx));
          if (prevocc!=null)
            {
              //both the arriving unit and the previous occupant take collision damage
              int d = Math.min(((Healthy)temp).getHP(),((Healthy)prevocc).getHP());
              ((Healthy)temp).takeDamage(d+100);
              ((Healthy)prevocc).takeDamage(d+100);
              if (((Healthy)temp).getHP()<=0)
                region.allObjects().remove(temp);
              if (((Healthy)prevocc).getHP()<=0)
                region.allObjects().remove(prevocc);
              // When both survive, the previous occupant is still removed, so the tile holds only
              // the arriving unit.
              if (((Healthy)temp).getHP()>0 && ((Healthy)prevocc).getHP()>0)
                region.allObjects().remove(prevocc);
            }
        //ahtile holds the data we need like row, col and the warp
        //w holds connection data, connection number, and the connection warp (to put the object using the relative location from the first warp)
        //the object needs to be added to the correct region
        getTBSG().getMap().getRegion(w.getConnection()).add(temp);
        DragMask tdm = new DragMask((GUnit)getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col())),getTBSG());
        ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdm);
        getTBSG().repaint(false);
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
        SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
        //go through each hex
        for (int i=0;i<thlsl.size();i++)
          {
            //is closest object a warp
            if (getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX())) instanceof Warp)
              {
                //get the adjacent warp
                Warp w = ((Warp)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX())));
                //get the new region
                GHexRegion region = getTBSG().getMap().getRegion(w.getConnection());
                //find the back link warp
                Warp w2 = ((Warp)region.get(new BackLinkFinder(getTBSG().regionNumber())));
                // Same offset rule as in takeActionInput. It must stay identical, or offered tiles
                // would not match actual arrivals.
                int nx = region.tileColumn(w2.y()-w.y()+myGObject.y(),w2.x()-w.x()+myGObject.x());
                int ny = region.tileRow(w2.y()-w.y()+myGObject.y(),w2.x()-w.x()+myGObject.x());
                //offer the warp if the destination tile is empty
                if (getTBSG().getMap().getRegion(((Warp)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))).getConnection()).isTileEmpty(ny,nx))
                  getTBSG().getGUI().add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.9));
              }
          }
      }
    // Counts every ActionHexTile in the GUI. True means at least one warp can be used.
    return getTBSG().getGUI().occurencesOf(new AHTFinder())!=0;
  }

  public boolean isValid()
  {
    if (myGObject instanceof GUnit)
      {
        GUnit tgm = (GUnit)myGObject;
        SuperList fin = new SuperList();
        SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
      for (int i=0;i<thlsl.size();i++)
        {
          //is closest object a warp
          if (getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX())) instanceof Warp)
            {
              //get the adjacent warp
              Warp w = ((Warp)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX())));
              //get the new region
              GHexRegion region = getTBSG().getMap().getRegion(w.getConnection());
              //find the back link warp
              Warp w2 = ((Warp)region.get(new BackLinkFinder(getTBSG().regionNumber())));
              int nx = region.tileColumn(w2.y()-w.y()+myGObject.y(),w2.x()-w.x()+myGObject.x());
              int ny = region.tileRow(w2.y()-w.y()+myGObject.y(),w2.x()-w.x()+myGObject.x());
              //count the warp if the destination tile is empty
              if (getTBSG().getMap().getRegion(((Warp)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))).getConnection()).isTileEmpty(ny,nx))
                fin.add(new Object());
            }
        }
      return fin.size()!=0;
      }
    return false;
  }
  public void drawIcon(Graphics g,int w,int h)
  {
    g.drawImage(warp.getImage(),0,0,w,h,null);
  }
  public String toString()
  {
    return "Warp";
  }
}
