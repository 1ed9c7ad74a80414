/** Extra status byte sent by the server. */
public class ClientState {
	public static int extraStatus;

	/**
	 * A varp's client value changed (server packets, resets): the interfaces may show it, so every
	 * interface area is marked for redrawing (Node.markAllVisible).
	 */
	public static void updateSlot(int id, byte guard) {
		Node.markAllVisible(false);
	}
}
