/*
 * Immediate city action with no target. startAction calls expand on the city, shows its refreshed
 * icon, updates the info string when the city sits on a Planet, repaints if the owner's resources
 * on that planet are zero, and removes the icon. It then returns true; takeActionInput does
 * nothing.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ACityExpand extends GAction
{
    public static final ImageIcon sprawl = new ImageIcon("sprawl.jpg");
    
    public ACityExpand(GObject gob)
    {
        super(gob,gob.getTBSG());
    }

    public DAMIcon getDAMIcon(int w, int h)
    {
	DAMIcon tdami = new DAMIcon("E[x]pand",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'x',"select",0.9);

	BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.drawImage(sprawl.getImage(), 0, 0, w, h, null); //draw image to bufferedImage

	tdami.setPic(img);
	return tdami;
    }

    public void takeActionInput(Object gob){}

    public boolean startAction(int action) {
        
        if (myGObject instanceof GModifier) {
            // The host unit, tested as a Planet before setInfoString is called.
            GObject temp = ((GModifier)myGObject).unit;
            if (myGObject instanceof TerCity) {
                ((TerCity)myGObject).expand();
            }

            // Built after expand so the displayed icon reflects the expansion.
            DAMIcon temp2 = ((GModifier)myGObject).getDAMIcon(25, 25);
            ((GameBar) getTBSG().getGUI().get(new GameBarFinder())).
                    setDisplay(temp2, false);
            if (temp instanceof Planet && myGObject instanceof TerCity) {
                ((TerCity)myGObject).setInfoString();
            }

            // Only a zero resource count for the city's owner triggers the repaint.
            if (((Planet)((TerCity)myGObject).unit()).resources(((TerCity)myGObject).owner()) == 0) {
                getTBSG().repaint(false);
            }
            temp2.remove();
        }

        return true;
    }


    public void drawIcon(Graphics g, int w, int h){
        // Text label, unlike the image used for the game-bar icon.
        g.drawString("EXPAND", 0, 10);
    }

    public Warp getWarp()
    {
	return (Warp) myGObject;
    }


}
