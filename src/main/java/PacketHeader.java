/**
 * The opcode of the incoming packet being read; -1 while no packet has been started.
 */
public class PacketHeader {
	public static int packetId = -1;
}
