/*
 * Checks the sound effects held in the game's private qsfx, sfx and music fields, read through
 * reflection. After a move the warp clip waits in qsfx while the move sound plays and is started
 * once that effect ends; with SFX off nothing is queued. The menu music loops, and picking an icon
 * plays the select clip.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import javax.sound.sampled.Clip;

import org.junit.jupiter.api.Test;

class SoundTest {
	/**
	 * Returns three readings: the queued clip right after the move, the queued clip after one
	 * tick, and the current clip after that tick.
	 */
	Object[] move(Play g) throws Exception {
		TerBuilder b = g.put(new TerBuilder(g.free(g.home(0)), 0, g.tbsg));
		g.select(b);
		g.pick("[M]ove");
		ActionHexTile t = g.tile();
		Object[] seen = new Object[3];
		Play.on(() -> {
			g.bar().setSecondary(t);
			seen[0] = Play.field(g.tbsg, "qsfx");
			Clip moving = (Clip) Play.field(g.tbsg, "sfx");
			// The loop retries up to 100 times, 10 ms apart, until the move sound runs, so the
			// tick below meets a playing effect.
			for (int n = 0; seen[0] != null && !moving.isRunning() && n < 100; n++) {
				moving.start(); // the line may drop a start() that comes as its last play closes
				Thread.sleep(10);
			}
			g.tbsg.actionPerformed(null); // a tick while the move sound plays
			seen[1] = Play.field(g.tbsg, "qsfx");
			seen[2] = Play.field(g.tbsg, "sfx");
		});
		return seen;
	}

	@Test
	void warpSoundIsQueuedAfterAMoveAndPlaysWhenTheEffectEnds() throws Exception {
		Play g = new Play().start(2);
		Object[] seen = move(g);
		Clip warp = SoundPlayer.getClip("warp", .9);
		assertSame(warp, seen[0]);
		// While the move sound plays, a tick leaves the warp clip queued instead of starting it.
		assertSame(warp, seen[1]);
		assertNotSame(warp, seen[2]);
		Play.waitFor(() -> Play.field(g.tbsg, "qsfx") == null, "the queued sound to start");
		assertSame(warp, Play.field(g.tbsg, "sfx"));

		Play off = new Play().menu("Other Options", "Sound Options", "Toggle SFX (ON)", "Finished", "Cancel").start(2);
		assertNull(move(off)[0]);
	}

	@Test
	void menuMusicLoopsAndSelectingAnIconPlaysItsSound() throws Exception {
		Play g = new Play();
		Play.waitFor(() -> Play.field(g.tbsg, "music") != null, "the menu music");
		Clip music = (Clip) Play.field(g.tbsg, "music");
		// getClip gives back the very clip the game holds, so assertSame compares the instances.
		assertSame(SoundPlayer.getClip("leviathan", .9), music);
		Play.waitFor(() -> music.isRunning(), "the music to play");

		g.start(2).select(g.home(0));
		Clip[] played = new Clip[1];
		Play.on(() -> {
			g.pick("Terran [C]ity");
			played[0] = (Clip) Play.field(g.tbsg, "sfx");
		});
		assertSame(SoundPlayer.getClip("select", .9), played[0]);
		assertTrue(played[0].isOpen());
	}
}
