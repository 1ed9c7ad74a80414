/**
 * The camera pitch as a float (reported to the server in steps of 8).
 */
public class InputState {
	public static float floatY;
}
