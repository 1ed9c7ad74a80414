/**
 * The game cycle and animation clock that actors, locs and effects read, and the cached loader of
 * animation sequences (group id >>> 7, file id & 0x7f of the sequence archive).
 */
public class AnimationCache {
	public static int currentCycle;
	public static int currentTick;
	public static int frame;
	public static int[] offsets;
	/** Scratch table dropped with the tile-grid cells (EffectFilter.clearCaches4). */
	public static int[] scratch;
	public static ActorList sequenceCache = new ActorList(64);

	public static SequenceDefinition getSequence(int guard, int id) {
		SequenceDefinition definition = (SequenceDefinition) sequenceCache.get(id, (byte) 123);
		if (definition != null)
			return definition;
		byte[] data = SequenceDefinition.sequenceArchive.getFile((byte) 110, id >>> 7, id & 0x7f);
		definition = new SequenceDefinition();
		definition.id = id;
		if (data != null)
			definition.decode(new Stream(data));
		sequenceCache.put((byte) 63, definition, id);
		return definition;
	}
}
