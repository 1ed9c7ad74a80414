/** Time of the last save. */
public class SaveState {
	public static long lastSaveTime;
}
