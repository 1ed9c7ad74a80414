/**
 * The keyboard as LocAnimator.renderScene polls it: pollKey(code) is 1 while the key of that
 * keyboard code (KeyState.flags) is held, else 0. Inferred from the call site.
 */
public class InputHolder {
	public static InputHolder input = new InputHolder();

	public int pollKey(int code) {
		return KeyState.flags != null && KeyState.flags.isSet(false, code) ? 1 : 0;
	}
}
