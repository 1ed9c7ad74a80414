/** The archive of animation frame groups (FlagEntryGroup.loadEntries reads its groups). */
public class OverlayNode {
	public static Archive entryArchive;
}
