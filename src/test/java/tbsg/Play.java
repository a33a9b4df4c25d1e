package tbsg;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Starts the game as TBSGExec.main does and acts on it on the Swing thread, through the calls its handlers make. */
class Play {
	interface Step { void run() throws Exception; }

	final JFrame frame;
	final TBSGExec exec;
	final TBSG tbsg;

	Play() throws Exception {
		new java.io.File("soundoptions.ini").delete();
		on(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			TBSGExec.main(new String[0]);
		});
		JFrame f = null;
		for (Frame w : Frame.getFrames())
			if (w.isDisplayable() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof TBSGExec)
				f = (JFrame) w;
		frame = f;
		exec = (TBSGExec) f.getContentPane();
		tbsg = exec.tbsg;
	}

	static void on(Step s) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			s.run();
			return;
		}
		Exception[] err = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				s.run();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null)
			throw err[0];
	}

	/** Drops each item into the menu's box, as DragMenu.mouseReleased does. */
	Play menu(String... items) throws Exception {
		for (String item : items)
			on(() -> tbsg.notify((GUIComponent) tbsg.getGUI().get(o -> o instanceof DragMenu), item));
		return this;
	}

	Play start(int players) throws Exception {
		return menu("Change Number of Players (" + tbsg.numPlayers() + ")", players + " Players", "New Game", "Start");
	}

	GameBar bar() {
		return (GameBar) tbsg.getGUI().get(new GameBarFinder());
	}

	Planet home(int player) {
		return tbsg.getMap().getPlayers()[player].homeworld();
	}

	/** The city of this owner on the planet, or null. */
	static TerCity city(Planet p, int owner) {
		p.findOutModifierList();
		for (Object o : p.modifiersList())
			if (((DAMIcon) o).object() instanceof TerCity && ((DAMIcon) o).object().owner() == owner)
				return (TerCity) ((DAMIcon) o).object();
		return null;
	}

	/** A board object dropped on the bar's top box. */
	void select(GObject o) throws Exception {
		on(() -> bar().setDisplay(new DragMask(o, tbsg)));
	}

	/** The icon in the bar with this text, or null. */
	DAMIcon icon(String text) {
		return (DAMIcon) tbsg.getGUI().get(o -> o instanceof DAMIcon && o.toString().equals(text));
	}

	/** An icon dropped on the bar's top box. */
	void pick(String text) throws Exception {
		pick(icon(text), text);
	}

	/** The icon of this object (a city under its planet) dropped on the bar's top box. */
	void pick(GObject o) throws Exception {
		pick((DAMIcon) tbsg.getGUI().get(i -> i instanceof DAMIcon && ((DAMIcon) i).object() == o), o);
	}

	private void pick(DAMIcon i, Object what) throws Exception {
		if (i == null)
			throw new AssertionError("no icon " + what);
		on(() -> bar().setDisplay(i, true));
	}

	/** The highlighted tile at r,c dropped on the bar's lower box. */
	void place(int r, int c) throws Exception {
		ActionHexTile t = (ActionHexTile) tbsg.getGUI().get(o -> o instanceof ActionHexTile
				&& ((ActionHexTile) o).row() == r && ((ActionHexTile) o).col() == c);
		if (t == null)
			throw new AssertionError("no highlighted tile " + r + "," + c);
		on(() -> bar().setSecondary(t));
	}

	static void waitFor(BooleanSupplier cond, String what) throws Exception {
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++)
			Thread.sleep(50);
		if (!cond.getAsBoolean())
			throw new AssertionError("waited in vain for " + what);
	}

	static Frame minimap() {
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f.getTitle().equals("MiniMap"))
				return f;
		return null;
	}

	/** Closes the minimap as its window's close button does. */
	static void closeMinimap() throws Exception {
		Frame f = minimap();
		on(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
	}

	GObject first(Class<?> type) {
		return (GObject) tbsg.getRegion().get(o -> type.isInstance(o));
	}

	/** A free tile next to the object. */
	HexLocation free(GObject o) {
		return (HexLocation) tbsg.getRegion().emptyNeighborsOf(o.row(), o.col()).get(0);
	}

	/** Puts a unit on the board as a build does, ready for its owner's turn. */
	<T extends GObject> T put(T unit) {
		tbsg.getRegion().add(unit);
		((TurnStartChanger) unit).startTurn();
		return unit;
	}

	/** The first highlighted tile. */
	ActionHexTile tile() {
		return (ActionHexTile) tbsg.getGUI().get(new AHTFinder());
	}

	static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs an action that opens the file chooser, and picks the named file in it. */
	static void choose(Step action, String name) throws Exception {
		Exception[] err = { null };
		boolean[] done = { false };
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Exception e) {
				err[0] = e;
			}
			done[0] = true;
		});
		waitFor(() -> chooser() != null, "the file chooser");
		JFileChooser fc = chooser();
		on(() -> {
			fc.setSelectedFile(new java.io.File(name));
			fc.approveSelection();
		});
		waitFor(() -> done[0], "the chosen file to be used");
		if (err[0] != null)
			throw err[0];
	}

	static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
				return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		return null;
	}

	/** A left-button drag from one point of the game panel to another, through its mouse listeners. */
	void drag(int x, int y, int tx, int ty) throws Exception {
		for (int[] m : new int[][] { { MouseEvent.MOUSE_PRESSED, x, y }, { MouseEvent.MOUSE_DRAGGED, tx, ty }, { MouseEvent.MOUSE_RELEASED, tx, ty } })
		{
			on(() -> exec.dispatchEvent(new MouseEvent(exec, m[0], 0, InputEvent.BUTTON1_DOWN_MASK, m[1], m[2], 1, false, MouseEvent.BUTTON1)));
			Thread.sleep(100); // the timer moves dragged icons
		}
	}

	/** Where the centre of tile r,c is on the screen. */
	int[] screen(int r, int c) {
		return new int[] { new HexLocation(r, c).sx() + 60 - tbsg.vox(), new HexLocation(r, c).sy() + 35 - tbsg.voy() };
	}
}
