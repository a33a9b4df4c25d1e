/*
 * Tests that a game goes on with the minimap window closed: turns pass, Warp's View switches
 * systems, arrow keys scroll and Q brings the minimap back. It also tests that a click on the
 * minimap moves the view by the matching share of the board, and that hovering over an icon shows
 * its tip text.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class MiniMapTest {
	@Test
	void gameGoesOnWithTheMinimapClosed() throws Exception {
		Play g = new Play().start(2);
		Play.closeMinimap();
		assertNull(Play.minimap());
		// One turn end passes play to the second player, index 1.
		Play.on(() -> g.tbsg.endTurn());
		assertEquals(1, g.tbsg.player());
		g.select(g.first(Warp.class));
		g.pick("[V]iew");
		// Viewing through the warp switches the board to system 1, and the title shows that
		// system's name.
		assertEquals(1, g.tbsg.regionNumber());
		assertTrue(g.frame.getTitle().endsWith("Sirona"), g.frame.getTitle());
		KeyEvent right = new KeyEvent(g.exec, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		int[] vox = new int[2];
		// The press, one timer tick through actionPerformed(null) and the release all run in one
		// Swing task, so exactly one tick scrolls and the view moves by exactly SCROLL_RATE.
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

	@Test
	void minimapClickMovesTheViewAndIconsShowTheirTipText() throws Exception {
		Play g = new Play().start(2);
		GMiniMap mm = (GMiniMap) ((javax.swing.JFrame) Play.minimap()).getContentPane();
		int[][] view = new int[2][];
		Play.on(() -> { // both clicks at one size of the minimap
			for (int i = 0; i < 2; i++) {
				// The clicks fall at one quarter and three quarters of the minimap's width and
				// height, half the minimap apart, so the view should shift by about half the
				// board's pixel size on each axis, within 2 pixels.
				int x = mm.curWidth() * (1 + 2 * i) / 4, y = mm.curHeight() * (1 + 2 * i) / 4;
				mm.dispatchEvent(new MouseEvent(mm, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
				view[i] = new int[] { g.tbsg.vox(), g.tbsg.voy() };
			}
		});
		GHexRegion r = g.tbsg.getRegion();
		assertEquals(new HexLocation(1, r.cols()).sx() / 2.0, view[1][0] - view[0][0], 2);
		assertEquals(new HexLocation(r.rows(), 1).sy() / 2.0, view[1][1] - view[0][1], 2);

		g.select(g.home(0));
		g.pick("Terran [C]ity");
		DAMIcon gather = g.icon("[G]ather");
		// The icon is laid out with a motion toward its place, so the pointer waits until it has
		// arrived.
		Play.settle(gather);
		g.mouse(MouseEvent.MOUSE_MOVED, gather.x1() + 12, gather.y1() + 12);
		Play.waitFor(() -> g.gui(new TipTextFinder()) != null, "the tip text");
		assertEquals("[G]ather", ((TipText) g.gui(new TipTextFinder())).text);
	}
}
