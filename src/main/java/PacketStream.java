/**
 * A flag that scene drawing sets while it renders a tile's objects.
 */
public class PacketStream {
	public static boolean guard;
	public static boolean enabled;
	public static int targetCameraX;

	/** The second saved preference flag (preference byte 2: ColorSpriteTextureOp reads it, MessageHandler writes it back). */
	public static boolean mode;

	public static void setMode(byte guard, boolean value) {
		mode = value;
	}
}
