/** The occluders that are active in the current frame. */
public class PitchRegistry {
	public static CameraPitch[] entries = new CameraPitch[500];
}
