/**
 * Client-wide state. plane is the level (0 to 3) the local player stands on.
 */
public class CacheRegistry {
	public static int plane;
}
