/**
 * Renders a Mandelbrot-set texture row by row: readFrom sets zoom, iteration limit and offsets by
 * field index, and getMonochromeOutput turns shared column and row coordinates into fixed-point
 * points, iterates each one and stores scaled escape counts in the cached row. Static helpers
 * beside it step a music fade-out and install archives, optionally dropping sizeTable, while
 * static counters tally calls.
 */
public class MandelbrotTextureOperation extends ImageSource {

	public int offsetY = 0;
	public static int[] sizeTable={2,2,4,0,1,8,0,0,0,0,2,0,0,0,0,0};
	public int maxIterations = 20;
	public int zoom = 1365;
	public static int resetCalls;
	public static int parameterCalls;
	public static int generateCalls;
	public static int bufferCalls;
	public int offsetX = 0;

	/**
	 * Drops sizeTable; any b other than 56 also runs setBackBuffers with all-null archives, which
	 * clears both front archive fields.
	 */
	public static void clearSizeTable(final byte b) {
		sizeTable = null;
		if (b != 56) {
			setBackBuffers(null, null, false, null);
		}
		
	}
	public MandelbrotTextureOperation() {
		super(0, true);
	}
	
	/**
	 * While musicState is 1, each call lowers a positive volume on a playing track by
	 * FadeSettings.fadeStep, clamped at 0. Once the volume is 0 or nothing plays, it resets the
	 * synth and sets musicState to 2 if an archive is pending, else 0. For example, volume 10 with
	 * fadeStep 4 goes 6, 2, 0, and the next call resets.
	 */
	public static void resetConnection(byte b) {
		int unused = -72/((19-b)/47);
		resetCalls++;
		try {
			if (HitbarConfig.musicState == 1) {
				int volume = MusicSystem.midiPlayer
						.getMasterVolume(0);
				if (~volume < -1
						&& MusicSystem.midiPlayer
								.isPlaying(16)) {
					volume -= FadeSettings.fadeStep;
					if (volume < 1) {
						volume = 0;
					}
					MusicSystem.midiPlayer
							.setMasterVolume(volume, -38);
				} else {
					MusicSystem.midiPlayer
							.resetSynth(921769607);
					MusicSystem.midiPlayer
							.clearLoadedPatches(0);
					if (ClanChatStrings.pendingArchive != null) {
						HitbarConfig.musicState = 2;
					} else {
						HitbarConfig.musicState = 0;
					}
					Tooltip.pendingTrack = null;
					TextureOperation.pendingSound = null;
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			MusicSystem.midiPlayer
					.resetSynth(921769607);
			Tooltip.pendingTrack = null;
			ClanChatStrings.pendingArchive = null;
			HitbarConfig.musicState = 0;
			TextureOperation.pendingSound = null;
		}
	}
	
	@Override
	public int[] getMonochromeOutput(final int guard, final int y) {
		try {
			if (guard != 0) {
				offsetX = 3;
			}
			generateCalls++;
			final int[] output = monochromeCache.getRow(y, true);
			// Rows are recomputed only when the cache marks them dirty; otherwise the stored
			// values come back unchanged.
			if (monochromeCache.dirty) {
				for (int column = 0; HeightSettings.pendingStateC > column; column++) {
					// Lattice coordinates are scaled by 4096/zoom; a zoom of 0 throws
					// ArithmeticException, which the catch wraps.
					final int startReal = offsetX + (AnimationCache.offsets[column] << 12) / zoom;
					final int startImaginary = offsetY + (VerticalScale.table[y] << 12) / zoom;
					int constantReal = startReal;
					int constantImaginary = startImaginary;
					int real = startReal;
					int imaginary = startImaginary;
					// Java uses only the low five bits of an int shift count, so this shift and
					// the other large ones are shifts by 12.
					int realSquared = startReal * startReal >> -1182714932;
					int imaginarySquared = startImaginary * startImaginary >> 12;
					int iterations = 0;
					// Escape-time iteration of z = z * z + c in 4.12 fixed point.
					while (imaginarySquared + realSquared < 16384 && maxIterations > iterations) {
						// The imaginary part is updated first because it needs the previous real
						// part; the real part then uses the squares from the previous step.
						imaginary = 2 * (imaginary * real >> 1428235212) + constantImaginary;
						real = constantReal + realSquared - imaginarySquared;
						realSquared = real * real >> -546933332;
						iterations++;
						imaginarySquared = imaginary * imaginary >> 12;
					}
					// Points that reach maxIterations - 1 iterations get 0, and others scale into
					// 0..4096; for example, 10 of 20 iterations gives 40960 / 20 = 2048. With
					// maxIterations 0 the loop never runs, and the test yields 0 without dividing.
					output[column] = (maxIterations - 1 > iterations ? (iterations << 12) / maxIterations : 0);
				}
				return output;
			}
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("de.O(" + guard + ',' + y + ')'));
		}

	}
	
	public static void setBackBuffers(Archive frontArchive,Archive backArchive, boolean keepSizeTable, Archive extraArchive) {
		try {
			if (!keepSizeTable) {
				sizeTable = null;
			}
			bufferCalls++;
			Buffer.musicArchive = MidiPlayer.frontArchive = frontArchive;
			FlusherB.setActiveBuffers(backArchive, extraArchive, 113);
			return;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("de.A(" + (frontArchive != null ? "{...}" : "null") + ',' + (backArchive != null ? "{...}" : "null") + ',' + keepSizeTable + ',' + (extraArchive != null ? "{...}" : "null") + ')'));
		}
	}
	
	@Override
	public void readFrom(final int field, final Stream stream, final int guard) {
		try {

			switch (field) {
			case 0:
				zoom = stream.readUnsignedShort((byte)48);
				break;
			case 1:
				maxIterations = stream.readUnsignedShort((byte)48);
				break;
			case 2:
				offsetX = stream.readUnsignedShort((byte)48);
				break;
			case 3:
				offsetY = stream.readUnsignedShort((byte)48);
				break;
			}
			if (guard == 0) {
				parameterCalls++;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "de.M(" + field + ',' + (stream != null ? "{...}" : "null") + ',' + guard + ')');
		}
	}
}
