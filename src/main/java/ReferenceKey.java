/**
 * The key of an entry in a keyed reference cache (KeyedReferenceNode); the cache compares keys
 * with equals and hashCode.
 */
public interface ReferenceKey {
}
