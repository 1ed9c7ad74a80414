/*
 * Builds sound byte streams from voice bytes made by ToneSynthesizerTest.voice and decodes them
 * with TextureDecoder over a Stream. The tests then check the rendered length and loudness, the
 * timing of a delayed voice, loop points as sample indices and the empty case. sound() packs the
 * layout, and delayed() edits a voice's start in place before it is packed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class TextureDecoderTest {

	/** A sound: the given voices (ToneSynthesizerTest.voice bytes) in the first slots, loop. */
	static byte[] sound(int loopStart, int loopEnd, byte[]... voices) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < 10; i++) {
			if (i < voices.length) {
				out.write(voices[i]);
			} else {
				out.write(0);
			}
		}
		out.write(new byte[] { (byte) (loopStart >> 8), (byte) loopStart, (byte) (loopEnd >> 8), (byte) loopEnd });
		return out.toByteArray();
	}

	/** The voice bytes with its start (ms) changed; start is the short just before the filter byte. */
	static byte[] delayed(byte[] voice, int start) {
		// Changes the given array in place and returns it; with the one-byte filter {0} last, the
		// start short sits at length-3 and length-2.
		voice[voice.length - 3] = (byte) (start >> 8);
		voice[voice.length - 2] = (byte) start;
		return voice;
	}

	@Test
	public void decodesAndRendersOneVoice() throws IOException {
		byte[] data = sound(0, 0, ToneSynthesizerTest.voice(441, 65535, 65535, 200, new int[] { 0 }));
		Stream stream = new Stream(data);
		TextureDecoder sound = new TextureDecoder(stream);
		// The decoder must consume every byte, the four loop bytes included.
		assertEquals(data.length, stream.offset);
		byte[] samples = sound.render();
		// 200 ms at 22050 Hz is 200 * 22050 / 1000 = 4410 samples.
		assertEquals(4410, samples.length);
		int peak = 0;
		for (byte b : samples) {
			peak = Math.max(peak, Math.abs(b));
		}
		// A full-volume sine should come near the signed 8-bit limit of 127.
		assertTrue(peak >= 126);
	}

	@Test
	public void aLaterVoiceStartsLaterAndLengthensTheSound() throws IOException {
		byte[] first = ToneSynthesizerTest.voice(441, 65535, 65535, 100, new int[] { 0 });
		byte[] second = delayed(ToneSynthesizerTest.voice(441, 65535, 65535, 100, new int[] { 0 }), 100);
		byte[] both = new TextureDecoder(new Stream(sound(0, 0, first, second))).render();
		byte[] alone = new TextureDecoder(new Stream(sound(0, 0, first))).render();
		// The second voice starts at 100 ms and lasts 100 ms, so it ends at 200 ms (4410 samples),
		// while the first alone gives 2205.
		assertEquals(4410, both.length);
		assertEquals(2205, alone.length);
		// The two voices do not overlap, so each half of the pair equals the lone voice.
		for (int i = 0; i < 2205; i++) {
			assertEquals(alone[i], both[i]);
			assertEquals(alone[i], both[i + 2205]);
		}
	}

	@Test
	public void loopPointsBecomeSampleIndices() throws IOException {
		TextureDecoder sound = new TextureDecoder(new Stream(sound(20, 120,
				ToneSynthesizerTest.voice(441, 65535, 65535, 200, new int[] { 0 }))));
		ByteDataNode sample = sound.toSoundSample();
		// id holds the 22050 rate; the loop converts from ms to samples as 20 * 22.05 = 441 and
		// 120 * 22.05 = 2646.
		assertEquals(22050, sample.id);
		assertEquals(441, sample.minIndex);
		assertEquals(2646, sample.maxIndex);
		// Resampled to 44100: twice the rate, length and loop positions.
		sample.read(new Buffer2(22050, 44100));
		assertEquals(44100, sample.id);
		assertEquals(8820, sample.bytes.length);
		assertEquals(882, sample.minIndex);
		assertEquals(5292, sample.maxIndex);
	}

	@Test
	public void noVoicesIsAnEmptySound() throws IOException {
		// Ten empty slots decode to no voices and render zero samples.
		assertEquals(0, new TextureDecoder(new Stream(sound(0, 0))).render().length);
	}
}
