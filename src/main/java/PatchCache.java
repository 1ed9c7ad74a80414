/** The samples of the music's programs, by program key (MidiSynth.loadSamples, noteOn). */
public class PatchCache {
	public static BitReverser cache = new BitReverser(64);

	public static void clearPatchCache(boolean guard) {
		cache.removeAll(0);
	}
}
