/**
 * Detail settings: detailLevel is the scene detail (0 low, 1, 2 high; animated locs are rebuilt
 * only above 0), lowDetail the low-memory flag.
 */
public class DetailSettings {
	public static int detailLevel;
	public static boolean lowDetail;
}
