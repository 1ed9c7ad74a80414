/** The particle level each particle detail setting (StreamUtil.defaultMode 0..2) allows. */
public class LevelTable {
	public static int[] levels = { 0, 1, 2 };
}
