/**
 * A screen hitbox of the frame (HitboxList.buffer): the rectangle an entity was drawn in. Taken
 * from and given back to the pool EntryPools.freeEntries.
 */
public class PooledEntry extends LinkedNode {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public Entity entity;
}
