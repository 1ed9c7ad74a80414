/**
 * The trigonometry of the procedural texture operations: 256 steps per turn, 12-bit fixed point
 * (4096 = 1.0). TableInitializer.initialize fills them before an operation first reads them.
 */
public class WaveTables {
	public static int[] sine = new int[256];
	public static int[] cosine = new int[256];
}
