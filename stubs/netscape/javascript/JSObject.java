// Stand-in for the browser plug-in's JavaScript bridge (the page that hosts the applet). This
// client runs as a desktop program with no host page, so getWindow refuses as the bridge does
// outside a browser.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {
	public abstract Object call(String name, Object[] args);

	public abstract Object eval(String script);

	public static JSObject getWindow(Applet applet) {
		throw new JSException("no browser window hosts " + applet);
	}
}
