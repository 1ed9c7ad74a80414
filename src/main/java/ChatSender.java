import java.net.URL;

/**
 * Opens a web page the server asks for (packet 69), after the caller has left full-screen mode:
 * with the desktop browser, or through the host page (ExceptionWrapper.client) where there is no
 * desktop. Inferred from the call site and PacketHandler.openUrl; the flags say whether the
 * OpenGL toolkit is in use and whether a new window is wanted.
 */
public class ChatSender {
	public static int openCount;
	/** Pages that could not be opened (a bad address or no browser); the game carries on. */
	public static int failedCount;

	public static void addChatMessage(boolean glToolkit, byte guard, AsyncLoader loader, boolean newWindow, String url) {
		openCount++;
		try {
			if (java.awt.Desktop.isDesktopSupported()) {
				java.awt.Desktop.getDesktop().browse(new java.net.URI(url));
			} else {
				ExceptionWrapper.client.getAppletContext().showDocument(new URL(url), newWindow ? "_blank" : "_top");
			}
		} catch (Exception exception) {
			failedCount++;
		}
	}
}
