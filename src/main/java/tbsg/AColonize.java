/*
 * Lets a unit found a city on a planet next to it, as a two-step game action. startAction marks
 * each adjacent planet tile that has no city with a green ActionHexTile in the GUI. The player's
 * pick comes back through takeActionInput, which gives that planet a TerCity modifier under the
 * unit's owner, clears the highlights, removes whatever sits on the unit's tile and points the
 * game bar at the chosen tile. cancel only clears the highlights. isValid repeats the adjacency
 * scan without touching the GUI, so the action can be offered only when some planet qualifies.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

@SuppressWarnings("unchecked")
class AColonize extends GAction
{
  /**
   * Static, so the image is read once from the working directory and shared by every instance.
   */
  private final static ImageIcon pic = new ImageIcon("city.jpg");

  public AColonize(GObject gob)
  {
    super(gob,gob.getTBSG());
  }

  public DAMIcon getDAMIcon(int w, int h)
  {
    DAMIcon tdami = new DAMIcon("[C]olonize",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'c',"select",.1);
    BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.green);
    // The picture is scaled to fill the w by h button image.
    g.drawImage(pic.getImage(),0,0,w,h,null);
    tdami.setPic(img);
    return tdami;
  }

  public void takeActionInput(Object gob)
  {
    // Any other kind of input is ignored, and the highlights stay in place for another pick.
    if (gob instanceof ActionHexTile)
      {
        //found a city on the chosen planet
        if (getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col())) instanceof Planet)
          {
            ((Planet)getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()))).takeModifier(new TerCity((Planet)getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col())),getTBSG(),myGObject.owner(),false,0));
          }
        // Dropping the offered tiles here means they no longer take input once the city is
        // founded.
        getTBSG().getGUI().removeAll(new AHTFinder());
        //remove myGObject from the region
        getTBSG().getRegion().removeAll(new ObjectAtLocationFinder((int)myGObject.location().getY(),(int)myGObject.location().getX()));
        //create drag mask
        DragMask tdm = new DragMask((GUnit)getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col())),getTBSG());
        //set gamebar to this dragmask
        ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdm);
        //render
        getTBSG().repaint(false);
      }
  }

  public void cancel()
  {
    getTBSG().getGUI().removeAll(new AHTFinder());
  }

  public boolean startAction(int action)
  {
    // An object that is not a unit adds no tiles, but the result below still counts every
    // ActionHexTile already in the GUI.
    if (myGObject instanceof GUnit)
      {
        GUnit tgm = (GUnit)myGObject;
        //gets the tiles around tgm
        SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
        //go through each hex
        for (int i=0;i<thlsl.size();i++)
          {
            //is closest object planet
            if (getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX())) instanceof Planet)
              {
                //recalculate city availibility
                ((Planet)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))).findOutModifierList();
                //offer the planet only if it has no city yet
                SuperList ml = ((Planet)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))).modifiersList();
                // The planet's modifier list was just rebuilt by findOutModifierList, so the city
                // check uses current data.
                if (ml.occurencesOf(new CityFinder())==0)
                  {
                    getTBSG().getGUI().add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"move",.9));
                  }
                ml.clear();
              }
          }
      }
    // Reports success only if at least one tile is now on offer, so a caller can tell when there
    // is nothing to pick.
    return getTBSG().getGUI().occurencesOf(new AHTFinder())!=0;
  }

  /**
   * Unlike startAction, this does not call findOutModifierList first, so it checks each planet's
   * modifier list as it stands.
   */
  public boolean isValid()
  {
    if (myGObject instanceof GUnit)
      {
        GUnit tgm = (GUnit)myGObject;
        SuperList fin = new SuperList();
        SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
        for (int i=0;i<thlsl.size();i++)
          {
            if (getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX())) instanceof Planet)
              if (((Planet)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))).modifiersList().occurencesOf(new CityFinder())==0)
                fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"select",.9));

          }
        // The tiles are built only to be counted and are never added to the GUI.
        return fin.size()!=0;
      }
    return false;
  }

  public void drawIcon(Graphics g,int w, int h)
  {
    g.drawImage(pic.getImage(),0,0,w,h,null);
  }

  public String toString()
  {
    // This is the label shown for the action.
    return "Colonize Planet";
  }
}
