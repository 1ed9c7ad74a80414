/**
 * archive is the interface archive: ImageSource.ensureLoaded reads interface groups from it and
 * Drawable.unloadInterface unloads them.
 */
public class ArchiveHolder {
	public static Archive archive;
}
