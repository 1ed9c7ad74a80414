/**
 * The outgoing game packet buffer under the name the menu-action code uses.
 */
public class NetworkSession {
	/** Same object as OutgoingPackets.outStream. */
	public static Stream outStream = OutgoingPackets.outStream;
}
