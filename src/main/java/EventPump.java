import java.io.IOException;

/**
 * Keeps the game connection alive through long loading steps (map build): counts the idle
 * ticks and, when forced or idle for more than 50 ticks, queues the idle marker (packet 243)
 * and writes out everything queued.
 */
public class EventPump {
	public static int pumpCount;

	public static void pumpEvents(boolean force, byte guard) {
		pumpCount++;
		if (ConnectionHolder.connection == null)
			return;
		ZoomState.idleTicks++;
		if (!force && ZoomState.idleTicks <= 50)
			return;
		OutgoingPackets.outStream.sendPacket(243, -2);
		IdleStats.idleCount++;
		try {
			ConnectionHolder.connection.write(OutgoingPackets.outStream.offset, (byte) -34, 0, OutgoingPackets.outStream.buffer);
			ZoomState.idleTicks = 0;
			OutgoingPackets.outStream.offset = 0;
		} catch (IOException ioexception) {
			ConnectionHolder.shutdown(1045632600);
		}
	}
}
