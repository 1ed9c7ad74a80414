/** Counts of outgoing packets sent by the per-tick input reports and the parameter helper. */
public class PacketCounters {
	public static int sendCount2;
	public static int packetCount;
}
