/**
 * The archive of the world map static element groups ("<area>_staticelements").
 */
public class ElementArchiveHolder {
	public static Archive elementArchive;
}
