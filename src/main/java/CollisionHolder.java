/** The collision grid cached for the current map base; MapRegionLoader drops it when the base moves (no first-commit code fills it). */
public class CollisionHolder {
	public static PathGrid collisionMap;
}
