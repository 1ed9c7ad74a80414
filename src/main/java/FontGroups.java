/**
 * Group id of the title-screen font in the font archives.
 */
public class FontGroups {
	public static int titleGroupId;
}
