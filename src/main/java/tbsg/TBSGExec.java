/*
 * Hosts the game as an applet that can also run on its own. main builds it, calls init and wraps
 * it in a window sized from its current dimensions. init creates the TBSG game object, reads the
 * sound settings, registers TBSG for keyboard and mouse input, and starts a timer that drives it
 * every TSTEP milliseconds. Each paint renders TBSG's image into a fresh off-screen buffer before
 * copying it to the screen.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.Timer;

public class TBSGExec extends JApplet implements GTBSGHolder {
    
    private static JFrame frame;
    
    /**
     * Timer period in milliseconds, passed to the Swing Timer in init.
     */
    public static final int TSTEP = 10;
    
    public static void main(String[] args) {
        TBSGExec applet=new TBSGExec();
        // init is called directly here because no applet container exists to call it when started
        // from main.
        applet.init();
        frame=new JFrame("Turn-Based Strategy Game");
        frame.setSize(applet.curWidth(), applet.curHeight());
        frame.setContentPane(applet);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        applet.requestFocus();
    }
    
    public int WIDTH = 640;
    public int HEIGHT = 480;
    public Image buffer;
    public Graphics bufg;
    public TBSG tbsg;
    
    public TBSGExec() {
    }
    
    public void init() {
        resize(WIDTH, HEIGHT);
        tbsg = new TBSG(this, false);
        checkSoundState();
        addKeyListener(tbsg);
        addMouseListener(tbsg);
        addMouseMotionListener(tbsg);
        addMouseWheelListener(tbsg);
        new Timer(TSTEP, tbsg).start();
    }
    
    /**
     * Reads sound.ini, whose first line is an on/off flag (nonzero means on) and whose second is
     * the buffer size. Any failure, such as a missing file, a non-numeric line or a null from
     * readLine, falls back to sound on with a buffer of 512.
     */
    public void checkSoundState() {
        try (BufferedReader ir = new BufferedReader(new FileReader(new File("sound.ini")))) {
            int onoff = Integer.parseInt(ir.readLine());
            int buffersize = Integer.parseInt(ir.readLine());
            SoundPlayer.enough = (onoff != 0);
            SoundPlayer.buffer = buffersize;
        } catch (Exception e) {
            SoundPlayer.enough = true;
            SoundPlayer.buffer = 512;
        }
    }
    
    public void setTitle (String s) {
        // frame is set only when started through main, so an embedded applet ignores title
        // changes.
        if (frame != null) frame.setTitle(s);
    }
    
    public void paint (Graphics g) {
        // Width and height are refreshed from the component on every paint, so curWidth and
        // curHeight report the last painted size and the game image follows window resizes.
        WIDTH = getWidth();
        HEIGHT = getHeight();
        buffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        bufg = buffer.getGraphics();
        bufg.drawImage(tbsg.getImage(WIDTH, HEIGHT), 0, 0, this);
        g.drawImage(buffer, 0, 0, this);
    }
    
    public void update (Graphics g) {
        // Overridden so the default background clear is skipped, since paint covers the whole area
        // with the buffer.
        paint(g);
    }
    
    public void close () {
        
    }
    
    public int curWidth() {
        return WIDTH;
    }
    
    public int curHeight() {
        return HEIGHT;
    }
}
