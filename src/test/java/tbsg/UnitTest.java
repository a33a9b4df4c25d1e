/*
 * Tests units placed with Play.put on a fresh two-player game. A colonizer takes no orders outside
 * its owner's turn, and a warship moves, powers up, attacks and passes through a Warp into the
 * linked system. A colonizer founds a city on a free planet and is removed. Each step goes through
 * selecting the unit on the bar, picking an action icon and dropping a highlighted tile on the
 * lower box.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UnitTest {
	@Test
	void colonizerTakesOrdersOnlyOnItsOwnersTurn() throws Exception {
		Play g = new Play().start(2);
		TerBuilder b = g.put(new TerBuilder(g.free(g.home(0)), 0, g.tbsg));
		// One turn end makes it the second player's turn, so the first player's colonizer shows
		// its info but no action icons and counts as tapped; a second turn end hands it back to
		// its owner.
		Play.on(() -> g.tbsg.endTurn());
		g.select(b);
		assertSame(b, g.bar().getDisplay());
		assertTrue(b.getInfo().get(0).toString().startsWith("This is a colonizer."));
		assertNull(g.gui(new DAMIconFinder()));
		assertTrue(b.isTapped());
		Play.on(() -> g.tbsg.endTurn());
		g.select(b);
		assertNotNull(g.icon("[M]ove"));
		assertFalse(b.isTapped());
	}

	@Test
	void warshipMovesByDistanceAndPowersUp() throws Exception {
		Play g = new Play().start(2);
		TerWarship ship = g.put(new TerWarship(g.free(g.home(0)), 0, g.tbsg, 0));
		g.select(ship);
		g.pick("[M]ove");
		// Moves to the highlighted tile with code 2, after which the ship's info shows 3 EP and 1
		// MvEP left.
		ActionHexTile two = (ActionHexTile) g.gui(o -> o instanceof ActionHexTile && ((ActionHexTile) o).code() == 2);
		g.place(two.row(), two.col());
		assertEquals(two.row(), ship.row());
		assertEquals(two.col(), ship.col());
		assertTrue(ship.info.contains("EP = 3,\nMvEP = 1"), ship.info);
		g.select(ship);
		// Powering up costs one EP, from 3 to 2, and adds one jump point.
		g.pick("[P]ower up for jump");
		assertEquals(1, ship.sjp());
		assertTrue(ship.info.contains("EP = 2,"), ship.info);
	}

	@Test
	void warshipAttacksShipsAndCities() throws Exception {
		Play g = new Play().start(2);
		// The attacker is the first player's ship, placed by the second player's homeworld with an
		// enemy ship beside it.
		TerWarship ship = g.put(new TerWarship(g.free(g.home(1)), 0, g.tbsg, 0));
		TerWarship enemy = g.put(new TerWarship(g.free(ship), 1, g.tbsg, 0));
		g.select(ship);
		g.pick("Attac[k]");
		g.place(enemy.row(), enemy.col());
		assertTrue(enemy.getHP() < TerWarship.MHP[0]);
		assertTrue(g.tbsg.getRegion().allObjects().contains(enemy));

		// At 1 HP the next hit destroys the enemy, which is then removed from the region.
		enemy.setHP(1);
		g.select(ship);
		g.pick("Attac[k]");
		g.place(enemy.row(), enemy.col());
		assertFalse(g.tbsg.getRegion().allObjects().contains(enemy));

		// A code 3 warship attacks the planet's tile, and the hit lands on the second player's
		// city there.
		TerWarship second = g.put(new TerWarship(g.free(g.home(1)), 0, g.tbsg, 3));
		TerCity city = Play.city(g.home(1), 1);
		g.select(second);
		g.pick("Attac[k]");
		g.place(g.home(1).row(), g.home(1).col());
		assertTrue(city.getHP() < TerCity.MHP);

		// The last warship code is built without being placed on the board, and 20 damage lowers
		// its HP by exactly 20.
		TerWarship squadron = new TerWarship(g.free(g.home(0)), 0, g.tbsg, TerWarship.codes() - 1);
		int hp = squadron.getHP();
		squadron.takeDamage(20);
		assertEquals(hp - 20, squadron.getHP(), "each fighter holds more than the whole hit");
	}

	@Test
	void unitWarpsIntoTheLinkedSystem() throws Exception {
		Play g = new Play().start(2);
		Warp hole = (Warp) g.first(Warp.class);
		TerBuilder b = g.put(new TerBuilder(g.free(hole), 0, g.tbsg));
		// The colonizer is charged to TerBuilder.MSJP jump points and its turn restarted, so
		// exactly one War[p] icon should be offered.
		for (int i = 0; i < TerBuilder.MSJP; i++)
			b.powerUpJumpDrives();
		b.startTurn();
		g.select(b);
		assertEquals(1, (int) Play.get(() -> g.tbsg.getGUI().occurencesOf(o -> o.toString().equals("War[p]"))), "a charged colonizer");
		TerWarship ship = g.put(new TerWarship(g.free(hole), g.tbsg, 0, TerWarship.MHP[0], 0, TerWarship.MSJP[0]));
		g.select(ship);
		g.pick("War[p]");
		g.place(hole.row(), hole.col());
		// The destination system is the one the warp links to. The ship must now be there, next to
		// the warp that links back to system 0, with all its jump points spent.
		GHexRegion there = g.tbsg.getMap().getRegion(hole.getConnection());
		assertFalse(g.tbsg.getRegion().allObjects().contains(ship));
		assertTrue(there.allObjects().contains(ship));
		Warp back = (Warp) there.get(new BackLinkFinder(0));
		assertTrue(there.neighborsOf(back.row(), back.col()).get(new HexLocationFinder(ship.location())) != null);
		assertEquals(0, ship.sjp());
	}

	@Test
	void colonizerFoundsACityAndIsGone() throws Exception {
		Play g = new Play().start(2);
		Planet free = (Planet) g.tbsg.getRegion().get(o -> o instanceof Planet && ((Planet) o).code() == 1);
		TerBuilder b = g.put(new TerBuilder(g.free(free), 0, g.tbsg));
		g.select(b);
		g.pick("[C]olonize");
		g.place(free.row(), free.col());
		// The new city starts at 1 HP, the colonizer is removed from the board, and the bar then
		// shows the planet.
		assertEquals(1, Play.city(free, 0).getHP());
		assertFalse(g.tbsg.getRegion().allObjects().contains(b));
		assertSame(free, g.bar().getDisplay());
	}
}
