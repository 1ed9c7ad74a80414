/**
 * The callback MouseHandler.init installs (LruCache.callback) beside its two archives.
 */
public interface InputCallback {
}
