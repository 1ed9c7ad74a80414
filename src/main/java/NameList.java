/**
 * The second name list checked by RegionResetHelper.isBlockedName (Definition.friendCount entries)
 * and searched by SceneState.indexOfIgnoreCase: the ignore list's previous display names, the
 * same array as Compression.friendNoteNames (packets 59 and 62).
 */
public class NameList {
	public static String[] names = Compression.friendNoteNames;
}
