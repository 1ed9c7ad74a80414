/** Loads and caches param definitions (ParamStore.cache, config group 11). */
public class ParamLoader {
	public static ParamEntry getEntry(int id, int guard) {
		ParamEntry entry = (ParamEntry) ParamStore.cache.get(id, 0);
		if (entry != null)
			return entry;
		// A missing file still yields a default entry (value 0, null string, discard true), which
		// is cached like a decoded one.
		byte[] data = Archives.configArchive.getFile((byte) 110, 11, id);
		entry = new ParamEntry();
		if (data != null)
			entry.decode(new Stream(data));
		ParamStore.cache.put((byte) 13, entry, id);
		return entry;
	}
}
