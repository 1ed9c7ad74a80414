/**
 * The shape a type-5 interface component draws (CacheHandle.getShape): a sprite stretched over
 * the component's box. The origin and the last two numbers of drawInto are not used.
 */
public class ComponentShape {
	public Rasterizer2 sprite;

	public ComponentShape(Rasterizer2 sprite) {
		this.sprite = sprite;
	}

	public void drawInto(int originX, int originY, int x, int guard, int height, int width, int unusedA, int unusedB, CollisionMap toolkit, int y) {
		if (sprite != null)
			sprite.drawSub(x, y, width, height, 0, 0, 1);
	}
}
