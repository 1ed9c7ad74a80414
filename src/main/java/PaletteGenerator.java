/**
 * Declares producers of int arrays from colors, of float weight arrays, of SoundDefinition
 * objects, and a capacity test.
 */
public interface PaletteGenerator {
	public int[] createGradient(int colorA, int scale, float dummy, int hardness,
			int colorB, boolean bool);

	public SoundDefinition loadFrame(byte x, int width);

	public float[] computeWeights(boolean bool, int dummy, int radius, int size,
			int position, float offset);

	public boolean hasCapacity(byte x, int size);

	public int[] createPalette(boolean bool, int code, int color, float a,
			int base, int threshold);
}
