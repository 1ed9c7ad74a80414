/**
 * Whether scene lighting detail is on (option).
 */
public class LightOptions {
	public static boolean lightDetail;
}
