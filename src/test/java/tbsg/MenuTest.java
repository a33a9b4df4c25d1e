/*
 * Checks the menu tree by dropping items with Play.menu and reading the shown DragMenu's items
 * field through reflection. It also checks that a map chosen in the file chooser is the one Start
 * loads, and that sound toggles are written to soundoptions.ini and read back by a new game. The
 * last test checks that PlainMapMaker prints rows for the side it is given. A new Play deletes
 * soundoptions.ini unless told to keep it, and the map file written here is deleted in a finally
 * block.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class MenuTest {
	/**
	 * The main menu as it reads with the default two players; the player count in it changes with
	 * the setting.
	 */
	static final String MAIN = "[New Game, Change Number of Players (2), Other Options, Instructions / Story]";
	static final String OPTIONS = "[Load Saved Game, Play Minigame, Gameplay Options, Sound Options, Cancel]";

	@Test
	void menusLeadWhereTheirItemsSay() throws Exception {
		Play g = new Play();
		assertEquals(MAIN, g.items());
		assertEquals("[Select Map (Quatra.map), Start, Cancel]", g.menu("New Game").items());
		assertEquals(MAIN, g.menu("Cancel").items());
		// The label is rebuilt from numPlayers on each round. The loop ends on 2 players, so later
		// checks against MAIN still hold.
		for (int n : new int[] { 3, 4, 2 }) {
			assertEquals("[2 Players, 3 Players, 4 Players]", g.menu("Change Number of Players (" + g.tbsg.numPlayers() + ")").items());
			assertTrue(g.menu(n + " Players").items().contains("Change Number of Players (" + n + ")"));
		}
		assertEquals(OPTIONS, g.menu("Other Options").items());
		assertEquals(MAIN, g.menu("Cancel").items());

		String topics = "[The Menus, Setting up a Game, How to Play, Story, Credits, Done]";
		assertEquals(topics, g.menu("Instructions / Story").items());
		String[][] pages = { { "The Menus", "Using the Menu System" }, { "Setting up a Game", "Setting up a Game" },
				{ "How to Play", "How to Play" }, { "Story", "Story" }, { "Credits", "Credits" } };
		for (String[] p : pages) {
			assertEquals("[Return]", g.menu(p[0]).items());
			// Each help page's text begins with its heading and a newline.
			assertTrue(Play.field(g.menu(), "infoText").toString().startsWith(p[1] + "\n"));
			assertEquals(topics, g.menu("Return").items());
		}
		assertEquals(MAIN, g.menu("Done").items());

		g.menu("Other Options");
		// The menu action opens a modal message box, so it runs without waiting. Play.shown finds
		// the box, setting its value closes it, and done.get then waits for the action to finish.
		var done = Play.later(() -> g.menu("Play Minigame"));
		JOptionPane message = Play.shown(JOptionPane.class);
		assertEquals("The minigame feature has been removed.", message.getMessage());
		Play.on(() -> message.setValue(JOptionPane.OK_OPTION));
		done.get();
		assertEquals(OPTIONS, g.items());
	}

	@Test
	void selectMapPicksTheMapThatStartLoads() throws Exception {
		File map = new File("Solo.map");
		// The map has one system, two columns wide and three rows high, named Solo.
		Files.writeString(map.toPath(), "maps1\n    mname0,Solo\n    map0\n        width2\n        height3\n"
				+ "        rhe\n        reh\n        ree\n    end map\n    end portals\n");
		try {
			Play g = new Play().menu("New Game");
			Play.choose(() -> g.menu("Select Map (Quatra.map)"), "Solo.map");
			assertEquals("[Select Map (Solo.map), Start, Cancel]", g.items());
			g.menu("Start");
			assertEquals(1, g.tbsg.getMap().numRegions());
			assertEquals(2, g.tbsg.getRegion().cols());
			// The window title ends with the map name taken from the file.
			assertTrue(g.frame.getTitle().endsWith("-- Solo"));
		} finally {
			map.delete();
		}
	}

	@Test
	void soundOptionsAreWrittenAndReadBackByANewGame() throws Exception {
		Play g = new Play().menu("Other Options", "Sound Options", "Toggle SFX (ON)", "Toggle Music (ON)");
		assertEquals("[Toggle SFX (OFF), Toggle Music (OFF), Finished]", g.items());
		// Each toggle rewrites the file, and with both sounds off it holds one line for each.
		assertEquals("nosfx\nnomusic\n", Files.readString(new File("soundoptions.ini").toPath()));
		// Play(true) keeps the file, so this new game reads the saved options.
		Play h = new Play(true).menu("Other Options", "Sound Options");
		assertEquals("[Toggle SFX (OFF), Toggle Music (OFF), Finished]", h.items());
		h.menu("Toggle SFX (OFF)");
		// Turning SFX back on removes its line and leaves the music line.
		assertEquals("nomusic\n", Files.readString(new File("soundoptions.ini").toPath()));
		assertEquals("[Toggle SFX (ON), Toggle Music (OFF), Finished]", new Play(true).menu("Other Options", "Sound Options").items());
	}

	@Test
	void plainMapMakerPrintsTheRowsForTheTypedSide() throws Exception {
		PrintStream out = System.out;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		// Standard output is captured to read the maker's printout, and it is restored in finally
		// even if the dialog step fails.
		System.setOut(new PrintStream(printed));
		try {
			// main waits on an input dialog, so it runs without blocking the test, which then
			// types 3 into the dialog and confirms it.
			var done = Play.later(() -> PlainMapMaker.main(new String[0]));
			JOptionPane input = Play.shown(JOptionPane.class);
			Play.on(() -> {
				input.setInputValue("3");
				input.setValue(JOptionPane.OK_OPTION);
			});
			done.get();
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\n");
		assertEquals("width3", lines[0]);
		// The row count is read from the second line, and each of the following lines must be a
		// row made of r followed by n and e characters.
		int rows = Integer.parseInt(lines[1].substring("height".length()));
		assertTrue(rows > 0);
		for (int i = 0; i < rows; i++)
			assertTrue(lines[2 + i].matches("r[ne]+"), lines[2 + i]);
	}
}
