/** Time stamp cleared when the entity state is refreshed. */
public class ClockState {
	public static long timestamp;
}
