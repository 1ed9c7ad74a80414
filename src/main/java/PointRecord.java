/**
 * The file count of group 1 in the archive MouseHandler.init installs as Bzip2Tables.tablesArchive.
 */
public class PointRecord {
	public static int tablesIndex;
}
