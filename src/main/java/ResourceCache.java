/**
 * The type of ClipRegion.cache, which ClipRegion's release path drops; no code makes
 * or reads one.
 */
public class ResourceCache {
}
