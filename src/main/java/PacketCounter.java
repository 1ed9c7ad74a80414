/**
 * How many map-region packets were sent.
 */
public class PacketCounter {
	public static int packetCount;
}
