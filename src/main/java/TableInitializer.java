/**
 * Builds the texture operations' sine and cosine tables (WaveTables) once.
 */
public class TableInitializer {
	public static boolean initialized = false;

	public static void initialize(byte guard) {
		if (initialized) {
			return;
		}
		for (int i = 0; i < 256; i++) {
			double angle = i * Math.PI * 2.0D / 256.0D;
			WaveTables.sine[i] = (int) (Math.sin(angle) * 4096.0D);
			WaveTables.cosine[i] = (int) (Math.cos(angle) * 4096.0D);
		}
		initialized = true;
	}
}
