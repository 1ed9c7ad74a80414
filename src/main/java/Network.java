/**
 * The incoming game packet buffer under the name the player update-block reader uses.
 */
public class Network {
	/** Same object as PacketState.inBuffer. */
	public static Stream inBuffer = PacketState.inBuffer;
}
