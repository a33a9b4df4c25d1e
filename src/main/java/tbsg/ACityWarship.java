/*
 * Lets a city build one of five warship types, chosen by a code fixed at construction. The code
 * indexes parallel arrays for costs, names, commands, hotkeys and images. isValid requires enough
 * energy and resources plus an empty neighbouring hex. startAction highlights the empty hexes, and
 * takeActionInput places a TerWarship of that type on the clicked one, charges the costs and
 * briefly shows the city's refreshed icon.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ACityWarship extends GAction
{

    /**
     * Indexed by code, in parallel with the arrays below; for example, code 2 is a Destroyer
     * costing 5 energy and 150 resources, with hotkey 'd'.
     */
    public static final int[] ECost = {3,4,5,6,3};
    public static final int[] RCost = {30,70,150,300,30};
    public static final String[] names = {"Cruiser", "Corvette", "Destroyer", "Flagship", "Fighter Squadron"};
    public static final String[] commands = {"Build [C]ruiser", "Build Cor[v]ette", "Build [D]estroyer", "Build [F]lagship","Build Fighter [S]quadron"};
    public static final char[] hkeys = {'c','v','d','f','s'};
    /**
     * Images in the same order as names, so code 4 shows the fighter squadron picture.
     */
    private static ImageIcon[] pics = { new ImageIcon("aeolus.jpg"), new ImageIcon("deimos.jpg"),
                                        new ImageIcon("orion.jpg"), new ImageIcon("colossus.jpg"),new ImageIcon("singlefighter.jpg")};
    /**
     * Index 0 to 4 into every array above; it selects label, hotkey, image, costs and the warship
     * type.
     */
    private int code;
    
    public ACityWarship (GObject gob, int thecode)
    {
        super(gob,gob.getTBSG());
        code=thecode;
    }

    public DAMIcon getDAMIcon(int w, int h)
    {
	DAMIcon tdami = new DAMIcon(commands[code],(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,hkeys[code],"select",0.9);

	BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.drawImage((pics[code]).getImage(), 0, 0, w, h, null); //draw image to bufferedImage

	tdami.setPic(img);
	return tdami;
    }

    public void takeActionInput(Object gob)
    {
	if ( gob instanceof ActionHexTile )
	    {
  		// Each case passes its own index as the warship type, so the unit built always matches
  		// code; there is no default branch.
  		switch (code) {
 		case 0: getTBSG().getRegion().add(new TerWarship(new HexLocation(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()),myGObject.owner(),getTBSG(),0));
                        break;
 		case 1: getTBSG().getRegion().add(new TerWarship(new HexLocation(((ActionHexTile)gob).row(), ((ActionHexTile)gob).col()), myGObject.owner(), getTBSG(), 1));
                        break;
                case 2: getTBSG().getRegion().add(new TerWarship(new HexLocation(((ActionHexTile)gob).row(), ((ActionHexTile)gob).col()), myGObject.owner(), getTBSG(), 2));
                        break;
                case 3: getTBSG().getRegion().add(new TerWarship(new HexLocation(((ActionHexTile)gob).row(), ((ActionHexTile)gob).col()), myGObject.owner(), getTBSG(), 3));
                        break;
                case 4: getTBSG().getRegion().add(new TerWarship(new HexLocation(((ActionHexTile)gob).row(), ((ActionHexTile)gob).col()), myGObject.owner(), getTBSG(), 4));
		}

		// Highlight tiles are cleared before spending, so the same order cannot be placed twice.
		getTBSG().getGUI().removeAll(new AHTFinder());

                ((TerCity)myGObject).spendEnergy(ECost[code]);
                ((TerCity)myGObject).spendResources(RCost[code]);
                // The city's icon is rebuilt after spending, shown for one repaint, then removed.
                DAMIcon nDAMI = ((GModifier)myGObject).getDAMIcon(25,25);
		((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(nDAMI,false);
		getTBSG().repaint(false);
		nDAMI.remove();
	    }
    }

    public void cancel(){
	getTBSG().getGUI().removeAll(new AHTFinder());
    }

    /**
     * Unlike isValid, this does not check costs; it only highlights empty neighbours and reports
     * whether any highlight tile is in the GUI.
     */
    public boolean startAction(int action){

        if (myGObject instanceof GModifier)
        {
            GModifier tgm = (GModifier)myGObject;

            SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(), (int)tgm.unit().location().getX());
            for(int i=0;i<thlsl.size();i++)
                if (getTBSG().getRegion().isTileEmpty( ((int)((HexLocation)thlsl.get(i)).getY()),  ((int)((HexLocation)thlsl.get(i)).getX())))
                    getTBSG().getGUI().add(new ActionHexTile( (int)((HexLocation)thlsl.get(i)).getY(),
                        (int)((HexLocation)thlsl.get(i)).getX(),
                        new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
        }

	return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;

    }

    public boolean isValid()
    {
        // Both stocks are checked before any tiles are built; for example, 4 energy and 100
        // resources allow a Cruiser (3, 30) but not a Destroyer (5, 150).
        if(((TerCity)myGObject).getEnergy()>=ECost[code] && ((TerCity)myGObject).getResources()>=RCost[code])
        {
            SuperList fin = new SuperList();
            if (myGObject instanceof GModifier)
            {
                GModifier tgm = (GModifier)myGObject;

                SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(), (int)tgm.unit().location().getX());
                for(int i=0;i<thlsl.size();i++)
                    if (getTBSG().getRegion().isTileEmpty( ((int)((HexLocation)thlsl.get(i)).getY()),  ((int)((HexLocation)thlsl.get(i)).getX())))
                        fin.add(new ActionHexTile( (int)((HexLocation)thlsl.get(i)).getY(),
                        (int)((HexLocation)thlsl.get(i)).getX(),
                        new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
            }

            // The list is only counted and is never added to the GUI.
            return fin.size() !=0;
        }
        else return false;
    }

    public void drawIcon(Graphics g, int w, int h){
	g.drawImage((pics[code]).getImage(), 0, 0, w, h, null);
    }

    public String toString() {return "Build " + names[code];}

}
