/** Value cleared when the settings are reset. */
public class ResetState {
	public static int resetValue;
}
