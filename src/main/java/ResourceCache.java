/**
 * The type of ClipRegion.cache, which ClipRegion's release path drops; no first-commit code makes
 * or reads one.
 */
public class ResourceCache {
}
