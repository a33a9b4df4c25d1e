/*
 * Starts two-player and four-player games and checks the state right after Start. The first system
 * is shown with the bar, and each player has one city in all the systems, on its own distinct
 * homeworld. The test also checks the window title and that the minimap is showing.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void newGameStartBuildsBoardBarCitiesTitleAndMinimap() throws Exception {
		for (int n : new int[] { 2, 4 }) {
			Play g = new Play().start(n);
			assertEquals(n, g.tbsg.numPlayers());
			assertNotNull(g.tbsg.getRegion().get(0, 0), "the first system's board");
			assertEquals(0, g.tbsg.regionNumber());
			assertNotNull(g.bar());
			Set<Planet> homes = new HashSet<>();
			for (int p = 0; p < n; p++) {
				Planet h = g.home(p);
				homes.add(h);
				assertNotNull(Play.city(h, p), "homeworld city of player " + (p + 1));
				// Cities are counted across every planet of every system, so a stray extra city
				// anywhere fails the count of 1.
				int cities = 0;
				for (int m = 0; m < g.tbsg.getMap().numRegions(); m++)
					for (Object o : g.tbsg.getMap().getRegion(m).allObjects())
						if (o instanceof Planet && Play.city((Planet) o, p) != null)
							cities++;
				assertEquals(1, cities);
			}
			assertEquals(n, homes.size(), "distinct homeworlds");
			assertEquals("Turn-Based Strategy Game -- Player 1 -- Quatra", g.frame.getTitle());
			assertTrue(Play.minimap().isShowing());
		}
	}
}
