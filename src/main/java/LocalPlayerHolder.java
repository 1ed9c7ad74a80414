/** The local player, and the ring of recently updated skill ids. */
public class LocalPlayerHolder {
	public static PlayerEntity localPlayer;
	public static int[] recentSlots = new int[32];
}
