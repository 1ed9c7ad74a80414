/** Ticks until the next camera report may be sent, and the centre y set by op 15. */
public class CameraPacket {
	public static int delay;
	public static int centerY;
}
