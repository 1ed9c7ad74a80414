/**
 * Holds one callback reference for code that needs it.
 */
public class CallbackHolder {

	public Callback callback;
}
