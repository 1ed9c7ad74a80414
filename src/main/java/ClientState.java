/** Extra status byte sent by the server. */
public class ClientState {
	public static int extraStatus;
}
