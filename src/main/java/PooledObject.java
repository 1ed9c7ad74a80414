/**
 * The element type of ObjectPool.objects, the 1024-slot pool ImageCache allocates afresh on a full
 * reload; no code fills or reads a slot.
 */
public class PooledObject {
}
