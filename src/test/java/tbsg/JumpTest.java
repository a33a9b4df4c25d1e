/*
 * Tests a cruiser's Jump action. The action is offered only while intra-system jumps are on, and
 * that setting survives a save and a load. A jump moves the ship only when its target tile is
 * empty. jumpTo drags the JumpDestination marker with mouse events on the game panel and then
 * commits it by dropping it on the bar's lower box.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class JumpTest {
	/** A cruiser of player 1 beside its homeworld with full jump points. */
	static TerWarship charged(Play g) {
		// Play.put adds the ship to the board and starts its turn, so it can act at once.
		return g.put(new TerWarship(g.free(g.home(0)), g.tbsg, 0, TerWarship.MHP[0], 0, TerWarship.MSJP[0]));
	}

	@Test
	void jumpIsOfferedOnlyWhileIntraSystemJumpsAreOn() throws Exception {
		Play g = new Play().start(2);
		g.select(charged(g));
		assertNotNull(g.icon("[J]ump"));

		// The menu item shows the state before the toggle, so picking "(ON)" turns intra-system
		// jumps off for this game.
		Play off = new Play().menu("Other Options", "Gameplay Options", "Toggle Intra-System Jumps (ON)", "Finished", "Cancel").start(2);
		off.select(charged(off));
		assertNull(off.icon("[J]ump"));
		assertNotNull(off.icon("[M]ove"));
		// Save & End hands the turn to the second player, so the loaded game needs one turn end
		// before the cruiser's owner can act.
		Play.choose(() -> off.tbsg.saveAndEnd(), "nowarp.svg");
		Play loaded = new Play().menu("Other Options");
		Play.choose(() -> loaded.menu("Load Saved Game"), "nowarp.svg");
		Play.on(() -> loaded.tbsg.endTurn());
		loaded.select(loaded.first(TerWarship.class));
		assertNotNull(loaded.icon("[M]ove"));
		assertNull(loaded.icon("[J]ump"));
		// The save file is written to the working directory and is removed here.
		new File("nowarp.svg").delete();
	}

	/** The jump marker dragged onto tile r,c, then dropped on the bar's lower box. */
	static void jumpTo(Play g, int r, int c) throws Exception {
		JumpDestination jd = (JumpDestination) g.gui(new JDFinder());
		// Play.screen turns tile coordinates into panel pixels, offset by the current view origin.
		int[] from = g.screen(jd.row(), jd.col()), to = g.screen(r, c);
		g.drag(from[0], from[1], to[0], to[1]);
		Play.on(() -> g.bar().setSecondary(jd));
	}

	@Test
	void jumpLandsOnlyOnAnEmptyTile() throws Exception {
		Play g = new Play().start(2);
		TerWarship ship = charged(g);
		HexLocation from = ship.location();
		g.select(ship);
		g.pick("[J]ump");
		// A planet's tile is occupied, so a jump there must leave the ship where it was.
		Planet taken = (Planet) g.tbsg.getRegion().get(o -> o instanceof Planet && ((Planet) o).code() == 1);
		jumpTo(g, taken.row(), taken.col());
		assertSame(from, ship.location());
		JumpDestination jd = (JumpDestination) g.gui(new JDFinder());
		assertEquals(255, jd.color().getRed(), "the marker stays red");
		jumpTo(g, 6, g.tbsg.getRegion().cols()); // off the board, between the bar's boxes: the marker keeps its tile
		assertSame(from, ship.location());

		// The empty landing tile is checked first, so a failure below cannot come from an occupied
		// target.
		assertTrue(g.tbsg.getRegion().isTileEmpty(5, 1));
		jumpTo(g, 5, 1);
		assertEquals(5, ship.row());
		assertEquals(1, ship.col());
		// A completed jump uses up all jump points and removes the marker, and the planet next to
		// the ship stays in place.
		assertEquals(0, ship.sjp());
		assertNull(g.gui(new JDFinder()));
		assertSame(taken, g.tbsg.getRegion().get(new ObjectAtLocationFinder(taken.row(), taken.col())));
	}
}
