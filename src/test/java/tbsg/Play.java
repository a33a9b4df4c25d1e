package tbsg;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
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

	/** A new game with the default sound options. */
	Play() throws Exception {
		this(false);
	}

	Play(boolean keepSoundOptions) throws Exception {
		// Each game starts from the default sound options unless the caller keeps the file.
		if (!keepSoundOptions)
			new File("soundoptions.ini").delete();
		// The last game's windows are disposed first, so that the search below finds only the new
		// frame.
		on(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			TBSGExec.main(new String[0]);
		});
		JFrame f = null;
		// The displayable JFrame whose content pane is the game panel.
		for (Frame w : Frame.getFrames())
			if (w.isDisplayable() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof TBSGExec)
				f = (JFrame) w;
		frame = f;
		exec = (TBSGExec) f.getContentPane();
		tbsg = exec.tbsg;
	}

	static void on(Step s) throws Exception {
		// On the Swing thread the step must run directly, since waiting for it there would never
		// end. Elsewhere it fails after 10 s instead of hanging.
		if (SwingUtilities.isEventDispatchThread())
			s.run();
		else
			later(s).get(10, TimeUnit.SECONDS);
	}

	/** Runs the step on the Swing thread without waiting for it (it may open a modal dialog). */
	static CompletableFuture<Void> later(Step s) {
		CompletableFuture<Void> done = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try {
				s.run();
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		return done;
	}

	/** A value read on the Swing thread, where the game sorts and changes its GUI list. */
	@SuppressWarnings("unchecked")
	static <T> T get(java.util.concurrent.Callable<T> c) {
		// An array, so the lambda can hand back the value.
		Object[] v = { null };
		try {
			on(() -> v[0] = c.call());
		} catch (Exception e) {
			// Unchecked, so callers inside lambdas need not declare it.
			throw new RuntimeException(e);
		}
		return (T) v[0];
	}

	/** The first GUI component that the qualifier finds. */
	Object gui(Qualifier q) {
		return get(() -> tbsg.getGUI().get(q));
	}

	static void waitFor(BooleanSupplier cond, String what) throws Exception {
		// Polls up to 100 times, 50 ms apart, which is 5 s.
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++)
			Thread.sleep(50);
		// Checked once more, so success on the last sleep still counts.
		if (!cond.getAsBoolean())
			throw new AssertionError("waited in vain for " + what);
	}

	/** What a shown dialog holds (a JOptionPane or a JFileChooser), once there is one. */
	static <T> T shown(Class<T> type) throws Exception {
		Object[] found = { null };
		waitFor(() -> {
			// The dialog's first component is its pane. If several dialogs match, the last one
			// found wins.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && type.isInstance(((JDialog) w).getContentPane().getComponent(0)))
					found[0] = ((JDialog) w).getContentPane().getComponent(0);
			return found[0] != null;
		}, "a dialog with a " + type.getSimpleName());
		return type.cast(found[0]);
	}

	/** Runs an action that opens the file chooser, and picks the named file in it. */
	static void choose(Step action, String name) throws Exception {
		// The chooser is modal, so the action runs later and this thread answers it.
		CompletableFuture<Void> done = later(action);
		JFileChooser fc = shown(JFileChooser.class);
		on(() -> {
			fc.setSelectedFile(new File(name));
			fc.approveSelection();
		});
		done.get(10, TimeUnit.SECONDS);
	}

	/** Drops each item into the menu's box, as DragMenu.mouseReleased does. */
	Play menu(String... items) throws Exception {
		for (String item : items)
			on(() -> tbsg.notify(menu(), item));
		return this;
	}

	DragMenu menu() {
		return (DragMenu) gui(o -> o instanceof DragMenu);
	}

	/** The items of the menu shown, as "[New Game, ...]". */
	String items() {
		return field(menu(), "items").toString();
	}

	Play start(int players) throws Exception {
		// The count label shows the current number, so it has to be read first.
		return menu("Change Number of Players (" + tbsg.numPlayers() + ")", players + " Players", "New Game", "Start");
	}

	GameBar bar() {
		return (GameBar) gui(new GameBarFinder());
	}

	Planet home(int player) {
		return tbsg.getMap().getPlayers()[player].homeworld();
	}

	/** The city of this owner on the planet, or null. */
	static TerCity city(Planet p, int owner) {
		return get(() -> {
			p.findOutModifierList(); // makes the city icons, which look up the game bar
			for (Object o : p.modifiersList())
				if (((DAMIcon) o).object() instanceof TerCity && ((DAMIcon) o).object().owner() == owner)
					return (TerCity) ((DAMIcon) o).object();
			return null;
		});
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
		return get(() -> {
			tbsg.getRegion().add(unit);
			((TurnStartChanger) unit).startTurn();
			return unit;
		});
	}

	/** A board object dropped on the bar's top box. */
	void select(GObject o) throws Exception {
		on(() -> bar().setDisplay(new DragMask(o, tbsg)));
	}

	/** The icon in the bar with this text, or null. */
	DAMIcon icon(String text) {
		return (DAMIcon) gui(o -> o instanceof DAMIcon && o.toString().equals(text));
	}

	/** An icon dropped on the bar's top box. */
	void pick(String text) throws Exception {
		pick(icon(text), text);
	}

	/** The icon of this object (a city under its planet) dropped on the bar's top box. */
	void pick(GObject o) throws Exception {
		pick((DAMIcon) gui(i -> i instanceof DAMIcon && ((DAMIcon) i).object() == o), o);
	}

	private void pick(DAMIcon i, Object what) throws Exception {
		if (i == null)
			throw new AssertionError("no icon " + what);
		on(() -> bar().setDisplay(i, true));
	}

	/** The first highlighted tile. */
	ActionHexTile tile() {
		return (ActionHexTile) gui(new AHTFinder());
	}

	/** The highlighted tile at r,c dropped on the bar's lower box. */
	void place(int r, int c) throws Exception {
		ActionHexTile t = (ActionHexTile) gui(o -> o instanceof ActionHexTile
				&& ((ActionHexTile) o).row() == r && ((ActionHexTile) o).col() == c);
		if (t == null)
			throw new AssertionError("no highlighted tile " + r + "," + c);
		on(() -> bar().setSecondary(t));
	}

	/** Where the centre of tile r,c is on the screen. */
	int[] screen(int r, int c) {
		// The tile's board position, moved by fixed offsets and less the view offset.
		return new int[] { new HexLocation(r, c).sx() + 60 - tbsg.vox(), new HexLocation(r, c).sy() + 35 - tbsg.voy() };
	}

	/** The middle of the bar's top box, where a drop selects. */
	int[] topBox() {
		return new int[] { bar().x1() + 75, 75 };
	}

	/** Waits until the icon the bar laid out has reached its place. */
	static void settle(DAMIcon i) throws Exception {
		// Laid-out icons slide on the timer from x1,y1 toward hx,hy.
		waitFor(() -> i.x1() == i.hx() && i.y1() == i.hy(), "the icon to settle");
	}

	/** A mouse event on the game panel, through its listeners. */
	void mouse(int id, int x, int y) throws Exception {
		on(() -> exec.dispatchEvent(new MouseEvent(exec, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** A left-button drag from one point of the game panel to another, short of the release. */
	void hold(int x, int y, int tx, int ty) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		Thread.sleep(100); // the timer moves dragged icons
		mouse(MouseEvent.MOUSE_DRAGGED, tx, ty);
		Thread.sleep(100);
	}

	void drag(int x, int y, int tx, int ty) throws Exception {
		hold(x, y, tx, ty);
		mouse(MouseEvent.MOUSE_RELEASED, tx, ty);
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

	static Object field(Object o, String name) {
		try {
			// Only a field declared in the object's own class, not one inherited.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
