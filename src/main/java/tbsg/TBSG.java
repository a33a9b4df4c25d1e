/*
 * Runs a turn-based hex strategy game as one controller that receives keyboard, mouse, wheel,
 * window and action events and forwards most of them to a list of GUI components. Before play, a
 * drag-menu main menu is shown, and notify swaps its pages. Choosing "Start" or loading a save
 * builds the map, player decks, corner menu, game bar and minimap. After that, startTurn and
 * endTurn cycle through the living players. Each action event scrolls the viewport by the held
 * arrow keys, updates components and drives effects and music. The viewport offset, the current
 * region and the component list are shared state that components reach through accessors.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;

import javax.sound.sampled.Clip;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class TBSG implements ActionListener, KeyListener, MouseListener, MouseMotionListener, MouseWheelListener
						 {

	/**
	 * Pixels the viewport moves per action event for each held arrow key. For example, holding
	 * left and up for three events shifts vox and voy by -60 each.
	 */
	public static final int SCROLL_RATE = 20;
	public static final double SECRET_CODE = 0.7371477461396276;
	
	/**
	 * mx and my hold the last mouse position in screen coordinates. width and height hold the size
	 * last rendered by getImage, which compares against them to detect a resize.
	 */
	private int mx=0, my=0, width, height;
	private long time = 0;
	/**
	 * keysDown is indexed by key code, and codes of 256 or more are not tracked. buttonsDown is
	 * indexed by mouse button minus one, covering buttons 1 to 3.
	 */
	private boolean[] keysDown = new boolean[256], buttonsDown = new boolean[] {false, false, false};
	private GTBSGHolder owner;
	
	private String mapName = "Quatra.map";
	private GMap map;
	private GHexRegion region;
	/**
	 * Viewport offset in map pixels. Screen points become map points by adding it (see
	 * mousePressed), and map-placed drag masks are drawn by subtracting it.
	 */
	private int vox, voy;
	/**
	 * True from construction until "Start" or loadGame succeeds. It gates game rendering, arrow
	 * scrolling, the Q minimap key and which music track is chosen.
	 */
	private boolean mainMenuActive;
	
	/**
	 * Components are sorted by GUISorter's layer value before drawing. The main menu is located as
	 * the DragMenu in this list.
	 */
	private SuperList gui = new SuperList();
	private int numPlayers = 2, turn;
	
	private String[] fleet;
	
	/**
	 * Object being dragged with the mouse. It is set in mousePressed, handed to the GameBar on
	 * release, then cleared.
	 */
	private DragMask drag;
	private GAction curAction;
	private char[] hotkeys;
	private GDeckSet[] players;
	/**
	 * music is the current track, sfx the effect now playing, and qsfx a single effect waiting for
	 * sfx to finish.
	 */
	private Clip music, sfx, qsfx;
	/**
	 * playingMain stops actionPerformed from reloading a track each event. mainVol is the fade-in
	 * volume, and mainMusicTrack stays -1 until in-game music first starts.
	 */
	private boolean playingMain = false;
	private float mainVol;
	private int mainMusicTrack = -1;
	
	/**
	 * Cached map image, recomputed only on resize or repaint. It starts as a 1x1 image so drawing
	 * has something before a region exists.
	 */
	private Image bg;
	private WListener wlistener;
	
	private GMiniMap gmm;
	private JFrame gmmFrame;
	private boolean nowarp = false, nosfx=false, nomusic=false;
	private long lowest;

	
	/**
	 * Sound options load before the menu is built so its toggle labels show the saved state. With
	 * skipMainMenu, "Start" is sent to the menu as if chosen, which loads the default map name.
	 */
	public TBSG(GTBSGHolder owner, boolean skipMainMenu)
	{
		bg = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		wlistener = new WListener();
		this.turn = 0;
		this.owner = owner;
		this.mainMenuActive = true;
		this.loadSoundOptions();
		fleet = new String[numPlayers];
		for (int i=0; i < fleet.length; i++)
			fleet[i] = "Terran";
		gui.add(new DragMenu(new MainMenuCreator(this, 0)));
		if (skipMainMenu)
			this.notify(((GUIComponent)gui.get(new MainMenuFinder())), "Start");
	}
	
	public int regionNumber() {
		return region.getID();
	}
	
	/**
	 * The file is created if missing, so a first run reads an empty file instead of failing. Any
	 * line whose trimmed, lower-cased text starts with nosfx or nomusic sets that flag. Flags are
	 * only ever set here, never cleared, and errors are printed and ignored.
	 */
	public void loadSoundOptions() {
		try {
			File f = new File("soundoptions.ini");
			f.createNewFile();
			BufferedReader br = new BufferedReader(new FileReader(f));
			String read = br.readLine();
			while (read != null) {
				if (read.trim().toLowerCase().startsWith("nosfx"))
					nosfx = true;
				if (read.trim().toLowerCase().startsWith("nomusic"))
					nomusic = true;
				read = br.readLine();
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The flag is stored inverted: setWarp(true) makes nowarp false.
	 */
	public void setWarp(boolean b) {
		nowarp = !b;
	}
	
	public boolean getWarp() {
		return !nowarp;
	}
	
	/**
	 * Renders the current region from the viewport offset at the given size, re-sorts the
	 * components and repaints the minimap window if it is open.
	 */
	public Image calcBG(int width, int height) {
		Image temp = region.getImage(vox, voy, width, height);
		gui.sort(new GUISorter());
		
		if (gmmFrame != null)
			gmmFrame.getContentPane().repaint();
		return temp;
	}
	
	/**
	 * Compares the requested size with the last one and rebuilds the background only when it
	 * changed; the first call differs from the zero initial size. Components receive a width 150
	 * pixels narrower, matching the GameBar strip on the right. For example, at 800x600 they are
	 * given 650x600. The drag mask is drawn at its map position minus the viewport.
	 */
	public Image getImage(int width, int height) {
		if (!mainMenuActive) {
			
			int pw = this.width;
			int ph = this.height;
			this.width = width;
			this.height = height;
			
			if (width != pw || height != ph) {
				bg = calcBG(width, height);
			}
	
			Image temp = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			gui.sort(new GUISorter());
			Graphics g = temp.getGraphics();
			g.drawImage(bg, 0, 0, width, height, null);
			for (int i = 0; i < gui.size(); i++)
				g.drawImage(((GUIComponent)gui.get(i)).getImage(width-150, height), ((GUIComponent)gui.get(i)).x1(), ((GUIComponent)gui.get(i)).y1(), null);
	
			if (drag != null)
				g.drawImage(drag.getImage(width, height), drag.x1()-vox, drag.y1()-voy, null);
			
			return temp;
		} else {
			return ((GUIComponent)gui.get(new MainMenuFinder())).getImage(width, height);
		}
	}
	
	public void setTurn(int turn) {
		this.turn = turn;
	}
	
	/**
	 * Rebuilds the background at the owner's current size and passes viewOnly to the minimap.
	 * While the menu is active it only asks the owner to repaint.
	 */
	public void repaint(boolean viewOnly) {
		if (!mainMenuActive) {
			
			bg = calcBG(owner.curWidth(), owner.curHeight());
			if (gmmFrame != null)
				((GMiniMap)gmmFrame.getContentPane()).repaint(viewOnly);
			
		}
		owner.repaint();
	}
	
	public GTBSGHolder getOwner() {
		return owner;
	}
	
	public void setGUI(SuperList gui) {
		this.gui = gui;
	}
	
	public SuperList getGUI() {
		return gui;
	}
	
	/**
	 * Q opens the minimap during play; addMiniMap does nothing if it is already open. Keys beyond
	 * the tracked range are still forwarded to components.
	 */
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		if (key < keysDown.length)
			keysDown[key] = true;
		if (key == KeyEvent.VK_Q && !mainMenuActive) {
			addMiniMap();
		}
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).keyPressed(e);
		
	}
	
	public void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();	
		if (key < keysDown.length)
			keysDown[key] = false;
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).keyReleased(e);
	}
	
	public void keyTyped(KeyEvent e) {
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).keyTyped(e);
	}
	
	public String[] races() {
		return fleet;
	}
	public int player() {
		return turn;
	}
	
	/**
	 * Stops the current effect and rewinds the new clip so a reused clip plays from its start. The
	 * clip must not be null. Nothing happens while effects are off.
	 */
	public void setSFX(Clip clip) {
		if (!nosfx) {
			if (sfx != null)
				sfx.stop();
			sfx = clip;
			sfx.setFramePosition(0);
			sfx.start();
		}
	}
	
	/**
	 * Only one effect can wait, so a later call replaces an earlier queued clip. actionPerformed
	 * plays it once sfx has stopped.
	 */
	public void queueSFX(Clip clip) {
		if (!nosfx)
			qsfx = clip;
	}
	
	/**
	 * Per-event order: scroll, update components, handle sound, then forward the event to
	 * components that are ActionListeners. Opposite arrow keys cancel each other out.
	 */
	public void actionPerformed(ActionEvent e) {
		int ovox = vox, ovoy = voy;
		if (!mainMenuActive) {
			time++;
			if (keysDown[KeyEvent.VK_LEFT])
				vox -= SCROLL_RATE;
			if (keysDown[KeyEvent.VK_RIGHT])
				vox += SCROLL_RATE;
			if (keysDown[KeyEvent.VK_UP])
				voy -= SCROLL_RATE;
			if (keysDown[KeyEvent.VK_DOWN])
				voy += SCROLL_RATE;
			if (vox != ovox || voy != ovoy) {
				if (drag != null)
					drag.drag(vox-ovox, voy-ovoy);
				repaint(true);
			}
		}
		for (int i=0; i < gui.size();i++)
			{
			((GUIComponent)gui.get(i)).update();
			if (((GUIComponent)gui.get(i)).scrollMe())
				((GUIComponent)gui.get(i)).drag(vox-ovox, voy-ovoy);
			}
		owner.repaint();
		
		if (!nosfx) {
			if (qsfx != null && (sfx == null || !sfx.isRunning())) {
				setSFX(qsfx);
				qsfx = null;
			}
			if (this.music!=null&&!mainMenuActive) {
				// After "Start", music holds the unlooped opening clip with playingMain false.
				// When that clip stops, this branch loads the looping in-game track at the
				// starting volume of 0.25.
				if (!music.isRunning() && !playingMain) {
					if (mainMusicTrack == -1) {
						mainVol= .25f;
						mainMusicTrack = 0;
					}
		
					try {
						this.setMusic(SoundPlayer.loadSoundAsName("scanning3.wav", mainVol, "scanning3"));
					} catch (Exception ee) { }
					if (music != null) {
						SoundPlayer.setClipVolume(music, Math.min(mainVol, .9));
						music.loop(Clip.LOOP_CONTINUOUSLY);
						playingMain = true;
					}
				} else {
					if (playingMain && music != null) {
						// Fades toward 0.9 by 2.5% of the remaining gap each event. For example,
						// 0.25 becomes 0.25 + 0.025 × 0.65 = 0.26625, approaching 0.9 without
						// passing it, and Math.min caps what is applied.
						mainVol = (float) (mainVol+(.025*(.9-mainVol)));
						SoundPlayer.setClipVolume(music, Math.min(mainVol, .9));
					}
				}
			}
			// Menu music loads once. playingMain is set even if loading returned null, which stops
			// further attempts until a music toggle resets it.
			if (this.music==null&&this.mainMenuActive&&!playingMain&&!nomusic) { 
				this.setMusic(SoundPlayer.loadSoundAsName("leviathan.wav", .9, "leviathan"));
				if (music!=null)
					music.loop(Clip.LOOP_CONTINUOUSLY);
				playingMain = true;
			}
		}
		
		for (int i=0; i < gui.size();i++)
			if (gui.get(i) instanceof ActionListener)
				((ActionListener)gui.get(i)).actionPerformed(e);
	}
	
	/**
	 * Stops the previous track but does not start the new one, so callers must loop or start it.
	 * While music is off, the call is ignored and the old value remains.
	 */
	public void setMusic(Clip clip) {
		if (!nomusic) {
			if (music != null)
				music.stop();
			music = clip;
		}
	}
	
	/**
	 * Applies only to the current region: matching objects are removed from it, then each
	 * ModifierTaker removes matches from its own list.
	 */
	public void killSuiciders() {
		region.removeAll(new SuicideFinder());
		for (int i=0; i < region.allObjects().size();i++)
			if (region.allObjects().get(i) instanceof ModifierTaker)
				((ModifierTaker)region.allObjects().get(i)).killSuiciders();
	}
	
	public void mouseEntered(MouseEvent e) {
		mx = e.getX(); my = e.getY();
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mouseEntered(e);
		
	}
	public void mouseExited(MouseEvent e) {
		mx = e.getX(); my = e.getY();
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mouseExited(e);
		
	}
	public void mouseClicked(MouseEvent e) {
		mx = e.getX(); my = e.getY();
		if (e.getButton() > 0 && e.getButton() <= buttonsDown.length)
			buttonsDown[e.getButton()-1] = false;
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mouseClicked(e);
	}
	public void mousePressed(MouseEvent e) {
		mx = e.getX(); my = e.getY();
		if (e.getButton() > 0 && e.getButton() <= buttonsDown.length)
			buttonsDown[e.getButton()-1] = true;
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mousePressed(e);
		// Only left presses inside the play area, left of the 150-pixel bar and after a map
		// exists, pick up objects. drag is cleared first, so pressing an empty tile cancels any
		// earlier drag. If several tiles contain the point, the last one scanned with an object
		// wins.
		if (e.getButton() == MouseEvent.BUTTON1 && region != null && mx < owner.curWidth()-150) { 
			drag = null;
			for (int r = 0;  r < region.rows(); r++)
				for (int c=0; c < region.cols(); c++) {
					if (region.get(r,c) != null && region.get(r,c).contains(mx+vox, my+voy)) {
						GObject gob = (GObject)region.get(new OnTileFinder(c, r));
						if (gob != null) {
							drag = new DragMask(gob, this);
						}
					}
				}
		}
	}
	public void mouseReleased(MouseEvent e) {
		mx = e.getX(); my = e.getY();
		if (e.getButton() > 0 && e.getButton() <= buttonsDown.length)
			buttonsDown[e.getButton()-1] = false;
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mouseReleased(e);
		// A non-null drag implies a game is running, so a GameBar is in the list. trySet receives
		// the viewport to map the drop point, and the drag is cleared whatever it does.
		if (this.drag != null)
			((GameBar)gui.get(new GameBarFinder())).trySet(drag, vox, voy);
		drag = null;
		
	}
	public void mouseDragged(MouseEvent e) {
		int mxo = mx, myo = my;
		mx = e.getX(); my = e.getY();
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mouseDragged(e);
		// Moves the mask by the cursor's change since the last mouse event.
		if (drag != null)
			drag.drag(mx-mxo, my-myo);
	}
	public void mouseMoved(MouseEvent e) {
		mx = e.getX(); my = e.getY();
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mouseMoved(e);
	}
	
	public void mouseWheelMoved(MouseWheelEvent e) {
		mx = e.getX(); my = e.getY();
		for (int i=0; i < gui.size();i++)
			((GUIComponent)gui.get(i)).mouseWheelMoved(e);
	}

	/**
	 * Advances the turn modulo the player count, skipping dead players, and stops at a living
	 * player or on wrapping back to the starting turn. For example, with three players, turn 0 and
	 * player 1 dead, the turn becomes 2. The starting player's own state is not checked.
	 */
	public void endTurn() {
		int oturn = turn;
		boolean go = true;
		gameOverLoop: do
		{
			turn++;
			go = false;
			turn %= this.numPlayers;
			if (turn==oturn)
			{
				break gameOverLoop;
			} else if (!players[turn].alive())
			{
				go = true;
				continue gameOverLoop;
			}
		} while(go);
		// Returning to the starting turn means no other player is alive, so that player is
		// announced as winner and the program exits.
		if (turn==oturn)
		{			
			JOptionPane.showMessageDialog(null, "GAME OVER! This game's winner is: Player " + (turn+1));
			System.exit(0);
		}
		turn %= this.numPlayers;
		
		// The component list is rebuilt with a fresh game bar and corner menu, which drops any
		// other component open during the previous turn.
		gui.clear();
		gui.add(new GameBar(owner.curWidth()-150, 0, owner.curWidth(), owner.curHeight(), 1, this));
		gui.add(new CornerMenu(0, 0, 35, 35, 1, this));
		startTurn();
		repaint(false);
	}
	
	public void setTitle() {
		owner.setTitle("Turn-Based Strategy Game -- Player " +  (turn+1) + " -- " + map.nameOfSystem(region.getID()));
	}
	
	/**
	 * Scans every region, not just the one shown. Objects owned by the current player that
	 * implement TurnStartChanger get startTurn, and so do modifier objects attached to
	 * ModifierTakers. Each modifier list is cleared afterwards, so code that needs it for the
	 * shown region rebuilds it, as "Start", loadGame and followWarp do.
	 */
	public void startTurn() {
		setTitle();
		// search all objects on all maps
		for (int m=0; m < map.numRegions();m++)
		{
			GHexRegion temp = map.getRegion(m);
			SuperList objs = temp.allObjects();
			for (int i=0; i < objs.size();i++) {
				if (objs.get(i) instanceof TurnStartChanger && objs.get(i) instanceof GObject )
					if (((GObject)objs.get(i)).owner() == turn)
						((TurnStartChanger)objs.get(i)).startTurn();
				if (objs.get(i) instanceof ModifierTaker) {
					((ModifierTaker)objs.get(i)).findOutModifierList();
					SuperList list = ((ModifierTaker)objs.get(i)).modifiersList();
					for (int j=0; j < list.size(); j++) {
						GObject obj = ((DAMIcon)list.get(j)).object();
						if (obj instanceof TurnStartChanger && obj instanceof GObject )
							if (obj.owner() == turn)
								((TurnStartChanger)obj).startTurn();
					}
					list.clear();
				}
			}
		}
	}
	
	public int mx()
	{
		return mx;
	}
	
	public int my()
	{
		return my;
	}
	
	public int vox()
	{
		return vox;
	}
	
	public int voy()
	{
		return voy;
	}
	
	
	/**
	 * Sets an absolute offset and shifts scrolling components by the difference. Unlike arrow
	 * scrolling, it neither moves the drag mask nor repaints.
	 */
	public void setVox(int vox)
	{
		int ovox = this.vox; this.vox = vox;
		for (int i=0; i < gui.size();i++)
		{
			((GUIComponent)gui.get(i)).update();
			if (((GUIComponent)gui.get(i)).scrollMe())
				((GUIComponent)gui.get(i)).drag(this.vox-ovox, 0);
		}
	}
	
	public void setVoy(int voy)
	{
		// Same as setVox for the vertical offset.
		int ovoy = this.voy; this.voy = voy;
		for (int i=0; i < gui.size();i++)
		{
			((GUIComponent)gui.get(i)).update();
			if (((GUIComponent)gui.get(i)).scrollMe())
				((GUIComponent)gui.get(i)).drag(0, this.voy-ovoy);
		}
	}
	
	public GHexRegion getRegion()
	{
		return region;
	}
	
	public GMap getMap()
	{
		return map;
	}
	
	/**
	 * Menu messages are handled only when comp is the current main-menu DragMenu, and each branch
	 * installs a new DragMenu for a view number. The views are: 0 main, 1 new game, 2 player
	 * count, 3 other options, 4 topics, 31 gameplay, 32 sound, and 40 to 44 info pages. Messages
	 * must equal the labels from getOption; labels holding changing state are matched by prefix or
	 * rebuilt with the current count.
	 */
	public void notify(GUIComponent comp, String message) {
		
		if (gui.get(new MainMenuFinder()).equals(comp)) {
			if (message.equals("New Game")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 1)));
			} else if (message.equals("Change Number of Players ("+numPlayers+")")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 2)));
			} else if (message.equals("2 Players")) {
				// The race array is resized, keeping existing entries up to the new count and
				// filling added slots with "Terran". For example, going from 2 to 3 keeps two
				// races and adds one "Terran", while going from 4 to 2 keeps the first two.
				numPlayers = 2;
				String[] temp = new String[numPlayers];
				for (int i=0; i < Math.min(numPlayers, fleet.length); i++)
					temp[i] = fleet[i];
				for (int i=Math.min(numPlayers, fleet.length); i < temp.length; i++)
					temp[i] = "Terran";
				fleet = temp;
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 0)));
			} else if (message.equals("3 Players")) {
				numPlayers = 3;
				String[] temp = new String[numPlayers];
				for (int i=0; i < Math.min(numPlayers, fleet.length); i++)
					temp[i] = fleet[i];
				for (int i=Math.min(numPlayers, fleet.length); i < temp.length; i++)
					temp[i] = "Terran";
				fleet = temp;
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 0)));
			} else if (message.equals("4 Players")) {
				numPlayers = 4;
				String[] temp = new String[numPlayers];
				for (int i=0; i < Math.min(numPlayers, fleet.length); i++)
					temp[i] = fleet[i];
				for (int i=Math.min(numPlayers, fleet.length); i < temp.length; i++)
					temp[i] = "Terran";
				fleet = temp;
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 0)));
			} else if (message.equals("Other Options")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 3)));
			} else if (message.equals("Instructions / Story") || message.equals("Return")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 4)));
			} else if (message.equals("Done") || message.equals("Cancel")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 0)));
			} else if (message.equals("The Menus")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 40)));
			} else if (message.equals("Setting up a Game")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 41)));
			} else if (message.equals("How to Play")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 42)));
			} else if (message.equals("Story")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 43)));
			} else if (message.equals("Credits")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 44)));
			} else if (message.startsWith("Select Map")) {
				try {

					// selectFile appends ".map" if needed. A cancelled dialog returns null, and
					// the catch below leaves the menu unchanged.
					File f = selectFile("Use As Map", ".map");
					if (f.exists()){
						mapName = f.getPath();
						gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 1)));
					}

				} catch (Exception e) {}
			} else if (message.equals("Load Saved Game")) {
				loadGame();
			} else if (message.equals("Play Minigame")) {
				JOptionPane.showMessageDialog(null, "The minigame feature has been removed.");
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 3)));
			} else if (message.equals("Gameplay Options")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 31)));
			} else if (message.equals("Sound Options")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 32)));
			} else if (message.equals("Finished")) {
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 3)));
			} else if (message.startsWith("Toggle Intra-System Jumps")) {
				// Only the sound flags are written to disk; this setting lives in memory and in
				// saved games.
				nowarp = !nowarp;
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 31)));
			} else if (message.startsWith("Toggle SFX")) {
				nosfx = !nosfx;
				// Turning effects off also stops the playing and queued clips, so nothing sounds
				// after the toggle.
				if (nosfx) {
					if (sfx!=null)
						sfx.stop();
					if (qsfx!=null)
						qsfx.stop();
					qsfx = null;
				}
				saveSoundOptions();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 32)));
			} else if (message.startsWith("Toggle Music")) {
				nomusic = !nomusic;
				// Resetting playingMain lets actionPerformed start the track suited to the current
				// screen once music is enabled again.
				playingMain = false;
				if (nomusic) {
					if (music!=null)
						music.stop();
					music = null;
				}
				saveSoundOptions();
				gui.updateOne(new MainMenuFinder(), new DragMenu(new MainMenuCreator(this, 32)));
			} else if (message.equals("Start")) {
				// The map and region must exist before the corner menu, game bar and startTurn,
				// since those read them. Modifier lists for region 0 are rebuilt after startTurn
				// because it clears them.
				map = new GMap(mapName, this);
				region = map.getRegion(0);
				
				gui.removeOne(new MainMenuFinder());
				gui.add(new CornerMenu(0, 0, 35, 35, 1, this));
				gui.add(new GameBar(owner.curWidth()-150, 0, owner.curWidth(), owner.curHeight(), 1, this));
				mainMenuActive = false;
				players = map.getPlayers();
				for (int i=0; i < players.length;i++) 
					players[i].initialize(i);
				startTurn();
				SuperList objects = this.region.allObjects();
				for (int i=0; i < objects.size(); i++) {
					if (objects.get(i) instanceof ModifierTaker) {
						((ModifierTaker)objects.get(i)).findOutModifierList();
					}
				}
				this.addMiniMap();
				// With playingMain false, actionPerformed switches to the looping in-game track
				// once this opening clip finishes.
				playingMain = false;
				if (!nomusic)
					try {
						this.setMusic(SoundPlayer.loadSoundAsName("bangstart.wav", .9, "bangstart"));
					} catch (Exception e) { }
				if (music!=null) {
					music.stop();
					music.start();
				}
			}
		}
		if (!this.nosfx)
			try {
				this.setSFX(SoundPlayer.loadSoundAsName("select.wav", .9, "select"));
			} catch (Exception e) { }
	}
	
	/**
	 * Overwrites the file with one line per disabled option, so an empty file means both are on,
	 * matching what loadSoundOptions reads.
	 */
	public void saveSoundOptions() {
		try {
			PrintStream ps = new PrintStream(new FileOutputStream(new File("soundoptions.ini")));
			if (nosfx)
				ps.println("nosfx");
			if (nomusic)
				ps.println("nomusic");
			ps.close();
		} catch(Exception e) {e.printStackTrace();}
	}
 	
	/**
	 * Both arrays are recreated with every entry null, so earlier races and decks are discarded
	 * and must be filled in afterwards.
	 */
	public void setNumPlayers(int num) {
		numPlayers = num;
		fleet = new String[numPlayers];
		players = new GDeckSet[numPlayers];
	}
	
	/**
	 * Mirrors "Start" but builds the map from the save file and takes the player count from its
	 * decks. Unlike "Start", the decks are not initialized here. The reader is closed by
	 * try-with-resources, and errors are printed.
	 */
	public void loadGame() {
		File f = selectFile("Load", ".svg");
		if (f==null)
			return;
		try (BufferedReader br = new BufferedReader(new FileReader(f))) {
			map = new GMap(br, this);
			region = map.getRegion(0);
			
			gui.removeOne(new MainMenuFinder());
			gui.add(new CornerMenu(0, 0, 35, 35, 1, this));
			gui.add(new GameBar(owner.curWidth()-150, 0, owner.curWidth(), owner.curHeight(), 1, this));
			mainMenuActive = false;
			players = map.getPlayers();
			numPlayers = players.length;
			startTurn();
			SuperList objects = this.region.allObjects();
			for (int i=0; i < objects.size(); i++) {
				if (objects.get(i) instanceof ModifierTaker) {
					((ModifierTaker)objects.get(i)).findOutModifierList();
				}
			}
			this.addMiniMap();
			if (!nomusic) {
				try {
					this.setMusic(SoundPlayer.loadSoundAsName("bangstart.wav", .9, "bangstart"));
					music.setFramePosition(0);
					music.start();
					playingMain = false;
				} catch (Exception e) {
				}
			}
			if (music!=null) {
				music.stop();
				music.start();
			}
		} catch (Exception e) { e.printStackTrace(); }	
	}
	
	/**
	 * Writes a header, the player count and one line per player (index followed directly by race).
	 * Then it writes the turn, an optional "nowarp" line and the region names. For each region it
	 * writes the width, the height and one "r" row per grid row (n invalid, o occupied, e empty),
	 * then backdrops and the object lines collected during the row scan. Returns false if
	 * cancelled or if writing fails.
	 */
	public boolean saveAndEnd() {
		File f = selectFile("Save", ".svg");
		if (f==null)
			return false;
		try (PrintStream ps = new PrintStream(new FileOutputStream(f))) {
			ps.print("Game Saved at " + System.currentTimeMillis() + "\n");
			ps.print("players" + numPlayers + "\n");
			for (int i=0; i < numPlayers; i++)
				ps.print("    player" + i + this.races()[i] + "\n");
			// The stored turn is the next player's. For example, with three players, player index
			// 2 saving writes "turn0".
			ps.print("turn" + ((player()+1)%numPlayers) + "\n");
			if (nowarp)
				ps.println("nowarp");
			ps.print("maps" + map.numRegions() + "\n");
			for (int i=0; i < map.numRegions(); i++) {
				ps.print("    mname" + i + "," + map.nameOfSystem(i) + "\n");
			}
			String objects = "";
			for (int i=0; i < map.numRegions(); i++) {
				objects = "";
				GHexRegion r = map.getRegion(i);
				ps.print("    map" + i + "\n");
				ps.print("        width" + r.cols() + "\n");
				ps.print("        height" + r.rows() + "\n");
				for (int y = 0; y < r.rows(); y++) {
					ps.print("        r");
					for (int x = 0; x < r.cols(); x++) {
						if (!r.isValidLocation(new HexLocation(y, x)))
							ps.print("n");
						else if (!r.isTileEmpty(y, x)) {
							ps.print("o");
							objects +=  outputString((GObject)r.get(new ObjectAtLocationFinder(y, x)));
						} else
							ps.print("e");
					}
					ps.print("\n");
				}
				for (int j=0; j < r.backdrops().size();j++)
					ps.print("    backdrop" + r.backdrops().get(j).row() + "," + 
							r.backdrops().get(j).col() + "," + 
							r.backdrops().get(j).fname() + "\n");
				ps.print("    objects\n");
				ps.print(objects);
				ps.print("    end objects\n");
			}
			return true;
		} catch (Exception e) { 
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Produces one "*" line per map object, followed by "+" lines for its modifiers, produced
	 * recursively. An object of a type not listed yields just a newline.
	 */
	public String outputString(GObject obj) {
		String temp = "";
		
		if (obj instanceof Star) //Star 
			 temp = "        *Star()";
		else if (obj instanceof Warp) //Warp
			 temp = "        *Warp(" + ((Warp)obj).getConnection() + ")";
		else if (obj instanceof Planet) { //Planet
			// Holds the index of the player whose homeworld this planet is, or -1 if none. If
			// several match, the last index wins.
			int hworldof = -1;
			for (int i=0; i < players.length; i++)
				if (players[i].homeworld().equals(obj))
					hworldof = i;
			temp = "        *Planet(" + hworldof + ", " + ((Planet)obj).code() + ", " + ((Planet)obj).unminedResources() + 
		 	  ", " + ((Planet)obj).resources(0) + ", " + ((Planet)obj).resources(1) + 
		 	  ", " + ((Planet)obj).resources(2) + ", " + ((Planet)obj).resources(3) + ")";
		} else if (obj instanceof TerBuilder) { //TerBuilder
			temp = "        *TerBuilder(" + obj.owner() + ", " + ((Healthy)obj).getHP() + ")";
		} else if (obj instanceof TerWarship && ((TerWarship)obj).code() != TerWarship.codes()-1) { //TerWarship
			temp = "        *TerWarship(" + obj.owner() + ", " + ((Healthy)obj).getHP() + ", " + ((TerWarship)obj).code() 
				+ ", " + ((TerWarship)obj).sjp() + ")";
		} else if (obj instanceof TerWarship) { //Fighters
			temp = "        *Fighters(" + obj.owner() + ", ";
			int[] hplist = ((TerWarship)obj).hplist();
			for (int i=0; i < hplist.length; i++)
				temp += hplist[i] + ", ";
			temp+= ((TerWarship)obj).sjp() + ")";
		} else if (obj instanceof TerCity) { //TerCity
			temp = "            +TerCity(" + ((TerCity)obj).code() + ", " + obj.owner() + ", " + ((Healthy)obj).getHP() + ")";
		}
		
		if (obj instanceof ModifierTaker) {
			((ModifierTaker)obj).findOutModifierList();
			SuperList modifiers = ((ModifierTaker)obj).modifiersList();
			// With modifiers, a newline closes the object's own line, and each recursive line ends
			// with its own newline, so none is added at the end. For example, a planet with two
			// cities gives three lines. The list is cleared afterwards, as in startTurn.
			if (modifiers.size()>0)
				temp += "\n";
			for (int i=0; i < modifiers.size(); i++) {
				temp += outputString(((DAMIcon)modifiers.get(i)).object());
			}
			if (modifiers.size()>0) {
				modifiers.clear();
				return temp;
			}
			modifiers.clear();			
			return temp + "\n";
		}
		return temp + "\n";
	}
	
	public WListener wlistener()
	{
		return wlistener;
	}
	
	/**
	 * Closing the minimap window detaches the minimap and nulls the frame, which lets addMiniMap
	 * open a new one later.
	 */
	private class WListener implements WindowListener
	{
		public void windowDeactivated(WindowEvent e) { }
		public void windowActivated(WindowEvent e) { }
		public void windowDeiconified(WindowEvent e) { }
		public void windowIconified(WindowEvent e) { }
		public void windowClosed(WindowEvent e) { }
		public void windowClosing(WindowEvent e) {
			((GMiniMap)gmmFrame.getContentPane()).remove();
			gmmFrame.dispose();
			gmmFrame = null;
		}
		public void windowOpened(WindowEvent e) { }
	}
	
	/**
	 * Does nothing if a minimap window is already open; otherwise it opens a 400x400 window at the
	 * screen origin.
	 */
	public void addMiniMap() {
		if (gmmFrame == null)
		{
			gmm = new GMiniMap(this);
			JFrame frame = new JFrame(GMiniMap.TITLE);
			frame.setLocation(0,0);
			frame.addWindowListener(wlistener());
			frame.setSize(400,400);
			frame.setContentPane(gmm);
			frame.setVisible(true);
			gmmFrame = frame;
			gmm.repaint(false);
			if (!nosfx) 
				try {
					this.setSFX(SoundPlayer.loadSoundAsName("select.wav", .9, "select"));
				} catch (Exception e) { }
		}
	}
	
	/**
	 * The drag mask counts as layer 2 and the result is never below 0. For example, with a drag
	 * active and components on layers 1 and 3, it returns 3.
	 */
	public int highestLayer() {
		int max = 0;
		if (drag != null)
			max = 2;
		for (int i=0; i < gui.size(); i++)
			max = Math.max(max, ((GUIComponent)gui.get(i)).getLayer());
		return max;
	}
	
		/**
		 * Starts in the working directory and falls back to the default folder if that fails. A
		 * missing extension is appended, so "save1" becomes "save1.svg". Returns null on cancel
		 * and does not check that the file exists.
		 */
		public static File selectFile(String buttontxt, String fileType) {
		JFileChooser fc;
		try {
			fc = new JFileChooser(System.getProperty("user.dir"));
		} catch (Exception e) { fc = new JFileChooser(); }

		FileLoadFilter filter = new FileLoadFilter(fileType);

		fc.setFileFilter(filter);
		int returnVal = fc.showDialog(null, buttontxt);

		if(returnVal == JFileChooser.APPROVE_OPTION){
			String fname = fc.getSelectedFile().getPath();
			File file = null;
			if( fname.endsWith(fileType))
				file = new File(fname);
			else
				file = new File(fname + fileType);
			return file;
		} else {
			return null;
		}
	}
	
	/**
	 * Keeps the viewport at the same offset from the warp. The old offset is taken from the warp
	 * shown in the GameBar, which must be an AWarpView, and reapplied to the new region's warp
	 * that links back to the old region. For example, vox 500 with the old warp at x 620 gives dx
	 * -120, so a new warp at x 300 gives vox 180. It does not repaint.
	 */
	public void followWarp(int newReg) 
	{
		Warp wold = ((AWarpView)((GameBar)gui.get(new GameBarFinder())).getDisplay()).getWarp();
		int dx = vox - wold.x();
		int dy = voy - wold.y();
		int oregnum = region.getID();
		
		region = map.getRegion(newReg);
		Warp wnew = (Warp)region.get(new BackLinkFinder(oregnum));
		
		vox = wnew.x() + dx;
		voy = wnew.y() + dy;
		SuperList objects = region.allObjects();
		for (int i=0; i < objects.size(); i++) {
			if (objects.get(i) instanceof ModifierTaker)
				((ModifierTaker)objects.get(i)).findOutModifierList();
		}
	}
	
	public char[] getHotkeys()
	{
		return hotkeys;
	}
	
	public void setHotkeys(char[] keys)
	{
		hotkeys = keys;
	}
	
	public int numPlayers() {
		return numPlayers;
	}
	
	/**
	 * Matches any DragMenu, so it finds the main menu only while that is the one DragMenu in the
	 * list.
	 */
	private class MainMenuFinder implements Qualifier {
		public boolean assess(Object other) {
			return other instanceof DragMenu;			
		}
	}
	
	/**
	 * myView picks the menu page. numOptions must agree with the indices getOption answers, and
	 * notify relies on the exact labels returned.
	 */
	private class MainMenuCreator implements DragMenuCreator {
		private TBSG maker;
		private int myView;
		
		public MainMenuCreator(TBSG master, int num) {
			maker = master;
			myView = num;
		}
		/**
		 * Returns 0 for an unknown view.
		 */
		public int numOptions() {
			switch (myView) {
				case 0:
					return 4; // initial
				case 1: // new game
					return 3;
				case 2: // # players
					return 3;
				case 3: // other
					return 5;
				case 4: // topics
					return 6;
				case 40: case 41: case 42: case 43: case 44: // info pages
					return 1;
				case 31:
					return 2;
				case 32:
					return 3;
			}
			return 0;
		}
		
		// an unmatched index falls through into the next view's options
		public String getOption(int index) {
			SuperList sl;
			switch (myView) {
				case 0:
					switch(index) {
						case 0:
							return "New Game";
						case 1:
							return "Change Number of Players (" + numPlayers + ")";
						case 2:
							return "Other Options";
						case 3:
							return "Instructions / Story";
					}
				case 1:
					// Rebuilt on each call so the label shows the current map name.
					sl = new SuperList();
					sl.add("Select Map (" + mapName + ")");
					sl.add("Start");
					sl.add("Cancel");
					return sl.get(index) + "";
				case 2:
					switch(index) {
						case 0:
							return "2 Players";
						case 1:
							return "3 Players";
						case 2:
							return "4 Players";
					}
				case 3:
					switch(index) {
						case 0:
							return "Load Saved Game";
						case 1:
							return "Play Minigame";
						case 2:
							return "Gameplay Options";
						case 3:
							return "Sound Options";
						case 4:
							return "Cancel";
					}
				case 31:
					switch(index) {
						case 0:
							return "Toggle Intra-System Jumps (" + (nowarp ? "OFF" : "ON") + ")";
						case 1:
							return "Finished";
					}
				case 32:
					switch(index) {
						case 0:
							return "Toggle SFX (" + (nosfx ? "OFF" : "ON") + ")";
						case 1:
							return "Toggle Music (" + (nomusic ? "OFF" : "ON") + ")";
						case 2:
							return "Finished";
					}
				case 4:
					switch(index) {
						case 0:
							return "The Menus";
						case 1:
							return "Setting up a Game";
						case 2:
							return "How to Play";
						case 3:
							return "Story";
						case 4:
							return "Credits";
						case 5:
							return "Done";
					}
				case 40: case 41: case 42: case 43: case 44: 
					return "Return";
			}
			return "";
		}
		
		public TBSG maker() { return maker; }
		
		/**
		 * Header text shown above a page's options; the info pages 40 to 44 also carry body text.
		 * An unknown view gives an empty string.
		 */
		public String getInfoText() {
			switch (myView) {
				case 0:
					return "";
				case 1:
					return "New Game Menu\n\n---------------------------------------------------------";
				case 2:
					return "Select Number of Players (" + numPlayers + ")\n\n---------------------------------------------------------";
				case 3:
					return "Select Additional Options\n\n---------------------------------------------------------";
				case 4:
					return "Pick a Topic\n\n---------------------------------------------------------";
				case 40:
					return "Using the Menu System\n\n---------------------------------------------------------\n\nTo select an item from a menu, drag it into the rectangular box\nat the bottom of the screen.";
				case 41:
					return "Setting up a Game\n\n---------------------------------------------------------\n\n" +
					"To start a game, select \"Change Number of Players\" from the\n" +
					"main menu, select the number of players, and choose \"New Game\" from\n" +
					"the main menu. Select a map, choose fleets, and select \"Start\".";
				case 42:
					return "How to Play\n\n---------------------------------------------------------\n\n" +
					"Click on things and navigate through the menus.";
				case 43:
					return "Story\n\n---------------------------------------------------------\n\n" +
					"Old Godzilla was hopping around Tokyo City like a big playground\n" +
					"when suddenly Batman burst from the shade\n" +
					"and hit Godzilla with a bat grenade.";
				case 44:
					return "Credits\n\n---------------------------------------------------------\n\n" +
					"Programmer: Sam Carver\n" +
					"Art: Microsoft, NASA, Volition, Inc., and Blizzard\n" +
					"Instructor: Dana Whitfield\n" +
					"Sound: Lee Carver";
			}
			return "";
		}
		
		/**
		 * Every view, listed or not, gets the list layout.
		 */
		public int layout() {
			switch(myView){
				case 0:
				case 1:
				case 4:
				case 3:
					return DragMenu.LIST_LAYOUT;
			}
			return DragMenu.LIST_LAYOUT;
		}
	}
	
	/**
	 * Built as (column, row) and compared against the location's X and Y; mousePressed passes (c,
	 * r) in that order.
	 */
	private class OnTileFinder implements Qualifier {
		private int tx, ty;
		public OnTileFinder(int x, int y) {
			tx = x; ty = y;
		}
		public boolean assess(Object other) {
			if (other instanceof GObject)
				return ((GObject)other).location().getY() == ty && ((GObject)other).location().getX() == tx;
			return false;
		}
	}
	
	private class GUISorter implements Evaluator
	{
		/**
		 * Sort key is the component's layer; any other object counts as layer 0.
		 */
		public double evaluate(Object other) {
			if (other instanceof GUIComponent)
				return ((GUIComponent)other).getLayer();
			return 0;
		}
	}
}
