/*
 * Renders one tone as integer samples into a static buffer that every instance shares. decode
 * reads the tone's settings from a Stream: two main envelopes, three optional envelope pairs, up
 * to five harmonics, echo values and a filter. synthesize then sums the harmonics and applies
 * vibrato and tremolo, gating, echo, the filter and clamping. The tables and buffer are static, so
 * a returned array is reused by the next synthesize call, and releaseBuffers must not run before
 * synthesize.
 */
import java.util.Random;

public class ToneSynthesizer {

	public int[] harmonicPhe = new int[5];
	public ReverbFilter reverbFilter;
	public static int[] sineTable;
	public Envelope volumeEnvelope;
	public Envelope squareEnvelope;
	public int length;
	public Envelope vibratoRateEnvelope;
	public Envelope tremoloRateEnvelope;
	public static int[] buffer;
	public int echoDelay;
	public int[] harmonicDetune = new int[5];
	public Envelope squareRateEnvelope;
	public int loopCount;
	public Envelope pitchEnvelope;
	public Envelope vibratoEnvelope;
	public int echoDecay;
	public static int[] harmonicPhaseBase;
	public int[] harmonicVolume;
	public static int[] harmonicOffsets;
	public static int[] harmonicPhaseStep;
	public static int[] noiseTable = new int[32768];
	static {
		Random r = new Random(0);
		for(int i = 0; i < 32768; i++) {
			// (nextInt() & 2) - 1 is either -1 or 1, and seed 0 gives the same noise sequence on
			// every run.
			noiseTable[i] = (r.nextInt() & 2) - 1;
		}
		sineTable = new int[32768];
		for(int i = 0; i < 32768; i++) {
			// 2π × 5215.1903 ≈ 32768, so the table holds exactly one sine cycle with a peak of
			// ±16384.
			sineTable[i] = (int)(Math.sin((double)i / 5215.1903D) * 16384D);
		}
		// Default capacity; synthesize replaces it with a larger array when more samples are
		// requested.
		buffer = new int[220500];
		harmonicOffsets = new int[5];
		harmonicAmplitude = new int[5];
		harmonicPhase = new int[5];
		harmonicPhaseStep = new int[5];
		harmonicPhaseBase = new int[5];
	}
	public static int[] harmonicAmplitude;
	/**
	 * The low 15 bits of phi are one period. Type 1 is square ±amp, 2 is sine (the 16384 peak maps
	 * to amp), 3 is a sawtooth from -amp upward, 4 is noise with each table entry held for 2607
	 * phase units, and other types give 0. For example, phi=20000, amp=100, type 3 gives
	 * (20000*100>>14)-100 = 22.
	 */
	public int generateWaveform(int phi, int amp, int type) {
		if(type == 1)
			return (phi & 32767) < 16384 ? amp : -amp;
		if(type == 2)
			return (sineTable[phi & 32767] * amp) >> 14;
		if(type == 3)
			return ((phi & 32767) * amp >> 14) - amp;
		if(type == 4)
			return noiseTable[phi / 2607 & 32767] * amp;
		else
			return 0;
	}

	public void decode(Stream stream) {
		volumeEnvelope = new Envelope();
		volumeEnvelope.decode(stream);
		pitchEnvelope = new Envelope();
		pitchEnvelope.decode(stream);
		// A zero byte marks the section as absent and stays consumed. A nonzero byte is pushed
		// back with offset-- so Envelope.decode reads it as its own first byte.
		int vibrato = stream.readUnsignedByte(-73);
		if(vibrato != 0) {
			stream.offset--;
			vibratoEnvelope = new Envelope();
			vibratoEnvelope.decode(stream);
			vibratoRateEnvelope = new Envelope();
			vibratoRateEnvelope.decode(stream);
		}
		vibrato = stream.readUnsignedByte(-91);
		if(vibrato != 0) {
			stream.offset--;
			tremoloEnvelope = new Envelope();
			tremoloEnvelope.decode(stream);
			tremoloRateEnvelope = new Envelope();
			tremoloRateEnvelope.decode(stream);
		}
		vibrato = stream.readUnsignedByte(-103);
		if(vibrato != 0) {
			stream.offset--;
			squareEnvelope = new Envelope();
			squareEnvelope.decode(stream);
			squareRateEnvelope = new Envelope();
			squareRateEnvelope.decode(stream);
		}
		// Reads up to 10 harmonic records, stopping at a zero volume. Only the first
		// harmonicVolume.length (5) are stored, but every record is still read so the stream stays
		// aligned.
		for(int i = 0; i < 10; i++) {
			int smart = stream.readUnsignedSmart(-110);
			if(smart == 0)
				break;
			int detune = stream.readInt(-1640531527);
			int phase = stream.readUnsignedSmart(-15);
			if(i < harmonicVolume.length) {
				harmonicVolume[i] = smart;
				harmonicDetune[i] = detune;
				harmonicPhe[i] = phase;
			}
		}
		echoDelay = stream.readUnsignedSmart(-80);
		echoDecay = stream.readUnsignedSmart(-127);
		length = stream.readUnsignedShort((byte)48);
		loopCount = stream.readUnsignedShort((byte)48);
		reverbFilter = new ReverbFilter();
		reverbEnvelope = new Envelope();
		// The filter decode also fills reverbEnvelope, which synthesize later steps to drive the
		// filter coefficients.
		reverbFilter.decode(stream, reverbEnvelope);
	}

	public Envelope tremoloEnvelope;
	public static int[] harmonicPhase;
	public Envelope reverbEnvelope;
	/**
	 * After this, synthesize fails on the null buffer and generateWaveform fails on the null
	 * tables.
	 */
	public static void releaseBuffers() {
		buffer = null;
		noiseTable = null;
		sineTable = null;
		harmonicPhase = null;
		harmonicOffsets = null;
		harmonicAmplitude = null;
		harmonicPhaseStep = null;
		harmonicPhaseBase = null;
	}

	/**
	 * d is samples per unit of skip; for example, 22050 samples with skip 1000 gives d = 22.05. If
	 * skip is below 10, the call returns sampleCount zeroed samples.
	 */
	public int[] synthesize(int sampleCount, int skip) {
		if(sampleCount > buffer.length)
			buffer = new int[sampleCount];
		ArrayUtil.clear(buffer, 0, sampleCount);
		if(skip < 10)
			return buffer;
		double d = (double)sampleCount / ((double)skip + 0.0D);
		volumeEnvelope.reset();
		pitchEnvelope.reset();
		int vibratoDelta = 0;
		int vibratoBase = 0;
		int vibratoPosition = 0;
		if(vibratoEnvelope != null) {
			vibratoEnvelope.reset();
			vibratoRateEnvelope.reset();
			// Scales a rate given per unit of skip into phase units per sample, with 32768 units
			// per cycle. For example, start 100 with d 22.05 gives a base of about 148.
			vibratoDelta = (int)(((double)(vibratoEnvelope.end - vibratoEnvelope.start) * 32.768D) / d);
			vibratoBase = (int)(((double)vibratoEnvelope.start * 32.768D) / d);
		}
		int tremoloDelta = 0;
		int tremoloBase = 0;
		int tremoloPosition = 0;
		if(tremoloEnvelope != null) {
			tremoloEnvelope.reset();
			tremoloRateEnvelope.reset();
			tremoloDelta = (int)(((double)(tremoloEnvelope.end - tremoloEnvelope.start) * 32.768D) / d);
			tremoloBase = (int)(((double)tremoloEnvelope.start * 32.768D) / d);
		}
		for(int harmonic = 0; harmonic < 5; harmonic++)
			if(harmonicVolume[harmonic] != 0) {
				harmonicPhase[harmonic] = 0;
				// The phase value delays the harmonic by that many units of skip. Volume is a
				// percentage in 14-bit fixed point, so 100 gives 16384. Each 120 detune units
				// doubles the phase step.
				harmonicOffsets[harmonic] = (int)((double)harmonicPhe[harmonic] * d);
				harmonicAmplitude[harmonic] = (harmonicVolume[harmonic] << 14) / 100;
				harmonicPhaseStep[harmonic] = (int)(((double)(volumeEnvelope.end - volumeEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, harmonicDetune[harmonic])) / d);
				harmonicPhaseBase[harmonic] = (int)(((double)volumeEnvelope.start * 32.768D) / d);
			}

		for(int sample = 0; sample < sampleCount; sample++) {
			// The first envelope's output drives the phase step and the second drives amplitude.
			// Vibrato adds half its waveform to the pitch, and tremolo multiplies volume by (32768
			// + w/2)/32768.
			int pitch = volumeEnvelope.step(sampleCount);
			int volume = pitchEnvelope.step(sampleCount);
			if(vibratoEnvelope != null) {
				int waveformPosition = vibratoEnvelope.step(sampleCount);
				int amplitude = vibratoRateEnvelope.step(sampleCount);
				pitch += generateWaveform(vibratoPosition, amplitude, vibratoEnvelope.form) >> 1;
				vibratoPosition += (waveformPosition * vibratoDelta >> 16) + vibratoBase;
			}
			if(tremoloEnvelope != null) {
				int waveformPosition = tremoloEnvelope.step(sampleCount);
				int amplitude = tremoloRateEnvelope.step(sampleCount);
				volume = volume * ((generateWaveform(tremoloPosition, amplitude, tremoloEnvelope.form) >> 1) + 32768) >> 15;
				tremoloPosition += (waveformPosition * tremoloDelta >> 16) + tremoloBase;
			}
			for(int h2 = 0; h2 < 5; h2++)
				if(harmonicVolume[h2] != 0) {
					int position = sample + harmonicOffsets[h2];
					// Samples shifted past the end are dropped, and the harmonic's phase does not
					// advance for them.
					if(position < sampleCount) {
						buffer[position] += generateWaveform(harmonicPhase[h2], (volume * harmonicAmplitude[h2]) >> 15, volumeEnvelope.form);
						harmonicPhase[h2] += (pitch * harmonicPhaseStep[h2] >> 16) + harmonicPhaseBase[h2];
					}
				}

		}
		// gate the output on and off, alternating between the two envelopes' durations
		if(squareEnvelope != null) {
			// squareLength grows by 256 per sample and flips the gate when it reaches a threshold
			// interpolated between the envelope's start and end. Because squareHigh starts true,
			// output is silenced until the first flip.
			squareEnvelope.reset();
			squareRateEnvelope.reset();
			int squareLength = 0;
			boolean squareToggle = false;
			boolean squareHigh = true;
			for(int position = 0; position < sampleCount; position++) {
				int counterDelta = squareEnvelope.step(sampleCount);
				int squareRate = squareRateEnvelope.step(sampleCount);
				int threshold1;
				if(squareHigh) {
					threshold1 = squareEnvelope.start + ((squareEnvelope.end - squareEnvelope.start) * counterDelta >> 8);
				} else {
					threshold1 = squareEnvelope.start + ((squareEnvelope.end - squareEnvelope.start) * squareRate >> 8);
				}
				squareLength += 256;
				if(squareLength >= threshold1) {
					squareLength = 0;
					squareHigh = !squareHigh;
				}
				if(squareHigh)
					buffer[position] = 0;
			}

		}
		if(echoDelay > 0 && echoDecay > 0) {
			// The echo runs forward in place, so earlier echoes feed later ones. For example, d
			// 22.05 with echoDelay 10 gives a 220-sample delay, and each sample adds echoDecay
			// percent of that earlier sample.
			int o = (int)(echoDelay * d);
			for(int e = o; e < sampleCount; e++)
				buffer[e] += (buffer[e - o] * echoDecay) / 100;

		}
		// filter pass, coefficients recomputed every 128 samples
		if(reverbFilter.pairs[0] > 0 || reverbFilter.pairs[1] > 0) {
			reverbEnvelope.reset();
			// j taps read ahead of position and k feedback taps read earlier outputs. The filter
			// runs only if the buffer holds at least j+k samples.
			int stage1 = reverbEnvelope.step(sampleCount + 1);
			int j = reverbFilter.compute(0, (float)stage1 / 65536F);
			int k = reverbFilter.compute(1, (float)stage1 / 65536F);
			if(sampleCount >= j + k) {
				int position = 0;
				int increment = k;
				if(increment > sampleCount - j)
					increment = sampleCount - j;
				// During the first k samples, feedback is limited to the outputs already written.
				for(; position < increment; position++) {
					int j3 = (int)((long)buffer[position + j] * ReverbFilter.forwardMultiplier >> 16);
					for(int j4 = 0; j4 < j; j4++)
						j3 += (int)((long)buffer[(position + j) - 1 - j4] * ReverbFilter.coefficients[0][j4] >> 16);

					for(int j5 = 0; j5 < position; j5++)
						j3 -= (int)((long)buffer[position - 1 - j5] * ReverbFilter.coefficients[1][j5] >> 16);

					buffer[position] = j3;
					stage1 = reverbEnvelope.step(sampleCount + 1);
				}
				increment = 128;
				// Processes 128-sample blocks and recomputes j, k and the coefficients from the
				// envelope value after each block.
				do {
					if(increment > sampleCount - j)
						increment = sampleCount - j;
					for(; position < increment; position++) {
						int k3 = (int)((long)buffer[position + j] * ReverbFilter.forwardMultiplier >> 16);
						for(int k4 = 0; k4 < j; k4++)
							k3 += (int)((long)buffer[(position + j) - 1 - k4] * ReverbFilter.coefficients[0][k4] >> 16);

						for(int k5 = 0; k5 < k; k5++)
							k3 -= (int)((long)buffer[position - 1 - k5] * ReverbFilter.coefficients[1][k5] >> 16);

						buffer[position] = k3;
						stage1 = reverbEnvelope.step(sampleCount + 1);
					}
					if(position >= sampleCount - j)
						break;
					j = reverbFilter.compute(0, (float)stage1 / 65536F);
					k = reverbFilter.compute(1, (float)stage1 / 65536F);
					increment += 128;
				} while(true);
				for(; position < sampleCount; position++) {
					int l3 = 0;
					// Starting l4 at (position+j)-sampleCount keeps the read index below
					// sampleCount near the end of the buffer.
					for(int l4 = (position + j) - sampleCount; l4 < j; l4++)
						l3 += (int)((long)buffer[(position + j) - 1 - l4] * ReverbFilter.coefficients[0][l4] >> 16);

					for(int l5 = 0; l5 < k; l5++)
						l3 -= (int)((long)buffer[position - 1 - l5] * ReverbFilter.coefficients[1][l5] >> 16);

					buffer[position] = l3;
					stage1 = reverbEnvelope.step(sampleCount + 1);
				}

			}
		}
		// Clamps every sample to the signed 16-bit range.
		for(int position = 0; position < sampleCount; position++) {
			if(buffer[position] < -32768)
				buffer[position] = -32768;
			if(buffer[position] > 32767)
				buffer[position] = 32767;
		}

		return buffer;
	}

	public ToneSynthesizer() {
		// echoDecay 100 would repeat the sound at full strength, but echo stays off while
		// echoDelay is 0.
		echoDecay = 100;
		length = 500;
		harmonicVolume = new int[5];
		loopCount = 0;
		echoDelay = 0;
	}
}
