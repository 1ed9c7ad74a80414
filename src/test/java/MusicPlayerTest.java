import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import standin.PlaceholderCache;
import standin.StandardCache;
import standin.UpdateServer;

/**
 * The music (MusicPlayer.step, once a tick in client.tick): a track asked for is fetched from the
 * music archive the loading step hands out (MandelbrotTextureOperation.setBackBuffers) and played
 * once its file is in; a stop fades the playing track out to silence first.
 */
public class MusicPlayerTest {
	UpdateServer server;

	@After
	public void tearDown() {
		LoadingStageTest.stopLoading(server, SceneRenderer.asyncLoader);
		MusicSystem.midiPlayer.resetSynth(0);
		HitbarConfig.musicState = 0;
	}

	@Test
	public void aTrackAskedForPlaysOnceItIsInAndAStopFadesItOut() throws Exception {
		PlaceholderCache cache = StandardCache.create();
		cache.addGroup(20, 0, MidiTrackTest.PACKED);
		server = LoadingStageTest.loadFrom(cache, 40, 20);
		assertTrue(Buffer.musicArchive == LoadingSteps.archives[20]);

		MusicPlayer.playTrack(0, 200, false, 0, 0, Buffer.musicArchive);
		// nothing plays yet: the step fades to silence (state 2), then waits for the file
		for (int tick = 0; tick < 500 && !MusicSystem.midiPlayer.isPlaying(16); tick++) {
			MusicPlayer.step();
			LoadingSteps.step();
			Thread.sleep(2);
		}
		assertTrue(MusicSystem.midiPlayer.isPlaying(16));
		assertEquals(200, MusicSystem.midiPlayer.getMasterVolume(0));
		assertEquals(0, HitbarConfig.musicState);

		// a stop lowers the volume by its step (2) each tick until silent, then resets the synth
		MusicPlayer.stop((byte) 0);
		MusicPlayer.step();
		assertEquals(198, MusicSystem.midiPlayer.getMasterVolume(0));
		for (int tick = 0; tick < 200 && HitbarConfig.musicState != 0; tick++) {
			MusicPlayer.step();
		}
		assertFalse(MusicSystem.midiPlayer.isPlaying(16));
	}
}
