import java.awt.Component;
import java.lang.reflect.Method;

/**
 * Component.setFocusTraversalKeysEnabled, looked up by reflection; AwtKeyboard.attach calls it
 * with false so that Tab reaches the key listener. Null when the runtime lacks it.
 */
public class ReflectionHelper {
	public static Method focusTraversalMethod = findFocusTraversalMethod();

	public static Method findFocusTraversalMethod() {
		try {
			return Component.class.getMethod("setFocusTraversalKeysEnabled", Boolean.TYPE);
		} catch (NoSuchMethodException exception) {
			return null;
		}
	}
}
