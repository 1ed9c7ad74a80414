/** The drifting camera yaw offset (-60 to 60) that the idle camera drift moves by AngleStep.stepG. */
public class PacketHelper {
	/** Ticks since the last keep-alive (writeTouch). */
	public static int touchTicks;
	public static int offsetC;

	/**
	 * Per tick in game (ColorTween.processFrame): every 50 ticks (30 s at 600 ms) an empty packet
	 * opcode (163) goes out, so the server sees the client alive when it sends nothing else. A
	 * format of our own: the opcode alone.
	 */
	public static void writeTouch(int opcode, int guard, Stream stream) {
		if (++touchTicks >= 50) {
			touchTicks = 0;
			stream.sendPacket(opcode, -2);
		}
	}
}
