/**
 * Reads one model file from a model archive and decodes it; null while the archive does not have
 * it yet.
 */
public class ModelLoader {
	public static ArchiveEntry load(Archive archive, boolean wait, int file, int id) {
		byte[] data = archive.getFile((byte) 110, id, file);
		if (data == null) {
			return null;
		}
		return new ArchiveEntry(data);
	}
}
