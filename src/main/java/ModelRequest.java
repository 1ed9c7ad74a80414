/**
 * Camera input shared by the frame loop: the pitch speed the keys set and the pending yaw step
 * that halves each frame.
 */
public class ModelRequest {
	public static float floatA;
	public static float pitchSpeed;
	public static float progress;

	// --- instance part: one archive's store in the disk cache (ask: data) ---
	// The shared sector file holds 520-byte sectors; the store's index file holds 6 bytes per file:
	// its size (3 bytes) and first sector (3 bytes). A sector starts with the file id (2 bytes, or
	// 4 when the id does not fit in 2), the chunk number (2), the next sector (3) and the store id
	// (1: storeId + 1, in a byte, so the reference tables store 255 writes 0), then the data.
	public static byte[] sectorBuffer = new byte[520];
	public int storeId;
	public FileHandle dataFile;
	public FileHandle indexFile;
	public int maxSize;

	public ModelRequest(int storeId, FileHandle dataFile, FileHandle indexFile, int maxSize) {
		this.storeId = storeId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = maxSize;
	}

	/** The stored bytes of file id, or null when the store does not hold it whole. */
	public byte[] read(int id, int guard) {
		synchronized (dataFile) {
			try {
				if (indexFile.length(0) < (long) (id * 6 + 6)) {
					return null;
				}
				indexFile.seek((long) (id * 6), 0);
				indexFile.read(6, 0, sectorBuffer, 0);
				int size = ((sectorBuffer[0] & 0xff) << 16) + ((sectorBuffer[1] & 0xff) << 8) + (sectorBuffer[2] & 0xff);
				int sector = ((sectorBuffer[3] & 0xff) << 16) + ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
				if (size < 0 || size > maxSize) {
					return null;
				}
				if (sector <= 0 || (long) sector > dataFile.length(0) / 520L) {
					return null;
				}
				byte[] data = new byte[size];
				int read = 0;
				int chunk = 0;
				boolean wide = id > 0xffff;
				int header = wide ? 10 : 8;
				while (read < size) {
					if (sector == 0) {
						return null;
					}
					dataFile.seek((long) sector * 520L, 0);
					int count = Math.min(size - read, 520 - header);
					int got = 0;
					while (got < header + count) {
						int n = dataFile.read(header + count - got, 0, sectorBuffer, got);
						if (n < 0) {
							return null;
						}
						got += n;
					}
					int sectorId;
					int pos;
					if (wide) {
						sectorId = ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
						pos = 4;
					} else {
						sectorId = ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						pos = 2;
					}
					int sectorChunk = ((sectorBuffer[pos] & 0xff) << 8) + (sectorBuffer[pos + 1] & 0xff);
					int next = ((sectorBuffer[pos + 2] & 0xff) << 16) + ((sectorBuffer[pos + 3] & 0xff) << 8) + (sectorBuffer[pos + 4] & 0xff);
					int sectorStore = sectorBuffer[pos + 5] & 0xff;
					if (sectorId != id || sectorChunk != chunk || sectorStore != (storeId + 1 & 0xff)) {
						return null;
					}
					if (next < 0 || (long) next > dataFile.length(0) / 520L) {
						return null;
					}
					System.arraycopy(sectorBuffer, header, data, read, count);
					read += count;
					sector = next;
					chunk++;
				}
				return data;
			} catch (java.io.IOException ex) {
				return null;
			}
		}
	}

	/** Stores length bytes of data as file id; false when the files cannot take it. */
	public boolean write(int id, byte[] data, int length, int guard) {
		synchronized (dataFile) {
			if (length < 0 || length > maxSize) {
				throw new IllegalArgumentException();
			}
			// Over the file's old sectors first; if they do not chain up, anew at the end.
			return write(id, data, length, true) || write(id, data, length, false);
		}
	}

	public boolean write(int id, byte[] data, int length, boolean overwrite) {
		try {
			int sector;
			if (overwrite) {
				if (indexFile.length(0) < (long) (id * 6 + 6)) {
					return false;
				}
				indexFile.seek((long) (id * 6), 0);
				indexFile.read(6, 0, sectorBuffer, 0);
				sector = ((sectorBuffer[3] & 0xff) << 16) + ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
				if (sector <= 0 || (long) sector > dataFile.length(0) / 520L) {
					return false;
				}
			} else {
				sector = (int) ((dataFile.length(0) + 519L) / 520L);
				if (sector == 0) {
					sector = 1;
				}
			}
			sectorBuffer[0] = (byte) (length >> 16);
			sectorBuffer[1] = (byte) (length >> 8);
			sectorBuffer[2] = (byte) length;
			sectorBuffer[3] = (byte) (sector >> 16);
			sectorBuffer[4] = (byte) (sector >> 8);
			sectorBuffer[5] = (byte) sector;
			indexFile.seek((long) (id * 6), 0);
			indexFile.write(sectorBuffer, 6, 0, 0);
			boolean wide = id > 0xffff;
			int header = wide ? 10 : 8;
			int written = 0;
			int chunk = 0;
			while (written < length) {
				int next = 0;
				if (overwrite) {
					dataFile.seek((long) sector * 520L, 0);
					int got = 0;
					while (got < header) {
						int n = dataFile.read(header - got, 0, sectorBuffer, got);
						if (n < 0) {
							break;
						}
						got += n;
					}
					if (got == header) {
						int pos = wide ? 4 : 2;
						int sectorId = wide ? ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff)
								: ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						int sectorChunk = ((sectorBuffer[pos] & 0xff) << 8) + (sectorBuffer[pos + 1] & 0xff);
						next = ((sectorBuffer[pos + 2] & 0xff) << 16) + ((sectorBuffer[pos + 3] & 0xff) << 8) + (sectorBuffer[pos + 4] & 0xff);
						int sectorStore = sectorBuffer[pos + 5] & 0xff;
						if (sectorId != id || sectorChunk != chunk || sectorStore != (storeId + 1 & 0xff)) {
							return false;
						}
						if (next < 0 || (long) next > dataFile.length(0) / 520L) {
							return false;
						}
					}
				}
				if (next == 0) {
					overwrite = false;
					next = (int) ((dataFile.length(0) + 519L) / 520L);
					if (next == 0) {
						next++;
					}
					if (next == sector) {
						next++;
					}
				}
				int count = Math.min(length - written, 520 - header);
				if (length - written <= 520 - header) {
					next = 0;
				}
				int pos = 0;
				if (wide) {
					sectorBuffer[pos++] = (byte) (id >> 24);
					sectorBuffer[pos++] = (byte) (id >> 16);
				}
				sectorBuffer[pos++] = (byte) (id >> 8);
				sectorBuffer[pos++] = (byte) id;
				sectorBuffer[pos++] = (byte) (chunk >> 8);
				sectorBuffer[pos++] = (byte) chunk;
				sectorBuffer[pos++] = (byte) (next >> 16);
				sectorBuffer[pos++] = (byte) (next >> 8);
				sectorBuffer[pos++] = (byte) next;
				sectorBuffer[pos++] = (byte) (storeId + 1);
				System.arraycopy(data, written, sectorBuffer, header, count);
				dataFile.seek((long) sector * 520L, 0);
				dataFile.write(sectorBuffer, header + count, 0, 0);
				written += count;
				sector = next;
				chunk++;
			}
			return true;
		} catch (java.io.IOException ex) {
			return false;
		}
	}
}
