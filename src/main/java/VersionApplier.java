/**
 * Applies a map chunk's environment settings (VersionStore: setting, offset, level) the way
 * AbstractCacheEntry.applyMapSettings does when the player enters a chunk, then redraws the scene
 * with them. The level argument is not needed for this.
 */
public class VersionApplier {
	public static void apply(int guard, int level, VersionStore store) {
		MapConfig.setting = store.setting;
		QualityState.defaultOffset = store.offset;
		Ground.level = store.level;
		EmptyInputStream.renderScene(-1);
	}
}
