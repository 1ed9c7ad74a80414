/** Finds an interface component or one of its dynamic children. */
public class CacheLookup {
	/**
	 * The component componentId for slot -1, else its dynamic child at slot; null when the
	 * component, its dynamic children or that child is missing.
	 */
	public static CacheHandle find(int componentId, byte guard, int slot) {
		CacheHandle component = CachedNode.getCachedDefinition(componentId, -25835);
		if (slot == -1) {
			return component;
		}
		if (component == null || component.dynamicChildren == null || slot >= component.dynamicChildren.length) {
			return null;
		}
		return component.dynamicChildren[slot];
	}
}
