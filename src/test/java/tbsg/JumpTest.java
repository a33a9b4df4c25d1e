package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class JumpTest {
	/** A cruiser of player 1 beside its homeworld with full jump points. */
	static TerWarship charged(Play g) {
		return g.put(new TerWarship(g.free(g.home(0)), g.tbsg, 0, TerWarship.MHP[0], 0, TerWarship.MSJP[0]));
	}

	@Test
	void jumpIsOfferedOnlyWhileIntraSystemJumpsAreOn() throws Exception {
		Play g = new Play().start(2);
		g.select(charged(g));
		assertNotNull(g.icon("[J]ump"));

		Play off = new Play().menu("Other Options", "Gameplay Options", "Toggle Intra-System Jumps (ON)", "Finished", "Cancel").start(2);
		off.select(charged(off));
		assertNull(off.icon("[J]ump"));
		assertNotNull(off.icon("[M]ove"));
		Play.choose(() -> off.tbsg.saveAndEnd(), "nowarp.svg");
		Play loaded = new Play().menu("Other Options");
		Play.choose(() -> loaded.menu("Load Saved Game"), "nowarp.svg");
		Play.on(() -> loaded.tbsg.endTurn());
		loaded.select(loaded.first(TerWarship.class));
		assertNotNull(loaded.icon("[M]ove"));
		assertNull(loaded.icon("[J]ump"));
		new File("nowarp.svg").delete();
	}
}
