/**
 * Whether high-detail water is drawn (option, default on).
 */
public class WaterOptions {
	public static boolean waterDetail;
}
