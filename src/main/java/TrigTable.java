public class TrigTable {

	public static float[] cosTable;
	public static float[] sinTable;

	static {
		// The indices run from 0 to 16383, and index 4096 is a quarter turn, so its sine is 1.
		cosTable = new float[16384];
		sinTable = new float[16384];
		// one full turn split into 16384 steps
		double step = 3.834951969714103E-4D;
		for (int index = 0; 16384 > index; index++) {
			sinTable[index] = (float) Math.sin(step * index);
			cosTable[index] = (float) Math.cos(step * index);
		}
	}

	/** The same arrays under the names the GL camera reads them by. */
	public static float[] SINE = sinTable;
	public static float[] COSINE = cosTable;
}
