/**
 * The archive the world map loads from.
 */
public class ArchiveSlot {
	public static Archive archive;
}
