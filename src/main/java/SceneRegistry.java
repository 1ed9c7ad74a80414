/** Ground item piles of the scene, keyed by x, y << 14 and level << 28. */
public class SceneRegistry {

	public static HashTable tiles = new HashTable(64);
}
