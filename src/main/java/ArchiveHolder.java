/**
 * archive is the interface archive: ImageSource.ensureLoaded reads interface groups from it and
 * Drawable.unloadInterface unloads them. secondaryArchive is the font metrics archive.
 */
public class ArchiveHolder {
	public static Archive archive;
	public static Archive secondaryArchive;
	/** The archive of TileClipData's definitions (config group 16, BitReverser.loadDefinition), installed by TileClipData.setCurrentSource. */
	public static Archive currentSource;
	/** The local NPC slots (the same array as EntityIndexTable.entityIndices); MapRegionLoader keeps the ones still in the scene. */
	public static int[] removedIndices = EntityIndexTable.entityIndices;
}
