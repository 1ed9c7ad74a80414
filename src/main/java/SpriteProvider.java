/**
 * Declares a source that binds to a CollisionMap, reports readiness and size, and builds a Model
 * from a CollisionMap and night flag.
 */
public interface SpriteProvider extends Interface9 {
	public void reset(int dummy);

	public void bind(CollisionMap light, int dummy);

	public boolean isReady(int dummy);

	public int getWidth(int dummy);

	public int getHeight(int a);

	public Model createSprite(CollisionMap light, boolean isNight, int dummy);

	public int getCount(byte a);

	public void assign(int dummy, CollisionMap target);
}
