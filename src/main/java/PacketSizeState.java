/**
 * The size of the incoming packet being read: its fixed size from the size table, or -1 and -2
 * while a one- or two-byte size is still to be read.
 */
public class PacketSizeState {
	public static int packetLength;
}
