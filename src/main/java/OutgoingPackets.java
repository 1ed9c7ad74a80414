/**
 * The outgoing game stream: the login block and every packet the client sends are written here
 * and flushed to the game connection once per tick.
 */
public class OutgoingPackets {
	public static Stream outStream = new Stream(5000);
}
