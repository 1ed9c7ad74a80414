/** Clears the floor definition cache (MapRegionLoader), part of ParticleEmitter.clearCaches. */
public class BufferTask {
	public static void flushBuffer(int guard) {
		ConnectionFlags.cursorCache.removeAll(0);
	}
}
