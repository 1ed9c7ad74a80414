// Stand-in for the browser plug-in's bridge exception (see JSObject).
package netscape.javascript;

public class JSException extends RuntimeException {
	public JSException(String message) {
		super(message);
	}
}
