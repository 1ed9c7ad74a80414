/**
 * The second name list checked by RegionResetHelper.isBlockedName and searched by
 * SceneState.indexOfIgnoreCase (SceneState.nameCount entries).
 */
public class NameList {
	public static String[] names = new String[100];
}
