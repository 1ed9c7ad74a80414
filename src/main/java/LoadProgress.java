/**
 * How many map files of the current region load are still missing.
 */
public class LoadProgress {
	public static int missingFiles;
}
