/**
 * loaded[id] is true once interface group id has been read from the interface archive (its
 * components are in ImageSource.cacheHandles[id]); Drawable.unloadInterface clears it.
 */
public class InterfaceFlags {
	public static boolean[] loaded;
}
