/** Count of mouse-click packets sent. */
public class TimedSlot {
	public static int packetCounter;
}
