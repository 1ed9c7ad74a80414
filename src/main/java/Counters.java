/** Counter cleared when the settings are reset. */
public class Counters {
	public static int counterA;
}
