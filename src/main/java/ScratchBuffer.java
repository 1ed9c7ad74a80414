/**
 * Per-thread scratch a software model draw works in: transformed vertex positions and screen
 * coordinates, grown to the largest model drawn on the toolkit.
 */
public class ScratchBuffer {
	public RasterSurface context;
	public int[] vertexX = new int[0];
	public int[] vertexY = new int[0];
	public int[] vertexZ = new int[0];
	public int[] screenX = new int[0];
	public int[] screenY = new int[0];

	public ScratchBuffer(RasterSurface context) {
		this.context = context;
	}
}
