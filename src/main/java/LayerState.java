/**
 * A shadow decal of a loc model: a small byte image placed on the ground under the loc, at an
 * origin in fine units with a width and height.
 */
public class LayerState {

	public int originX;
	public int originY;
	public int width;
	public int height;
	public byte[] pixels;
}
