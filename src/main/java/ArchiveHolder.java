/**
 * archive is the interface archive: ImageSource.ensureLoaded reads interface groups from it and
 * Drawable.unloadInterface unloads them. secondaryArchive is the font metrics archive.
 */
public class ArchiveHolder {
	public static Archive archive;
	public static Archive secondaryArchive;
}
