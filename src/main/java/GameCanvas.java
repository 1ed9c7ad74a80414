/**
 * Camera input shared by the frame loop: the yaw speed the keys set, the pending zoom step that
 * halves each frame, and whether smooth rendering was asked for. Also the count of chat messages
 * pushed and the high-quality flag the settings packet sets.
 */
public class GameCanvas {
	public static float yawSpeed;
	public static float floatB;
	public static boolean smoothRendering;
	public static int messageCounter;
	public static boolean highQuality;
}
