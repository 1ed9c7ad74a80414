/** The id of the root (top-level) interface; -1 when none is open. */
public class RootNode {
	public static int rootId = -1;
}
