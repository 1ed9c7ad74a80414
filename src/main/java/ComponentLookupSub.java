/**
 * A rectangle primitive of a shape: position, size, two flags and a colour index.
 */
public class ComponentLookupSub {
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean filled;
	public boolean outlined;
	public int colour;

	public ComponentLookupSub(int x, int y, int width, int height, boolean filled, boolean outlined, int colour) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.filled = filled;
		this.outlined = outlined;
		this.colour = colour;
	}
}
