/*
 * Drives the running game with a java.awt.Robot, so the test needs a real display and the game
 * panel must hold the keyboard focus. It checks that a held right arrow scrolls the view, that Q
 * reopens a closed minimap and that G gathers for the city on the bar. focusGame clicks the main
 * window's title bar and retries while the focus drifts to the minimap window.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class KeysTest {
	@Test
	void arrowsQAndHotkeysReachTheGameFromTheKeyboard() throws Exception {
		Play g = new Play().start(2);
		Robot robot = new Robot();
		robot.setAutoDelay(30);
		focusGame(g, robot);

		robot.keyPress(KeyEvent.VK_RIGHT);
		// The key stays down until the view has moved, because scrolling happens on timer ticks
		// while it is held.
		Play.waitFor(() -> g.tbsg.vox() > 0, "the board to scroll");
		robot.keyRelease(KeyEvent.VK_RIGHT);

		// The minimap is closed so that Q has something to reopen; the focus may need a moment to
		// come back to the panel.
		Play.closeMinimap();
		Play.waitFor(() -> g.exec.isFocusOwner(), "the focus back on the game panel");
		robot.keyPress(KeyEvent.VK_Q);
		robot.keyRelease(KeyEvent.VK_Q);
		Play.waitFor(() -> Play.minimap() != null, "Q to reopen the minimap");
		// The reopened minimap can take the focus, so the main window is focused again before G is
		// pressed.
		focusGame(g, robot);

		TerCity city = Play.city(g.home(0), 0);
		g.select(g.home(0));
		g.pick("Terran [C]ity");
		int res = city.getResources(), ep = city.getEnergy();
		robot.keyPress(KeyEvent.VK_G);
		robot.keyRelease(KeyEvent.VK_G);
		Play.waitFor(() -> city.getEnergy() == ep - 1, "g to gather");
		// One gather here costs one energy and adds 2 resources.
		assertEquals(res + 2, city.getResources());
	}

	/** Back to the main window from the minimap: a click on its title bar, again if the window manager then hands the focus to the minimap it has just shown. */
	static void focusGame(Play g, Robot robot) throws Exception {
		for (int tries = 0; tries < 5; tries++) {
			Point at = g.frame.getLocationOnScreen();
			Insets in = g.frame.getInsets();
			// The click lands 100 pixels in from the right edge, halfway down the title bar inset
			// and at least 1 pixel down.
			robot.mouseMove(at.x + g.frame.getWidth() - 100, at.y + Math.max(in.top / 2, 1));
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			// Waits up to 40 × 50 ms = 2 s for the focus, then a further second, and checks again
			// so a late move of the focus to the minimap triggers another try; after 5 tries the
			// test fails.
			for (int i = 0; i < 40 && !g.exec.isFocusOwner(); i++)
				Thread.sleep(50);
			Thread.sleep(1000);
			if (g.exec.isFocusOwner())
				return;
		}
		fail("waited in vain for the game panel to keep the focus");
	}
}
