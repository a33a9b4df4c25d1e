package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class MiniMapTest {
	@Test
	void gameGoesOnWithTheMinimapClosed() throws Exception {
		Play g = new Play().start(2);
		Play.closeMinimap();
		assertNull(Play.minimap());
		Play.on(() -> g.tbsg.endTurn());
		assertEquals(1, g.tbsg.player());
		g.select(g.first(Warp.class));
		g.pick("[V]iew");
		assertEquals(1, g.tbsg.regionNumber());
		assertTrue(g.frame.getTitle().endsWith("Sirona"), g.frame.getTitle());
		KeyEvent right = new KeyEvent(g.exec, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		int[] vox = new int[2];
		Play.on(() -> {
			vox[0] = g.tbsg.vox();
			g.tbsg.keyPressed(right);
			g.tbsg.actionPerformed(null);
			g.tbsg.keyReleased(right);
			vox[1] = g.tbsg.vox();
		});
		assertEquals(vox[0] + TBSG.SCROLL_RATE, vox[1]);
		KeyEvent q = new KeyEvent(g.exec, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Q, 'q');
		Play.on(() -> g.tbsg.keyPressed(q));
		assertNotNull(Play.minimap());
	}
}
