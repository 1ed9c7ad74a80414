/** Counts of outgoing packets sent by the interface and chat helpers. */
public class PacketStats {
	public static int sentCount;
	public static int packetCount;
}
