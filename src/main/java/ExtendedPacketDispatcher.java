/**
 * The tile z past the drawn window, clamped to the scene height.
 */
public class ExtendedPacketDispatcher {
	public static int maxTileZ;
}
