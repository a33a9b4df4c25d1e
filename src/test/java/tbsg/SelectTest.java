/*
 * Selects by real mouse drags onto the bar's top box. A planet dragged from the board becomes the
 * display. A Gather icon dragged while a star lies under the same point must act as the icon
 * alone, so the city spends one energy and stays on the bar.
 */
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
		int[] box = g.topBox();
		g.drag(at[0], at[1], box[0], box[1]);
		assertSame(home, g.bar().getDisplay());
		assertEquals("Planet", g.bar().getDisplay().toString());
		assertEquals("This is a planet.", home.getInfo().get(0));
		assertSame(city, g.icon("Terran [C]ity").object());

		g.pick(city);
		DAMIcon gather = g.icon("[G]ather");
		Play.settle(gather);
		int x = gather.x1() + 12, y = gather.y1() + 12;
		GObject hidden = g.first(Star.class);
		// The view origin is shifted so that the star's tile lies under the icon's point.
		Play.on(() -> {
			g.tbsg.setVox(hidden.x() - x);
			g.tbsg.setVoy(hidden.y() - y);
		});
		int ep = city.getEnergy();
		g.drag(x, y, box[0], box[1]);
		assertEquals(ep - 1, city.getEnergy());
		assertSame(city, g.bar().getDisplay());
	}
}
