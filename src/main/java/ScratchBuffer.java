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

	// Makes room for count vertices.
	public void ensure(int count) {
		if (vertexX.length < count) {
			vertexX = new int[count];
			vertexY = new int[count];
			vertexZ = new int[count];
			screenX = new int[count];
			screenY = new int[count];
		}
	}
}
