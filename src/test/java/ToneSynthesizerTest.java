import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ToneSynthesizerTest {

	/**
	 * One voice: a sine at frequency Hz (flat pitch envelope), volume going in a line from
	 * volumeStart to volumeEnd, one harmonic, no vibrato, tremolo, gating or echo, lasting length
	 * ms; then the filter bytes.
	 */
	static byte[] voice(int frequency, int volumeStart, int volumeEnd, int length, int[] filter) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// pitch envelope: sine form, start = end = frequency, flat
		out.writeByte(2);
		out.writeInt(frequency);
		out.writeInt(frequency);
		out.writeByte(2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(65535);
		out.writeShort(0);
		// volume envelope
		out.writeByte(1);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(2);
		out.writeShort(0);
		out.writeShort(volumeStart);
		out.writeShort(65535);
		out.writeShort(volumeEnd);
		// no vibrato, tremolo or gating
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		// one harmonic: volume 100, no detune, no delay; then the 0 ending the list
		out.writeByte(100);
		out.writeInt(0);
		out.writeByte(0);
		out.writeByte(0);
		// no echo (delay 0, decay 0), length, start
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(length);
		out.writeShort(0);
		for (int b : filter) {
			out.writeByte(b);
		}
		return bytes.toByteArray();
	}

	static int[] render(byte[] data, int length) {
		ToneSynthesizer tone = new ToneSynthesizer();
		Stream stream = new Stream(data);
		tone.decode(stream);
		assertEquals(data.length, stream.offset);
		int count = length * 22050 / 1000;
		int[] samples = tone.synthesize(count, length);
		int[] copy = new int[count];
		System.arraycopy(samples, 0, copy, 0, count);
		return copy;
	}

	/** The largest magnitude, leaving out margin samples at both ends. */
	static int peak(int[] samples, int margin) {
		int peak = 0;
		for (int i = margin; i < samples.length - margin; i++) {
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		return peak;
	}

	@Test
	public void decodesAndSynthesizesASine() throws IOException {
		int[] samples = render(voice(441, 65535, 65535, 200, new int[] { 0 }), 200);
		assertEquals(4410, samples.length);
		assertTrue(peak(samples, 0) > 32000);
		int crossings = 0;
		for (int i = 1; i < samples.length; i++) {
			if ((samples[i - 1] < 0) != (samples[i] < 0)) {
				crossings++;
			}
		}
		// 441 Hz for 0.2 s is 88.2 cycles, two crossings each.
		assertTrue("crossings " + crossings, Math.abs(crossings - 176) <= 2);
	}

	@Test
	public void volumeFollowsTheEnvelopeLine() throws IOException {
		int[] samples = render(voice(441, 0, 65535, 200, new int[] { 0 }), 200);
		int[] start = new int[200];
		int[] middle = new int[200];
		System.arraycopy(samples, 0, start, 0, 200);
		System.arraycopy(samples, 2105, middle, 0, 200);
		// Rising from 0 to full (32767): about 1500 after 200 samples, about half in the middle.
		assertTrue(peak(start, 0) < 1600);
		assertTrue("middle " + peak(middle, 0), Math.abs(peak(middle, 0) - 16384) < 800);
	}

	@Test
	public void voicesShorterThan10msAreSilent() throws IOException {
		int[] samples = render(voice(441, 65535, 65535, 9, new int[] { 0 }), 9);
		assertEquals(0, peak(samples, 0));
	}

	@Test
	public void filterZerosOnTheToneFrequencyRemoveIt() throws IOException {
		// One pair of zeros on the unit circle at 689 Hz (phase 4096 of 65536 for 0..11025 Hz),
		// no poles, gain 1 (4096), nothing moving.
		int[] notch = { 0x10, 4096 >> 8, 0, 4096 >> 8, 0, 0, 4096 >> 8, 0, 0xff, 0xff };
		int[] filtered = render(voice(689, 65535, 65535, 200, notch), 200);
		int[] off = { 0x10, 4096 >> 8, 0, 4096 >> 8, 0, 0, 65535 >> 8, 0xff, 0, 0 };
		int[] passed = render(voice(689, 65535, 65535, 200, off), 200);
		// The zeros at Nyquist (phase 65535, radius 0) pass a 689 Hz tone nearly unchanged.
		assertTrue(peak(passed, 100) > 30000);
		assertTrue("notched " + peak(filtered, 100), peak(filtered, 100) < 1000);
	}
}
