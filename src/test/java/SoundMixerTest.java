import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class SoundMixerTest {
	static ByteDataNode tone(int length, int loopStart, int loopEnd) {
		byte[] samples = new byte[length];
		for (int i = 0; i < length; i++) {
			samples[i] = (byte) (100.0 * Math.sin(i * 2.0 * Math.PI * 441.0 / 22050.0));
		}
		return new ByteDataNode(22050, samples, loopStart, loopEnd);
	}

	/** Mixes the mixer in blocks of 256 frames until it has no sound left; returns the frames mixed. */
	static int framesUntilSilent(SoundMixer mixer, int limit) {
		int[] buffer = new int[256];
		int frames = 0;
		while (!mixer.streams.isEmpty(false) && frames < limit) {
			mixer.mix(buffer, 0, 256);
			frames += 256;
		}
		return frames;
	}

	@Test
	public void soundPlaysOnceAndLeavesTheMixer() {
		SoundSetup.initialise(false, -48001, 2, 22050);
		SoundMixer mixer = new SoundMixer();
		ActiveSound sound = ActiveSound.create(tone(1000, 0, 0), 100, 255);
		sound.setLoops(0);
		mixer.enqueue(sound);
		assertTrue(sound.isLinked((byte) 35));
		int[] buffer = new int[256];
		mixer.mix(buffer, 0, 256);
		// Sample 10 of the tone, 16-bit scaled at full volume.
		assertEquals((tone(1000, 0, 0).bytes[10] << 8) * 255 >> 8, buffer[10]);
		// 1000 samples take four blocks: the one above and three more.
		assertEquals(768, framesUntilSilent(mixer, 100000));
		assertFalse(sound.isLinked((byte) 35));
	}

	@Test
	public void loopsRepeatAndHalfSpeedTakesTwiceAsLong() {
		SoundSetup.initialise(false, -48001, 2, 22050);
		SoundMixer mixer = new SoundMixer();
		// No loop part: the whole sample repeats, 3 plays in all.
		ActiveSound sound = ActiveSound.create(tone(1000, 0, 0), 100, 100);
		sound.setLoops(2);
		mixer.enqueue(sound);
		assertEquals(3072, framesUntilSilent(mixer, 100000));
		ActiveSound slow = ActiveSound.create(tone(1000, 0, 0), 50, 100);
		mixer.enqueue(slow);
		assertEquals(2048, framesUntilSilent(mixer, 100000));
	}

	@Test
	public void endlessLoopStaysUntilRemoved() {
		SoundSetup.initialise(false, -48001, 2, 22050);
		SoundMixer mixer = new SoundMixer();
		ActiveSound loop = ActiveSound.create(tone(2000, 500, 1500), 100, 100);
		loop.setLoops(-1);
		mixer.enqueue(loop);
		assertEquals(22528, framesUntilSilent(mixer, 22528));
		assertTrue(loop.isLinked((byte) 35));
		mixer.remove(loop);
		assertFalse(loop.isLinked((byte) 35));
	}

	@Test
	public void playerWithoutDeviceKeepsTimeAndShutsDown() throws Exception {
		AsyncLoader loader = new AsyncLoader(new File(System.getProperty("java.io.tmpdir")));
		SoundSetup.initialise(false, -48001, 2, 22050);
		SoundMixer mixer = new SoundMixer();
		GroundItems player = ViewBounds.createPlayer(0, false, 22050, null, loader);
		player.attach(mixer, 4);
		assertNotNull(SoundSetup.thread);
		ActiveSound sound = ActiveSound.create(tone(2205, 0, 0), 100, 100);
		mixer.enqueue(sound);
		long start = System.currentTimeMillis();
		while (sound.isLinked((byte) 35) && System.currentTimeMillis() - start < 3000L) {
			Thread.sleep(5L);
		}
		// A tenth of a second of sound ends in about that time, with or without an output device.
		assertFalse(sound.isLinked((byte) 35));
		player.flush(-15326);
		player.shutdown(28291);
		assertNull(SoundSetup.thread);
		loader.stop();
	}
}
