/**
 * Reads the next incoming packet (ColorTween.processFrame, up to 100 a tick): the same step as
 * AreaBounds.tryConnect, which it is under the name the tick calls it by. False when none is
 * complete yet; a failed connection or a packet that can't be read ends the session.
 */
public class IncomingPackets {
	public static boolean pollNext(int guard) {
		return AreaBounds.tryConnect(guard);
	}
}
