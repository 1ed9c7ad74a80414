/** Mode byte sent by the server. */
public class ModeState {
	public static int mode;
	public static int modeValue;
}
