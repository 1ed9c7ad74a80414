import java.io.IOException;

/**
 * Reports an error: the condensed trace of the throwable and the message, printed.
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
		} catch (IOException e) {
			System.out.println("Error: " + e);
		}
	}
}
