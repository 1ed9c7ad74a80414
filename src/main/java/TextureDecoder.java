/**
 * Reads up to ten ToneSynthesizer slots from a Stream and mixes them into one signed 8-bit buffer
 * at 22050 samples per second. Each tone's length and loopCount are in milliseconds, and loopCount
 * serves as its start offset. loopStart and loopEnd mark a loop in the same units and become
 * sample positions in toSoundSample.
 */
public class TextureDecoder {
    public int loopStart;
    public int loopEnd;
    public ToneSynthesizer[] tones = new ToneSynthesizer[10];

    public static TextureDecoder load(Archive archive, int group, int file) {
	byte[] data = archive.getFile((byte) 64, group, file);
	if (data == null) {
	    return null;
	}
	return new TextureDecoder(new Stream(data));
    }

    public byte[] render() {
	int length = 0;
	for (int i = 0; i < 10; i++) {
	    if (tones[i] != null && tones[i].length + tones[i].loopCount > length) {
		length = tones[i].length + tones[i].loopCount;
	    }
	}
	if (length == 0) {
	    return new byte[0];
	}
	// The buffer spans the latest tone end, so 1000 ms gives 22050 samples. Each tone's start plus
	// its own samples fits, because a sum of floors never exceeds the floor of the sum.
	int sampleCount = 22050 * length / 1000;
	byte[] samples = new byte[sampleCount];
	for (int i = 0; i < 10; i++) {
	    if (tones[i] != null) {
		int toneSamples = tones[i].length * 22050 / 1000;
		int toneStart = tones[i].loopCount * 22050 / 1000;
		int[] synthed = tones[i].synthesize(toneSamples, tones[i].length);
		for (int j = 0; j < toneSamples; j++) {
		    int sample = samples[j + toneStart] + (synthed[j] >> 8);
		    // Clamp to the signed 8-bit range
		    if (((sample + 128) & ~0xff) != 0) {
			// Out-of-range sums saturate: 200 becomes 127 and -300 becomes -128.
			sample = (sample >> 31) ^ 0x7f;
		    }
		    samples[j + toneStart] = (byte) sample;
		}
	    }
	}
	return samples;
    }

    public ByteDataNode toSoundSample() {
	byte[] samples = render();
	return new ByteDataNode(22050, samples, 22050 * loopStart / 1000,
		22050 * loopEnd / 1000);
    }

    public TextureDecoder(Stream stream) {
	for (int i = 0; i < 10; i++) {
	    int present = stream.readUnsignedByte(-12);
	    if (present != 0) {
		// A nonzero byte marks a present tone and is stepped back over so decode reads it again. A
		// zero byte leaves the slot null.
		stream.offset--;
		tones[i] = new ToneSynthesizer();
		tones[i].decode(stream);
	    }
	}
	loopStart = stream.readUnsignedShort((byte) 48);
	loopEnd = stream.readUnsignedShort((byte) 48);
    }

    public TextureDecoder() {
    }

    public int calculateTrimOffset() {
	int i = 9999999;
	for (int j = 0; j < 10; j++) {
	    if (tones[j] != null && tones[j].loopCount / 20 < i) {
		i = tones[j].loopCount / 20;
	    }
	}
	if (loopStart < loopEnd && loopStart / 20 < i) {
	    i = loopStart / 20;
	}
	// i is the smallest start across tones and a valid loop, in 20 ms steps. For example,
	// loopCounts 45 and 100 give i = 2 and shift to 5 and 60. With no tones and no loop, the
	// result is 0.
	if (i != 9999999 && i != 0) {
	    for (int k = 0; k < 10; k++) {
		if (tones[k] != null) {
		    tones[k].loopCount -= i * 20;
		}
	    }
	    if (loopStart < loopEnd) {
		loopStart -= i * 20;
		loopEnd -= i * 20;
	    }
	    return i;
	} else {
	    return 0;
	}
    }

    /** The sound's delay gained by trimming its silent start, in 20 ms steps (calculateTrimOffset). */
    public int trimLeadingSilence() {
	return calculateTrimOffset();
    }
}
