/** Whether characters cast shadows. */
public class ClientOptions {
	/** Bit 6 of the settings status word. */
	public static boolean mouseOverlayTransportMode;
	public static boolean shadowsEnabled;
}
