/**
 * A flag that scene drawing sets while it renders a tile's objects.
 */
public class PacketStream {
	public static boolean guard;
	public static boolean enabled;
	public static int targetCameraX;
}
