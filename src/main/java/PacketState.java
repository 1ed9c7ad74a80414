/**
 * The incoming game packet buffer: PacketDispatcher reads each packet's opcode, size and payload
 * into it from the game connection, and the packet handlers read the payload from it.
 */
public class PacketState {
	public static Stream inBuffer = new Stream(5000);
}
