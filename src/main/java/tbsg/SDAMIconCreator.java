package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
This will create DAMIcons for ModifierUnits
*/
class SDAMIconCreator
{
	/**
	This method will create a brand new DAMIcon for a ModifierUnit, based on its current appearance.
	@param gob The GObject that this DAMIcon is for
	@param w The width of this DAMIcon
	@param h The height of this DAMIcon
	@param sound The name of the sound to use for mouseover effects
	@param vol The volume to use for mouseover effects
	@return A brand new DAMIcon for the specified GObject that can be dropped in a menu or on the game board.
	*/
	public static DAMIcon getDAMIcon(GObject gob, int w, int h, String sound, float vol)
	{
		// The GameBar is looked up from the GUI on every call; the icon uses the label "[N]ull"
		// and key 'n'.
		DAMIcon tdami= new DAMIcon("[N]ull", (GameBar)(gob.getTBSG().getGUI().get(new GameBarFinder())), gob, 'n', sound, vol);

		// TYPE_INT_RGB has no alpha, so any area drawIcon leaves unpainted shows black.
		BufferedImage img= new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g= img.getGraphics();
		gob.drawIcon(g, w, h);
		tdami.setPic(img);
		tdami.remove();
		return tdami;
	}
}
