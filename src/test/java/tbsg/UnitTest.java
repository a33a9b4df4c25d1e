package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UnitTest {
	@Test
	void colonizerTakesOrdersOnlyOnItsOwnersTurn() throws Exception {
		Play g = new Play().start(2);
		TerBuilder b = g.put(new TerBuilder(g.free(g.home(0)), 0, g.tbsg));
		Play.on(() -> g.tbsg.endTurn());
		g.select(b);
		assertSame(b, g.bar().disstart());
		assertTrue(b.getInfo().get(0).toString().startsWith("This is a colonizer."));
		assertEquals(0, g.tbsg.getGUI().occurencesOf(new DAMIconFinder()));
		assertTrue(b.isTapped());
		Play.on(() -> g.tbsg.endTurn());
		g.select(b);
		assertNotNull(g.icon("[M]ove"));
		assertFalse(b.isTapped());
	}
}
