import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundMixerTest {

	/** A mono sample at the output rate (22050), so speed 100 steps one sample per frame. */
	static ByteDataNode sample(int loopStart, int loopEnd, int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return new ByteDataNode(22050, bytes, loopStart, loopEnd);
	}

	@Test
	public void mixesChannelsAtTheirVolumesAndDropsFinishedOnes() {
		SoundSetup.initialise(false, -48001, 0, 22050);
		SoundMixer mixer = new SoundMixer();
		// Played once at volume 128 (half): each sample byte b adds (b << 8) * 128 >> 8 = 128 b.
		ActiveSound once = ActiveSound.create(sample(0, 0, 10, -20, 30, 40), 100, 128);
		once.setLoops(0);
		// Looped for good at full volume 256: adds 256 b = 256 every frame.
		ActiveSound loop = ActiveSound.create(sample(0, 0, 1, 1, 1), 100, 256);
		loop.setLoops(-1);
		mixer.enqueue(once);
		mixer.enqueue(loop);
		int[] buffer = new int[6];
		mixer.mix(buffer, 0, 6);
		// 1280 + 256, -2560 + 256, 3840 + 256, 5120 + 256, then the 4-sample sound has ended.
		assertArrayEquals(new int[] { 1536, -2304, 4096, 5376, 256, 256 }, buffer);
		assertFalse(once.isLinked((byte) 35));
		assertTrue(loop.isLinked((byte) 35));
	}

	@Test
	public void loopPartRepeatsAsOftenAsSet() {
		SoundSetup.initialise(false, -48001, 0, 22050);
		// Loop part samples 1..2 (10, 20) played once more: 0 10 20, back to 10 20, then 30 and end.
		ActiveSound sound = ActiveSound.create(sample(1, 3, 0, 10, 20, 30), 100, 256);
		sound.setLoops(1);
		int[] buffer = new int[8];
		assertFalse(sound.mix(buffer, 0, 8));
		assertArrayEquals(new int[] { 0, 2560, 5120, 2560, 5120, 7680, 0, 0 }, buffer);
	}

	@Test
	public void playerWithoutDeviceKeepsTheEffectsMovingInTime() {
		SoundSetup.initialise(false, -48001, 0, 22050);
		// The effects player as AnimationData makes it, on the effects mixer; priority 0 starts no
		// sound thread, so update is called here as the thread would.
		GroundItems player = ViewBounds.createPlayer(0, false, 22050, null, null);
		player.attach(RenderSettings.soundQueue, 4);
		ActiveSound effect = ActiveSound.create(sample(0, 0, new int[300]), 100, 256);
		effect.setLoops(0);
		RenderSettings.soundQueue.enqueue(effect);
		// No device (a failed open waits 2 s before the next try): 30 ms of real time passed are
		// mixed (and dropped) in 256-frame blocks of 256000 / 22050 = 11 ms: 2 blocks, 512 frames, past the
		// 300-sample effect, which the mixer then drops.
		player.retryTime = Long.MAX_VALUE;
		player.clock = System.currentTimeMillis() - 30;
		player.update();
		assertNull(player.line);
		assertFalse(effect.isLinked((byte) 35));
		long behind = System.currentTimeMillis() - player.clock;
		assertTrue(behind >= 0 && behind < 11 + 50);
	}
}
