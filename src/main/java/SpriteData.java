/**
 * A shape primitive as read from a shape definition: four unsigned shorts, two flags and a byte.
 */
public class SpriteData {
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean flipX;
	public boolean flipY;
	public int type;

	public SpriteData(int x, int y, int width, int height, boolean flipX, boolean flipY, int type) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.flipX = flipX;
		this.flipY = flipY;
		this.type = type;
	}
}
