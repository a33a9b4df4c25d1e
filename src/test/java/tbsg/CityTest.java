/*
 * Tests a Terran city on the first player's homeworld in a two-player game, driven through Play.
 * Play runs each step on the Swing thread and drops objects and icons on the game bar.
 * setResources sets the planet's stock and selectCity puts the city on the bar; payExactly
 * combines them to show that an action is hidden one resource short of its cost and offered at the
 * exact cost, which it then spends. The tests check the city's energy, HP and city count after
 * Construct and Expand, the yield of gathering, and each unit a city can build.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CityTest {
	/**
	 * Spends the surplus over r so that exactly r remain. For example, with 12 held and r = 5 it
	 * spends 7. It reads and spends stock index 0, so it only sets the first player's resources.
	 */
	static void setResources(Planet p, int r) {
		p.spend(p.resources(0) - r, 0);
	}

	/**
	 * A city is reached through its planet: the planet is selected first, and then the city's icon
	 * under it is picked, which brings up the city's own actions.
	 */
	static void selectCity(Play g, TerCity city) throws Exception {
		g.select(city.unit());
		g.pick(city);
	}

	/** One short of its cost the action is not offered; at its cost it is, and it spends all. */
	static void payExactly(Play g, TerCity city, int cost, String action) throws Exception {
		setResources((Planet) city.unit(), cost - 1);
		selectCity(g, city);
		// The icon is looked up again after the fresh selection, so the bar reflects the lowered
		// stock.
		assertNull(g.icon(action));
		setResources((Planet) city.unit(), cost);
		selectCity(g, city);
		// pick throws an AssertionError when no icon has this text, so this line also asserts that
		// the action is offered at its exact cost.
		g.pick(action);
		assertEquals(0, city.getResources());
	}

	@Test
	void constructAndExpandAreOfferedExactlyWhenTheCityCanPay() throws Exception {
		Play g = new Play().start(2);
		Planet home = g.home(0);
		TerCity city = Play.city(home, 0);
		payExactly(g, city, 5, "Co[n]struct");
		assertEquals(3, city.getEnergy());
		// The modifier list is rebuilt before counting, so the new city is included; a count of 2
		// means Construct added a second city of this owner.
		assertEquals(2, (int) Play.get(() -> {
			home.findOutModifierList();
			return home.modifiersList().occurencesOf(new CityFinder(0));
		}));

		// Two turn ends bring play back round to player 1 and restore the city's energy, which the
		// Expand check below counts down from TerCity.MEP.
		Play.on(() -> {
			g.tbsg.endTurn();
			g.tbsg.endTurn();
		});
		TerCity other = Play.city(g.home(1), 1);
		// A negative spend adds 4 resources to player 2, so that player's city could pay for
		// something; it must still be tapped because it is not that player's turn.
		g.home(1).spend(-4, 1);
		assertTrue(other.isTapped(), "another player's city has nothing to do on this turn");
		// The damage gives Expand something to restore, so the HP check below shows the repair.
		city.takeDamage(1);
		payExactly(g, city, 3, "E[x]pand");
		assertEquals(TerCity.MHP, city.getHP());
		assertEquals(TerCity.MEP - 1, city.getEnergy());
	}

	@Test
	void gatherYieldsTwoAboveTheThresholdThenOneUntilThePlanetIsMinedOut() throws Exception {
		// No menu steps run between start and home, so this is the first player's homeworld right
		// after setup.
		Planet home = new Play().start(2).home(0);
		// Starting from zero makes resources(0) equal to exactly what the gathers added.
		setResources(home, 0);
		for (int i = 0; i < Planet.MAX_UNMINED + 1; i++)
			home.gather(0);
		// The expected sum counts MAX_UNMINED gathers that yield: rich of them at 2 and the rest
		// at 1, while the one extra gather must add nothing. With MAX_UNMINED 9 and
		// TWO_THIRDS_POINT 6, for example, rich is 4 and the total is 8 + 5 = 13.
		int rich = Planet.MAX_UNMINED - Planet.TWO_THIRDS_POINT + 1;
		assertEquals(2 * rich + Planet.MAX_UNMINED - rich, home.resources(0));
		assertEquals(0, home.unminedResources());
	}

	@Test
	void cityBuildsAColonizerAndEachWarshipOntoAFreeTile() throws Exception {
		Play g = new Play().start(2);
		Planet home = g.home(0);
		TerCity city = Play.city(home, 0);
		// The four arrays run in parallel by index: the action's text, the built unit's toString,
		// its resource cost and its energy cost.
		String[] builds = { "[B]uild Colonizer", "Build [C]ruiser", "Build Cor[v]ette", "Build [D]estroyer", "Build [F]lagship", "Build Fighter [S]quadron" };
		String[] made = { "Colonizer", "Cruiser", "Corvette", "Destroyer", "Flagship", "Fighter Squadron" };
		int[] rcost = { 18, 30, 70, 150, 300, 30 }, ecost = { 3, 3, 4, 5, 6, 3 };
		for (int i = 0; i < builds.length; i++) {
			// The stock is set to exactly the cost, so the zero check after the build shows that
			// the whole cost was taken.
			setResources(home, rcost[i]);
			selectCity(g, city);
			g.pick(builds[i]);
			ActionHexTile t = g.tile();
			g.place(t.row(), t.col());
			assertEquals(0, city.getResources());
			assertEquals(TerCity.MEP - ecost[i], city.getEnergy());
			// The unit is found by the tile it was placed on, which is the first highlighted tile
			// taken just above.
			GObject unit = (GObject) g.tbsg.getRegion().get(new ObjectAtLocationFinder(t.row(), t.col()));
			assertEquals(made[i], unit.toString());
			assertEquals(0, unit.owner());
			g.tbsg.getRegion().allObjects().remove(unit); // room for the next one
			// Two turn ends return play to player 1 with full energy, so each round's energy check
			// starts again from TerCity.MEP.
			Play.on(() -> {
				g.tbsg.endTurn();
				g.tbsg.endTurn();
			});
		}
	}
}
