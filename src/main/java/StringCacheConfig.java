/**
 * The level of the string cache in use.
 */
public class StringCacheConfig {
	public static int stringCacheSize;
}
