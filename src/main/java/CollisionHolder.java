/** The collision grid cached for the current map base; MapRegionLoader drops it when the base moves (no code fills it). */
public class CollisionHolder {
	public static PathGrid collisionMap;
}
