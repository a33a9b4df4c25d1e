/*
 * Lets a city build a TerBuilder on an empty hex next to the unit it sits on. startAction adds a
 * highlight tile for each empty neighbour and reports whether any exist. takeActionInput places
 * the builder on the chosen tile, charges the city ECOST energy and RCOST resources, and briefly
 * shows the city's refreshed icon. isValid checks only for empty neighbours, not for the city's
 * stock.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ACityBuild extends GAction
{

    /**
     * Resources deducted from the city per builder; energy cost is below.
     */
    public static final int RCOST = 18;
    public static final int ECOST = 3;
    /**
     * Image used for both the game-bar icon and drawIcon.
     */
    public static final ImageIcon argo = new ImageIcon("argo.jpg");

    public ACityBuild (GObject gob)
    {
        super(gob,gob.getTBSG());
    }
    
    public DAMIcon getDAMIcon(int w, int h)
    {
	DAMIcon tdami = new DAMIcon("[B]uild Colonizer",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'b',"select",0.9);

	BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.drawImage(argo.getImage(), 0, 0, w, h, null); //draw image to bufferedImage

	tdami.setPic(img);
	return tdami;
    }

    public void takeActionInput(Object gob)
    {
	if ( gob instanceof ActionHexTile )
	    {
		// The builder belongs to the city's owner and is placed at the clicked tile's row and
		// column.
		getTBSG().getRegion().add(new TerBuilder(new HexLocation(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()),myGObject.owner(),getTBSG()));
		// Highlight tiles are cleared before the costs are charged, so the choice cannot be made
		// twice.
		getTBSG().getGUI().removeAll(new AHTFinder());

                ((TerCity)myGObject).spendEnergy(ECOST);
                ((TerCity)myGObject).spendResources(RCOST);
                // The city's icon is rebuilt after spending, shown for one repaint, and then
                // removed.
                DAMIcon nDAMI = ((GModifier)myGObject).getDAMIcon(25,25);
		((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(nDAMI,false);
		getTBSG().repaint(false);
		nDAMI.remove();
	    }
    }

    public void cancel(){
        getTBSG().getGUI().removeAll(new AHTFinder());
    }

    public boolean startAction(int action){

        if (myGObject instanceof GModifier)
        {
            GModifier tgm = (GModifier)myGObject;

            // Neighbours are taken around the location of the unit the city is attached to, not
            // the city itself.
            SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(), (int)tgm.unit().location().getX());
            for(int i=0;i<thlsl.size();i++)
                if (getTBSG().getRegion().isTileEmpty( ((int)((HexLocation)thlsl.get(i)).getY()),  ((int)((HexLocation)thlsl.get(i)).getX())))
                    getTBSG().getGUI().add(new ActionHexTile( (int)((HexLocation)thlsl.get(i)).getY(),
                        (int)((HexLocation)thlsl.get(i)).getX(),
                        new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
        }

	// Counts every highlight tile in the GUI, so tiles left by earlier actions also make this
	// true.
	return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;

    }

    public boolean isValid()
    {
        // The tiles are built only to be counted; none are added to the GUI.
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
	
        return fin.size() !=0;
    }

    public void drawIcon(Graphics g, int w, int h){
	g.drawImage(argo.getImage(), 0, 0, w, h, null);
    }

    public String toString() {return "Build Colonizer";}
}
