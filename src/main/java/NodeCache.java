/** The number of item definitions (the ids below it are valid): set when the item archive (Settings.archive) is opened, from its group count and the file count of its last group (256 items a group). */
public class NodeCache {
	public static int initCount;
}
