/**
 * The software toolkit's mask: row r of the shape covers rowWidths[r] pixels starting
 * rowOffsets[r] pixels right of the mask's x.
 */
public class ZoomStateSub extends ZoomState {
	public int[] rowOffsets;
	public int[] rowWidths;

	public ZoomStateSub(int[] rowOffsets, int[] rowWidths) {
		this.rowOffsets = rowOffsets;
		this.rowWidths = rowWidths;
	}
}
