/** Client stage; 3 is in game. */
public class ClientMode {
	public static int stage;
}
