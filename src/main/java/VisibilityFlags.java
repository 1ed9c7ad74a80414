/**
 * The second tile visibility grid handed to the ground draw (commands 40-43 of the scene command
 * queues), beside ClipGrid.visible for commands 30-33.
 */
public class VisibilityFlags {
	public static boolean[][] flagsB;
}
