import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * A sound output player: it pulls its attached stream in blocks of 256 frames and writes them as
 * 16-bit PCM to a javax.sound.sampled line (CacheBaseSub2.groundItems plays the effects mixer,
 * FlusherB.groundItems the music). Without an output device it takes the mixed blocks in real
 * time and drops them, and tries the device again every 2 seconds.
 * Statics: recentCounter is the write index of the ring of recently changed skills
 * (LocalPlayerHolder.recentSlots, 32 entries), cycleSnapshot the game cycle at which the viewport
 * was last configured; resize sets the sizes of the floor definition caches.
 */
public class GroundItems {
	public static int recentCounter;
	public static int cycleSnapshot;

	/**
	 * Replaces the underlay (FloorStore) and overlay (HitbarDefinitions) definition caches with
	 * empty ones of the given sizes: larger while the world map, which colours every tile from
	 * them, is loaded, back to 64 on a reset.
	 */
	public static void resize(int underlaySize, int overlaySize, int guard) {
		FloorStore.cache = new ActorList(underlaySize);
		HitbarDefinitions.cache = new BitReverser(overlaySize);
	}

	public AudioStream stream;
	/** One block of 256 frames, interleaved left/right in stereo. */
	public int[] samples;
	public byte[] bytes;
	/** The device buffer in frames, and the number of frames kept buffered. */
	public int capacity;
	public int target;
	public SourceDataLine line;
	/** Without a device: the time up to which the stream has been mixed. */
	public long clock;
	/** After a device failure: when to open it again. */
	public long retryTime;

	public GroundItems(int bufferSize) {
		int channels = SoundSetup.stereo ? 2 : 1;
		samples = new int[256 * channels];
		bytes = new byte[512 * channels];
		if (bufferSize < 256) {
			bufferSize = 256;
		}
		capacity = (bufferSize & ~1023) + 1024;
		if (capacity > 16384) {
			capacity = 16384;
		}
		target = Math.min(capacity / 2, SoundSetup.sampleRate / 5);
		clock = System.currentTimeMillis();
	}

	public void attach(AudioStream stream, int guard) {
		this.stream = stream;
	}

	/** Opens the output line; throws when there is no usable device. */
	public void open() throws Exception {
		int frameSize = SoundSetup.stereo ? 4 : 2;
		AudioFormat format = new AudioFormat(SoundSetup.sampleRate, 16, SoundSetup.stereo ? 2 : 1, true, false);
		SourceDataLine opened = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format, capacity * frameSize));
		opened.open(format, capacity * frameSize);
		opened.start();
		line = opened;
	}

	public void close() {
		if (line != null) {
			line.close();
			line = null;
		}
	}

	/** Frames written to the device and not yet played. */
	public int bufferedFrames() {
		int frameSize = SoundSetup.stereo ? 4 : 2;
		return (line.getBufferSize() - line.available()) / frameSize;
	}

	/** Mixes the next block of the stream into samples. */
	public void mixBlock() {
		java.util.Arrays.fill(samples, 0);
		if (stream != null) {
			stream.mix(samples, 0, 256);
		}
	}

	/** Mixes the next block of the stream and writes it to the line, clipped. */
	public void writeBlock() {
		mixBlock();
		for (int i = 0; i < samples.length; i++) {
			int value = samples[i];
			if (value > 32767) {
				value = 32767;
			} else if (value < -32768) {
				value = -32768;
			}
			bytes[i << 1] = (byte) value;
			bytes[(i << 1) + 1] = (byte) (value >> 8);
		}
		line.write(bytes, 0, samples.length << 1);
	}

	/** Called by the sound thread: tops the device buffer up, or without one mixes the blocks the time passed calls for. */
	public synchronized void update() {
		if (samples == null) {
			return;
		}
		long now = System.currentTimeMillis();
		if (line == null && now >= retryTime) {
			try {
				open();
			} catch (Exception exception) {
				close();
				retryTime = now + 2000L;
			}
		}
		if (line != null) {
			try {
				for (int buffered = bufferedFrames(); buffered < target; buffered += 256) {
					writeBlock();
				}
				clock = now;
				return;
			} catch (Exception exception) {
				close();
				retryTime = now + 2000L;
			}
		}
		if (now - clock > 1000L) {
			clock = now - 1000L;
		}
		while (now - clock >= 256000L / SoundSetup.sampleRate) {
			mixBlock();
			clock += 256000L / SoundSetup.sampleRate;
		}
	}

	/**
	 * Drops what the device still holds; called around a blocking read, after which the sound
	 * starts again fresh rather than catching up.
	 */
	public synchronized void flush(int guard) {
		if (line != null) {
			line.flush();
		}
		clock = System.currentTimeMillis();
	}

	/** Stops this player for good: it leaves the sound thread and closes the device. */
	public void shutdown(int guard) {
		SoundSetup thread = SoundSetup.thread;
		if (thread != null) {
			boolean playing = false;
			for (int i = 0; i < thread.players.length; i++) {
				if (thread.players[i] == this) {
					thread.players[i] = null;
				}
				if (thread.players[i] != null) {
					playing = true;
				}
			}
			if (!playing) {
				thread.stopped = true;
				SoundSetup.thread = null;
			}
		}
		synchronized (this) {
			close();
			samples = null;
			stream = null;
		}
	}

	/** Stops the player (ColorTween's toolkit reset): the line is closed and the stream detached. */
	public void stop(byte guard) {
		shutdown(guard);
	}
}
