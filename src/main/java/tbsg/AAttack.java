/*
 * Provides a unit's attack action. startAction gathers every hex within the unit's range through
 * getNeighbors, keeps those whose occupant passes attackability, and adds them to the GUI as
 * selectable tiles. When the player clicks one, takeActionInput resolves the attack against the
 * object on that tile, refreshes the unit's action list, shows the unit's icon in the game bar and
 * clears all highlight tiles. isValid runs the same scan without touching the GUI, and cancel only
 * clears the tiles.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AAttack extends GAction
{
/**
 * Loaded once and shared by every instance; getDAMIcon and drawIcon both draw it, scaled to the
 * requested size.
 */
private static final ImageIcon sword = new ImageIcon("sword.jpg");
    private GAttack attk;

    public AAttack (GObject gob, GAttack attack)
    {
        super(gob,gob.getTBSG());
        attk = attack;
    }
    
    public DAMIcon getDAMIcon(int w, int h)
    {
	// Game-bar icon bound to this action with hotkey 'k'; the bar is looked up in the GUI each
	// time rather than stored.
	DAMIcon tdami = new DAMIcon("Attac[k]",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'k',"select",0.1);

	// The sword image is scaled into a fresh w by h RGB buffer, which becomes the icon's picture.
	BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.drawImage(sword.getImage(), 0, 0, w, h, null); //draw image to bufferedImage

	tdami.setPic(img);
	return tdami;
    }

    public void takeActionInput(Object gob)
    {
	if ( gob instanceof ActionHexTile )
	    {
                // The icon is shown with "select" before the attack; after the attack it is
                // rebuilt with the string that attack returns.
                DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject,25,25,"select",.1f);
                ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);

                String sfx = "attack";
                // The target is whatever object sits at the clicked tile's row and column; if the
                // unit is not an Attacker, sfx stays "attack".
                if (myGObject instanceof Attacker)
                    sfx = ((Attacker)myGObject).attack((GObject)getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col())));
                // The action list is recomputed before the icon below is rebuilt, so that icon
                // reflects the unit's state after the attack.
                if (myGObject instanceof ActionHolder)
                    ((ActionHolder)myGObject).findOutActionList();

                tdami = SDAMIconCreator.getDAMIcon(myGObject,25,25,sfx,.1f);
                ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,true);
		// Removing every highlight tile leaves no stale target clickable.
		getTBSG().getGUI().removeAll(new AHTFinder());
	    }
    }

    public void cancel(){
	getTBSG().getGUI().removeAll(new AHTFinder());
    }

    /**
     * The candidate list is added to the GUI even when empty; the return value tells the caller
     * whether any target exists.
     */
    public boolean startAction(int action){
        if (myGObject instanceof GUnit)
        {
            GUnit tgm = (GUnit)myGObject;

            SuperList fin = new SuperList();
            // For example, range 2 yields the direct neighbours plus their neighbours, with
            // duplicates removed.
            SuperList thlsl = getNeighbors(tgm.location(), ((Attacker)tgm).range());
            for(int i=0;i<thlsl.size();i++)
                if (attackability(getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col())),myGObject.owner()))
                    fin.add(thlsl.get(i));

            tgm.getTBSG().getGUI().addList(fin);
            return fin.size() != 0;
        }

	return false;
    }

    /**
     * Same filter as startAction, but it returns on the first attackable tile and adds nothing to
     * the GUI.
     */
    public boolean isValid()
    {
        if (myGObject instanceof GUnit)
        {
            GUnit tgm = (GUnit)myGObject;

            SuperList fin = new SuperList();
            SuperList thlsl = getNeighbors(tgm.location(), ((Attacker)tgm).range());
            for(int i=0;i<thlsl.size();i++)
                if (attackability(getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)thlsl.get(i)).row(),((ActionHexTile)thlsl.get(i)).col())),myGObject.owner()))
                    return true;
        }
        return false;
    }

    /**
     * For n at most 1, returns highlight tiles for the direct neighbours; otherwise it joins the
     * recursive results for each neighbour at n-1 and removes repeats. At n of 2 or more the
     * starting tile itself comes back as a neighbour of its neighbours, so callers rely on
     * attackability to drop it by owner.
     */
    public SuperList getNeighbors(HexLocation ghl, int n)
    {
        SuperList thlsl = myGObject.getTBSG().getRegion().neighborsOf((int)ghl.getY(),(int)ghl.getX());
        if (n <= 1)
        {
            SuperList temp = new SuperList();
            for (int i = 0; i < thlsl.size(); i++)
            {
                temp.add(new ActionHexTile( (int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"attack",0.9,((Moveable)myGObject).maxMove() - n + 1));
            }
            return temp;
        }
        else
        {
            SuperList temp = new SuperList();
            for (int i = 0; i < thlsl.size(); i++)
                temp.addList(getNeighbors(((HexLocation)thlsl.get(i)),n-1));
            // Each tile in turn serves as the match for removeRepeats, which leaves one entry per
            // row and column position.
            for (int i = 0; i< temp.size(); i++)
                temp.removeRepeats(new ActionHexTileFinder(new ActionHexTile( ((ActionHexTile)temp.get(i)).row(), ((ActionHexTile)temp.get(i)).col(), new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9,((Moveable)myGObject).maxMove() - n + 1)));
            return temp;
        }
    }

    
    /**
     * An Attackable GUnit qualifies when another player owns it and its owner is not -1. Example:
     * attacker 1 against owner 2 gives true, and against owner 1 gives false. An owner of -1
     * qualifies only for a ModifierTaker whose refreshed modifier list holds a match for
     * NonPlayerOwnedUnitFinder(attacker).
     */
    public static boolean attackability(Object o, int attacker)
    {
        if (o instanceof Attackable && o instanceof GUnit && ((GUnit)o).owner() != attacker)
        {
            if (o instanceof ModifierTaker)
	    {
                if ( (((GUnit)o).owner() != attacker) && (((GUnit)o).owner() != -1))
                    return true;
                else
                {
                    //only reached for units with owner -1
                    ((ModifierTaker)o).findOutModifierList();
                    // The modifier list is refreshed first, so the count reflects the current
                    // modifiers.
                    return(((ModifierTaker)o).modifiersList().occurencesOf(new NonPlayerOwnedUnitFinder(attacker)) != 0);
                    
                }
                
            }
	    else
	    {
                return (((GUnit)o).owner() != attacker) && (((GUnit)o).owner() != -1);
            }
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Draws the same sword image straight onto the supplied Graphics.
     */
    public void drawIcon(Graphics g, int w, int h){
	g.drawImage(sword.getImage(), 0, 0, w, h, null);
    }

    public String toString() {return "Attack";}

}
