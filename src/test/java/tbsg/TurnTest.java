/*
 * Tests ending a turn through the corner menu's End Turn icon, dragged with mouse events onto the
 * bar. The turn passes to the next player, that player's units get their energy and movement back,
 * and players without a homeworld city are skipped. The save test also uses this hold-then-release
 * order: Save & End opens a file chooser on release, so the release runs inside Play.choose. It
 * then compares a sorted list of all objects before the save and after the load.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TurnTest {
	/** The corner menu icon with this text, dragged short of its release onto the bar's top box. */
	static void holdOverBar(Play g, String text) throws Exception {
		CMIcon icon = (CMIcon) g.gui(o -> o instanceof CMIcon && o.toString().equals(text));
		// A positive hx means the icon has been given its place; the drag starts only once the
		// icon sits there.
		Play.waitFor(() -> icon.hx() > 0 && icon.x1() == icon.hx() && icon.y1() == icon.hy(), "the corner menu to settle");
		g.hold(icon.x1() + 12, icon.y1() + 12, g.topBox()[0], g.topBox()[1]);
	}

	static void releaseOverBar(Play g) throws Exception {
		g.mouse(MouseEvent.MOUSE_RELEASED, g.topBox()[0], g.topBox()[1]);
	}

	static void endTurn(Play g) throws Exception {
		holdOverBar(g, "End Turn");
		releaseOverBar(g);
	}

	@Test
	void endTurnRestoresTheNextPlayersEnergyAndSkipsPlayersWithoutAHomeworldCity() throws Exception {
		Play g = new Play().start(3);
		TerCity city = Play.city(g.home(1), 1);
		// The second player's city is drained so the turn end has energy to restore, and a builder
		// is added to check its movement.
		city.spendEnergy(city.getEnergy());
		TerBuilder b = new TerBuilder(g.free(g.home(1)), 1, g.tbsg);
		g.tbsg.getRegion().add(b);
		Planet lost = g.home(2);
		// The third player's city drops to 0 HP and is removed, leaving that player with no
		// homeworld city.
		Play.city(lost, 2).setHP(0);
		Play.on(() -> lost.killSuiciders());

		endTurn(g);
		assertEquals(1, g.tbsg.player());
		assertEquals(TerCity.MEP, city.getEnergy());
		assertEquals(TerBuilder.MMvEP, b.maxMove());
		assertTrue(g.frame.getTitle().contains("Player 2"));
		endTurn(g);
		// From the second player, one turn end goes straight to the first, skipping the third.
		assertEquals(0, g.tbsg.player());
	}

	/** Every object of every system with its owner, place and HP, a planet with its cities, in order. */
	static List<String> objects(TBSG t) {
		List<String> all = new ArrayList<>();
		for (int m = 0; m < t.getMap().numRegions(); m++)
			for (Object o : t.getMap().getRegion(m).allObjects()) {
				GObject ob = (GObject) o;
				// Each entry holds the system index, object text, owner, location, any HP and each
				// player's city HP; sorting makes the comparison independent of storage order.
				String s = m + " " + ob + " " + ob.owner() + " " + ob.location() + (ob instanceof Healthy ? " hp" + ((Healthy) ob).getHP() : "");
				for (int p = 0; ob instanceof Planet && p < t.numPlayers(); p++)
					if (Play.city((Planet) ob, p) != null)
						s += " city" + p + " hp" + Play.city((Planet) ob, p).getHP();
				all.add(s);
			}
		java.util.Collections.sort(all);
		return all;
	}

	@Test
	void saveAndEndThenLoadGivesTheSameGame() throws Exception {
		Play g = new Play().start(2);
		// Different damage on each unit makes HP part of what the round trip must keep.
		g.put(new TerWarship(g.free(g.home(0)), 0, g.tbsg, 2)).takeDamage(100);
		g.put(new TerWarship(g.free(g.home(1)), 1, g.tbsg, 4)).takeDamage(50);
		g.put(new TerBuilder(g.free(g.home(1)), 1, g.tbsg)).takeDamage(7);
		Play.city(g.home(0), 0).takeDamage(2);
		List<String> before = objects(g.tbsg);

		holdOverBar(g, "Save & End");
		Play.choose(() -> releaseOverBar(g), "saved.svg");
		// Save & End also ends the turn, so the second player moves next, both here and in the
		// loaded game.
		assertEquals(1, g.tbsg.player());
		try {
			Play l = new Play().menu("Other Options");
			Play.choose(() -> l.menu("Load Saved Game"), "saved.svg");
			assertEquals(before, objects(l.tbsg));
			assertEquals(1, l.tbsg.player());
			assertEquals(2, l.tbsg.numPlayers());
			// The loaded city is linked back to the loaded homeworld object itself.
			assertSame(Play.city(l.home(0), 0).unit(), l.home(0));
		} finally {
			new File("saved.svg").delete();
		}
	}
}
