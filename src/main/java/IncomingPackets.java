import java.io.IOException;

/**
 * Reads the next incoming packet; a failed connection ends the session.
 */
public class IncomingPackets {
	/**
	 * True when a packet was handled; false when none is complete yet or the connection failed.
	 * The caller's guard is not passed on: the dispatcher drops a read packet for guards above -59,
	 * so it gets the value AreaBounds.tryConnect gives it.
	 */
	public static boolean pollNext(int guard) {
		try {
			return PacketDispatcher.processIncomingPacket((byte) -84);
		} catch (IOException e) {
			ConnectionHolder.shutdown(1045632600);
			return false;
		}
	}
}
