/**
 * Holds the width of the area the frame border is drawn around.
 */
public class CharWidthTables {
	public static int entryCount;
}
