/** Experience needed for each level. */
public class ThresholdHolder {
	public static int[] thresholds = new int[120];

	static {
		int points = 0;
		for (int level = 0; level < thresholds.length; level++) {
			int next = level + 1;
			points += (int) ((double) next + 300.0D * Math.pow(2.0D, (double) next / 7.0D));
			thresholds[level] = points / 4;
		}
	}

	/** The model flags of the scene's loc models (HeightSettings.resetSceneBuffers, from MemoryResourceRequest.refreshFlags). */
	public static int unusedThreshold;
}
