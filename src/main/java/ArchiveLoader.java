public class ArchiveLoader {
	/**
	 * How many camera-angle reports (packet 233) have been sent.
	 */
	public static int sendCount;
}
