/** The orbit camera yaw (0 to 16384, as a float), and the free list of scene node links. */
public class FlagHolder {
	public static float cameraYaw;
	public static DefaultServer freeList;
	/** The entries a FlagHolder's id picks (DebugCommands.getEntry). */
	public static RectDrawer[] rectDrawers;
	public int id;
}
