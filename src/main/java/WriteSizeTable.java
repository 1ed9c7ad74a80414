/** Byte sizes of the quick-chat value types in sent messages: the table ModelClipGrid.slotSizes. */
public class WriteSizeTable {
	public static int[] sizes = ModelClipGrid.slotSizes;
}
