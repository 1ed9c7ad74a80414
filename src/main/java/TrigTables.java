/**
 * Fixed-point sine and cosine over a full turn of 16384 steps, scaled so that 1.0 is 32768
 * (products are shifted back down by 15), plus shared scratch the scene code keeps beside them.
 */
public class TrigTables {
	public static int[] sine = new int[16384];
	public static int[] cosine = new int[16384];
	/**
	 * The same arrays under the names MatrixCamera reads them by: it puts SIN on a rotation's
	 * diagonal and COS off it, so SIN is the cosine and COS the sine.
	 */
	public static int[] SIN = cosine;
	public static int[] COS = sine;
	public static int lowScale;
	public static int[] overlayWeights = new int[13];
	public static BitReverser cache = new BitReverser(64);
	public static BitReverser trigCache = new BitReverser(64);
	/** The queued text entries, emptied at logout and by the "cleartext" command. */
	public static LinkedNodeCache textBuffer = new LinkedNodeCache();
	/** Set by the "nonpcs" debug command. */
	public static boolean npcsHidden;

	static {
		// one full turn split into 16384 steps, the same step as TrigTable's float tables
		double step = 3.834951969714103E-4D;
		for (int index = 0; index < 16384; index++) {
			sine[index] = (int) (32768.0D * Math.sin(step * (double) index));
			cosine[index] = (int) (32768.0D * Math.cos(step * (double) index));
		}
	}
}
