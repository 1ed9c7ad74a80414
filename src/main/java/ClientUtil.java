/*
 * Thin wrappers that reach the browser window's JavaScript through JSObject for an applet: one
 * evaluates a script, two call a named window function, each gated by a caller-supplied value.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class ClientUtil {
	
	public static void evaluateScript(Applet applet, boolean runCondition,
			String script) throws Throwable {
		try {
			// The script runs only when runCondition is false.
			if (!runCondition)
				JSObject.getWindow(applet).eval(script);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}

	}
	
	public static Object callWindowFunction(String function, Object[] args,
			Applet applet, int guard) throws Throwable {
		try {
			// Any guard of 81 or less skips the call and returns null.
			if (guard <= 81)
				return null;
			return JSObject.getWindow(applet).call(function, args);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	public static Object callWindowFunctionNoArgs(Applet applet, int guard,
			String function) throws Throwable {
		try {
			int probe = -113 / ((-45 - guard) / 37);
			return JSObject.getWindow(applet).call(function, null);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}
}
