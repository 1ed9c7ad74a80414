/**
 * A particle affector placed on a model: the affector definition id, the position it had when
 * the model was last drawn (width, originX, originY are its x, y and z), the model's transform at
 * that time, and the placement it was copied from when the model was copied.
 */
public class Config {
	/** Whether the world map loads its high-detail static elements (ElementLoader.load). */
	public static boolean highDetail;
	/**
	 * Whether the client window may be resized (otherwise it keeps the fixed canvas size).
	 */
	public static boolean resizable;

	public int id;
	public Config parent;
	public int width;
	public int originX;
	public int originY;
	public Camera transform;

	public Config(int id) {
		this.id = id;
	}

	/**
	 * A copy for a copied model; parent points back at this placement.
	 */
	public Config copy() {
		Config copy = new Config(id);
		copy.parent = this;
		copy.width = width;
		copy.originX = originX;
		copy.originY = originY;
		copy.transform = transform;
		return copy;
	}
}
