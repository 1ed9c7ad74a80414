/**
 * Maps input values linearly onto scaleMin to scaleMax, for one monochrome row or for three colour
 * channels. readFrom decodes scaleMin, scaleMax and the inherited direct flag. postDecode must
 * follow it to derive scaleRange, which both output methods use. Each output row comes from the
 * inherited cache and is recomputed only when the cache marks it dirty.
 */
public class RangeOperation extends ImageSource {
	public static int spareCounter;
	public int scaleMin = 1024;
	public static int sampleCalls;
	public int scaleMax = 3072;
	/**
	 * The defaults span 1024 to 3072. The width is kept separately, so it must be refreshed by
	 * postDecode whenever either bound changes.
	 */
	public int scaleRange = 2048;
	static {
		new ClanChatStrings
		   ("Swap this note at any bank for the equivalent item.",
		    "Dieses Zertifikat kann in einer Bank entsprechend eingetauscht werden.",
		    "Échangez ce reçu contre l'objet correspondant dans la banque de votre choix.",
		    "Vá a qualquer banco para trocar esta nota pelo objeto equivalente.");
	}
	public static int readSettingsCalls = 0;
	public static int transformCalls;
	public static long spareLong;
	public static int updateRangeCalls = 0;
	public static boolean spareFlag = false;

	@Override
	public void readFrom(int settingId, Stream stream, int check) {
		try {
			if (settingId == 0)
				scaleMin = stream.readUnsignedShort((byte) 48);
			else if (settingId == 1)
				scaleMax = stream.readUnsignedShort((byte) 48);
			else if (settingId == 2)
				direct = stream.readUnsignedByte(-56) == 1;
			if (check != 0)
				getMonochromeOutput(-83, 36);
			readSettingsCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 ("kp.M(" + settingId + ','
				  + (stream != null ? "{...}" : "null") + ','
				  + check + ')'));
		}
	}

	@Override
	public int[][] getColourOutput(int y, int check) {
		try {
			transformCalls++;
			// Integer division makes the divisor zero for any check from 18 to 102, so those calls
			// throw ArithmeticException, which is wrapped below.
			int guard = 22 / ((check - 60) / 43);
			int[][] output = imageCache.getImage((byte) -48, y);
			if (imageCache.dirty) {
				int[][] input = getColourChannels(y, (byte) 33, 0);
				int[] inputRed = input[0];
				int[] inputGreen = input[1];
				int[] inputBlue = input[2];
				int[] outputRed = output[0];
				int[] outputGreen = output[1];
				int[] outputBlue = output[2];
				for (int x = 0; ~x > ~HeightSettings.pendingStateC;
				     x++) {
					// Java uses only the low five bits of a shift distance, so every shift here is
					// 12 and each channel becomes scaleMin + value * scaleRange / 4096; with the
					// defaults, 2048 maps to 2048 and 4096 maps to 3072.
					outputRed[x]
						= ((inputRed[x] * scaleRange
						    >> 1937500012)
						   + scaleMin);
					outputGreen[x]
						= (scaleMin
						   - -(scaleRange * inputGreen[x]
						       >> 851956780));
					outputBlue[x]
						= ((scaleRange * inputBlue[x]
						    >> -1493874644)
						   + scaleMin);
				}
				return output;
			}
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 "kp.D(" + y + ',' + check + ')');
		}
	}

	@Override
	public void postDecode(int check) {
		try {
			if (check != 1)
				scaleMax = 78;
			// With the defaults this gives 2048. A scaleMax below scaleMin gives a negative width,
			// which maps larger inputs to smaller outputs.
			scaleRange = scaleMax - scaleMin;
			updateRangeCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception, "kp.AA(" + check + ')');
		}
	}

	@Override
	public int[] getMonochromeOutput(int check, int y) {
		try {
			sampleCalls++;
			int[] output = monochromeCache.getRow(y, true);
			if (monochromeCache.dirty) {
				int[] input = getPixels(0, (byte) -66, y);
				for (int x = 0; ~x > ~HeightSettings.pendingStateC;
				     x++)
					output[x]
						= (scaleMin
						   + (scaleRange * input[x]
						      >> -298952628));
			}
			if (check != 0)
				scaleRange = -23;
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 "kp.O(" + check + ',' + y + ')');
		}
	}

	public RangeOperation() {
		super(1, false);
	}
}
