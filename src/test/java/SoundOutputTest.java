import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import standin.StandardCache;
import standin.UpdateServer;

/**
 * The sound as the start sets it going (AnimationData.initAudio: the output players, the effects'
 * resampler) over the stand-in's cache: a sound effect asked for by packet 36 is fetched,
 * synthesised, resampled and mixed into the effects player's output (RangeTextureOp.updateEffects);
 * a song's voices play the samples of their programs, synthesised and Vorbis, loaded through the
 * sample loader before it starts (MusicPlayer.step), into the music player's output.
 */
public class SoundOutputTest {
	UpdateServer server;

	@After
	public void tearDown() {
		AnimationData.initAudio(false);
		ConnectionHolder.connection = null;
		LoadingStageTest.stopLoading(server, SceneRenderer.asyncLoader);
	}

	static boolean heard(GroundItems player) {
		for (int sample : player.samples) {
			if (sample != 0) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theEffectAndTheSongsSamplesAreMixedIntoTheOutput() throws Exception {
		server = LoadingStageTest.loadFrom(StandardCache.create(), 40, 20);
		// the sound thread is this test: the players join a SoundSetup that is not started, and
		// each block is mixed here
		SoundSetup.thread = new SoundSetup();
		AnimationData.initAudio(true);
		// the effects' volume as the preferences' defaults set it (SessionConfig.resetAndLoad)
		AreaSound.areaVolume = 255;

		// packet 36: the stand-in's effect, played once after 50 ticks, at volume 255
		PacketDispatcherTest.Arrivals arrivals = new PacketDispatcherTest.Arrivals();
		ConnectionHolder.connection = new SocketStream(new PacketDispatcherTest.FakeSocket(arrivals), null);
		PacketHeader.packetId = -1;
		arrivals.arrive(36, 0, StandardCache.EFFECT, 1, 0, 50, 255);
		assertTrue(PacketDispatcherTest.nextPacket());
		SoundMixer effects = RenderSettings.soundQueue;
		for (int tick = 0; tick < 1000 && effects.streams.head.next == effects.streams.head; tick++) {
			RangeTextureOp.updateEffects(-30);
			LoadingSteps.step();
			Thread.sleep(1);
		}
		CacheBaseSub2.groundItems.mixBlock();
		assertTrue(heard(CacheBaseSub2.groundItems));

		// the song: C on the synthesised sample (channel 0), G on the Vorbis one (channel 1)
		MusicPlayer.playTrack(0, 256, false, 0, StandardCache.SONG, Buffer.musicArchive);
		for (int tick = 0; tick < 1000 && !MusicSystem.midiPlayer.isPlaying(16); tick++) {
			MusicPlayer.step();
			LoadingSteps.step();
			Thread.sleep(1);
		}
		FlusherB.groundItems.mixBlock();
		assertTrue(heard(FlusherB.groundItems));
		MidiSynth synth = MusicSystem.midiPlayer;
		int voices = 0;
		for (int v = 0; v < MidiSynth.VOICES; v++) {
			if (synth.voiceActive[v]) {
				voices++;
				// 600 ms synthesised at 22050 Hz; 11025 samples decoded from Vorbis
				assertEquals(synth.voiceChannel[v] == 0 ? 13230 : 11025, synth.voiceSound[v].sample.bytes.length);
			}
		}
		assertEquals(2, voices);
	}
}
