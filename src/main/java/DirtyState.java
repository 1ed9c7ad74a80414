/**
 * A persistent setting changed and must be saved.
 */
public class DirtyState {
	public static boolean dirtyFlag;
}
