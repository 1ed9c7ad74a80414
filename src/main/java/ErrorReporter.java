import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Sends an error report: the condensed trace of the throwable and the message. It is printed,
 * and when the client runs as an applet it is also sent to the page's clienterror.ws.
 */
public class ErrorReporter {

	public static void reportError(String message, Throwable throwable, int guard) {
		String text = "";
		try {
			if (throwable != null) {
				text = RuntimeHelper.describeThrowable(throwable, 0);
			}
			if (message != null) {
				if (throwable != null) {
					text += " | ";
				}
				text += message;
			}
			System.out.println("Error: " + text.replace('@', '_'));
			if (ExceptionWrapper.client == null) {
				return;
			}
			text = text.replace(':', '.').replace('@', '_').replace('&', '_').replace('#', '_');
			URL url = new URL(ExceptionWrapper.client.getCodeBase(), "clienterror.ws?c=0&u=&v1="
					+ System.getProperty("java.vendor") + "&v2=" + System.getProperty("java.version") + "&e=" + text);
			DataInputStream in = new DataInputStream(url.openStream());
			in.read();
			in.close();
		} catch (IOException e) {
			System.out.println("Error report not sent: " + e);
		}
	}
}
