/**
 * The keyboard of the game canvas (isSet(false, key) tells whether a key is held).
 */
public class KeyState {
	public static ConfigIndex flags;
}
