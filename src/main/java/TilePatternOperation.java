/**
 * Produces a monochrome row of a repeating pattern in which each pixel is either 0 or 4096. Column
 * positions come from AnimationCache.offsets and the row position from VerticalScale.table. scale
 * and sampleStep set how many cells fit across 4096 units, and threshold is compared with each
 * pixel's offset inside its cell. readFrom decodes these three settings.
 */
public class TilePatternOperation extends ImageSource {
	public static int spareCounter;
	public int sampleStep = 1;
	public int threshold = 204;
	static {
		new ClanChatStrings(" was kicked from the channel.",
				    " wurde aus dem Chatraum rausgeworfen.",
				    " a été expulsé du canal.",
				    " foi expulso do canal.");
	}
	public static String[] localeCodes = { "en", "de", "fr", "pt", "nl" };
	public int scale = 1;
	public static int readSettingsCalls = 0;
	public static int buildRowCalls = 0;
	public static int flushCalls = 0;

	@Override
	public void readFrom(int settingId, Stream stream, int check) {
		try {
			if (settingId == 0)
				scale = stream.readUnsignedByte(-3);
			else if (settingId == 1)
				sampleStep = stream.readUnsignedByte(-67);
			else if (settingId == 2)
				threshold = stream.readUnsignedShort((byte) 48);
			if (check != 0)
				scale = 63;
			readSettingsCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 ("ko.M(" + settingId + ',' + (stream != null ? "{...}"
							      : "null")
				  + ',' + check + ')'));
		}
	}

	public TilePatternOperation() {
		super(0, true);
	}

	@Override
	public int[] getMonochromeOutput(int check, int y) {
		try {
			buildRowCalls++;
			int[] output = monochromeCache.getRow(y, true);
			if (check != 0)
				sampleStep = -1;
			if (monochromeCache.dirty) {
				for (int x = 0; x < HeightSettings.pendingStateC;
				     x++) {
					int pixelX = AnimationCache.offsets[x];
					int pixelY = VerticalScale.table[y];
					// Every shift reduces to 12, so phase and rowShift count the cell widths
					// before the pixel. A scale or sampleStep of 0 makes the divisions below throw
					// ArithmeticException.
					int phase = scale * pixelX >> -93216404;
					int rowShift = pixelY * sampleStep >> 372495052;
					int cellX = scale * (pixelX % (4096 / scale));
					int cellY = sampleStep * (pixelY
								  % (4096
								     / sampleStep));
					// When cellY is below threshold, the pixel stays lit only if the phase,
					// wrapped into 0 to 3, is 1 and cellX is at least threshold.
					if (~threshold < ~cellY) {
						phase -= rowShift;
						while (phase < 0)
							phase += 4;
						while (~phase < -4)
							phase -= 4;
						if (~phase != -2) {
							output[x] = 0;
							continue;
						}
						if (threshold > cellX) {
							output[x] = 0;
							continue;
						}
					}
					// This is reached with cellX below threshold only when the first block was
					// skipped, so rowShift is subtracted once; the pixel stays lit only for
					// wrapped phase 0. Example with the defaults: pixelX 100 and pixelY 3000 give
					// cellY 3000, cellX 100 and phase 0, so the output is 4096.
					if (~threshold < ~cellX) {
						phase -= rowShift;
						while (phase < 0)
							phase += 4;
						while (~phase < -4)
							phase -= 4;
						if (phase > 0) {
							output[x] = 0;
							continue;
						}
					}
					// 4096 is full intensity
					output[x] = 4096;
				}
				return output;
			}
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 "ko.O(" + check + ',' + y + ')');
		}
	}

	public static void clearLocaleCodes(int check) {
		localeCodes = null;
		if (check >= -30)
			localeCodes = null;
	}

	public static void flush(int check) {
		try {
			flushCalls++;
			// The signal is issued while holding the lock's monitor, and only when check is
			// -20907.
			synchronized (SceneObjectDefinition.lock) {
				if (check == -20907)
					SceneObjectDefinition.lock
						.signal((byte) 106);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception, "ko.B(" + check + ')');
		}
	}
}
