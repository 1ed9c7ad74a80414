/** Whether a missing sprite or model is reported. */
public class LoadFlags {

	public static boolean reportMissing;
}
