/*
 * Copies an ImageIcon into an ARGB image and makes near-pure-green pixels (green above 250, red
 * and blue below 15) fully transparent as a colour key. The two-argument constructor also sets
 * each pixel's alpha to the sum of its red, green and blue capped at 255, so dark pixels turn
 * translucent and black vanishes; the boolean only selects that constructor. getImage returns the
 * object itself.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class GImage extends BufferedImage {
    public GImage(ImageIcon i) {
        super(i.getIconWidth(), i.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

        // The icon is first painted onto an ARGB buffer so that getRGB yields pixels with alpha
        // whatever the icon's source format.
        BufferedImage src = new BufferedImage(i.getIconWidth(), i.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = src.createGraphics();
        g.drawImage(i.getImage(), 0, 0, null);
            int rgb;
            Color color;
        for (int x = 0; x < i.getIconWidth(); x++) {
            for (int y = 0; y < i.getIconHeight(); y++) {
                rgb = src.getRGB(x, y);
                // The true flag keeps the pixel's existing alpha instead of forcing it opaque.
                color = new Color(rgb, true);
                if (color.getGreen() > 250 && color.getBlue() < 15 && color.getRed() < 15)
                    rgb = new Color(0, 0, 0, 0).getRGB();
                setRGB(x, y, rgb);
            }
        }
    }
    public GImage(ImageIcon i,boolean flag) {
        super(i.getIconWidth(), i.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

        BufferedImage src = new BufferedImage(i.getIconWidth(), i.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = src.createGraphics();
        g.drawImage(i.getImage(), 0, 0, null);
            int rgb;
            Color color;
        for (int x = 0; x < i.getIconWidth(); x++) {
            for (int y = 0; y < i.getIconHeight(); y++) {
                rgb = src.getRGB(x, y);
                color = new Color(rgb,true);
                // e.g. (20,30,40) gets alpha 90 and (100,100,100) gets 255; the original alpha is
                // discarded.
                color = new Color(color.getRed(),color.getGreen(),color.getBlue(),Math.min(255,(color.getRed()+color.getGreen()+color.getBlue())));
                rgb = color.getRGB();
                // The key test runs after the alpha change, so green-keyed pixels still end up
                // fully clear even though their colour sum would have made them nearly opaque.
                if (color.getGreen() > 250 && color.getBlue() < 15 && color.getRed() < 15)
                    rgb = new Color(0, 0, 0, 0).getRGB();
                setRGB(x, y, rgb);
            }
        }
    }
    /**
     * Returns this same object, not a copy.
     */
    public Image getImage() {
        return this;
    }
}
