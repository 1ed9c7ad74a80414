/**
 * The opcode of the packet before the last one handled.
 */
public class PacketIdState {
	public static int packetIdPrev;
}
