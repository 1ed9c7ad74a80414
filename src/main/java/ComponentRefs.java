/**
 * The component that shows the loading status text.
 */
public class ComponentRefs {
	public static CacheHandle loadingComponent;
}
