import java.io.IOException;

/**
 * Reads the next incoming packet; a failed connection ends the session.
 */
public class IncomingPackets {
	/** True when a packet was handled; false when none is complete yet or the connection failed. */
	public static boolean pollNext(int guard) {
		try {
			return PacketDispatcher.processIncomingPacket((byte) guard);
		} catch (IOException e) {
			ConnectionHolder.shutdown(1045632600);
			return false;
		}
	}
}
