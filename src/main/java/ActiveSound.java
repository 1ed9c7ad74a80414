/**
 * A sound sample playing: it steps through the sample at its rate (converted to the output rate),
 * repeats the loop part as often as set, and mixes it at its volume (0 to 255). It ends after the
 * last sample.
 */
public class ActiveSound extends Node implements AudioStream {
	public ByteDataNode sample;
	/** The play position in 1/256ths of a sample. */
	public int position;
	/** The step per output frame in 1/256ths of a sample. */
	public int step;
	public int volume;
	/** Repeats of the loop part still to play; -1 repeats it until the sound is removed. */
	public int loops;
	public int loopStart;
	public int loopEnd;

	/**
	 * Plays sample at speed percent of its own rate (100 is the recorded pitch) and volume; a
	 * sample without a loop part repeats whole.
	 */
	public static ActiveSound create(ByteDataNode sample, int speed, int volume) {
		ActiveSound sound = new ActiveSound();
		sound.sample = sample;
		sound.step = (int) ((long) sample.id * 256L * speed / (100L * SoundSetup.sampleRate));
		if (sound.step < 1) {
			sound.step = 1;
		}
		sound.volume = volume;
		if (sample.minIndex < sample.maxIndex) {
			sound.loopStart = sample.minIndex;
			sound.loopEnd = sample.maxIndex;
		} else {
			sound.loopStart = 0;
			sound.loopEnd = sample.bytes.length;
		}
		if (sound.loopEnd > sample.bytes.length) {
			sound.loopEnd = sample.bytes.length;
		}
		if (sample.bytes.length == 0) {
			sound.position = -1;
		}
		return sound;
	}

	public void setLoops(int loops) {
		this.loops = loops;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	/** The position after one more step, with the loop part taken into account; -1 at the end. */
	public int advance(int position) {
		position += step;
		if (loops != 0 && position >= loopEnd << 8) {
			position -= loopEnd - loopStart << 8;
			if (loops > 0) {
				loops--;
			}
		}
		if (position >= sample.bytes.length << 8) {
			return -1;
		}
		return position;
	}

	public boolean mix(int[] buffer, int offset, int length) {
		byte[] bytes = sample.bytes;
		int last = bytes.length - 1;
		boolean stereo = SoundSetup.stereo;
		for (int frame = 0; frame < length; frame++) {
			if (position < 0) {
				return false;
			}
			int index = position >> 8;
			int fraction = position & 0xff;
			int value = bytes[index] << 8;
			if (fraction != 0 && index < last) {
				value += (bytes[index + 1] - bytes[index]) * fraction;
			}
			value = value * volume >> 8;
			if (stereo) {
				buffer[offset + frame << 1] += value;
				buffer[(offset + frame << 1) + 1] += value;
			} else {
				buffer[offset + frame] += value;
			}
			position = advance(position);
		}
		return position >= 0;
	}
}
