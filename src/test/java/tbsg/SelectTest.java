package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SelectTest {
	@Test
	void draggingABoardObjectOrAnIconOntoTheBarSelectsOnlyIt() throws Exception {
		Play g = new Play().start(2);
		Planet home = g.home(0);
		TerCity city = Play.city(home, 0);
		int[] at = g.screen(home.row(), home.col());
		int boxX = g.bar().x1() + 75, boxY = 75;
		g.drag(at[0], at[1], boxX, boxY);
		assertSame(home, g.bar().disstart());
		assertEquals("Planet", g.bar().disstart().toString());
		assertEquals("This is a planet.", home.getInfo().get(0));
		assertSame(city, g.icon("Terran [C]ity").object());

		g.pick(city);
		DAMIcon gather = g.icon("[G]ather");
		Play.waitFor(() -> gather.x1() == gather.hx() && gather.y1() == gather.hy(), "the icon to settle");
		int x = gather.x1() + 12, y = gather.y1() + 12;
		GObject hidden = g.first(Star.class);
		Play.on(() -> {
			g.tbsg.setVox(hidden.x() - x);
			g.tbsg.setVoy(hidden.y() - y);
		});
		int ep = city.getEnergy();
		g.drag(x, y, boxX, boxY);
		assertEquals(ep - 1, city.getEnergy());
		assertSame(city, g.bar().disstart());
	}
}
