import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * One index of the game cache. It holds the index's reference table (ActorPathing) and the data
 * of its groups, both asked for from its provider, and splits a group into its files.
 *
 * A group's packed data is a container, big-endian:
 * <pre>
 * byte  compression: 0 none, 1 bzip2 (the stream without its "BZh1" header), 2 gzip
 * int   length of the payload
 * int   unpacked length (only when compressed)
 * the payload
 * </pre>
 * Bytes after the payload (the provider's 2-byte version trailer) are not read. With XTEA keys,
 * the bytes after the first five (the payload, and the unpacked length when there is one) are
 * enciphered in 8-byte blocks; a last partial block is left plain.
 *
 * An unpacked group with one file is that file. With several, the file data comes in chunks:
 * each chunk holds a piece of every file in table order, and the group ends with the piece
 * sizes, per chunk one int per file, each the difference from the file before it (the first
 * from 0), followed by one byte: the chunk count. A file is its pieces joined in chunk order.
 *
 * The byte/int/boolean parameters named guard are the callers' dummy arguments.
 */
public class Archive {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt2606;
	public static int anInt2607;
	public static int anInt2608;
	public static int anInt2609;
	public static int anInt2610;
	public static int anInt2612;
	public static int anInt2613;
	public static int anInt2614;
	public static int anInt2615;
	public static int anInt2616;
	public static int anInt2617;
	public static int anInt2618;
	public static int anInt2619;
	public static int anInt2620;
	public static int anInt2621;
	public static int anInt2622;
	public static int anInt2625;
	public static int anInt2626;
	public static int anInt2627;
	public static int anInt2628;
	public static int anInt2629;
	public static int anInt2631;
	public static int anInt2632;
	public static int anInt2633;
	public static int anInt2634;
	public static int anInt2636;
	public static int anInt2637;
	public static int anInt2638;
	public static int anInt2640;
	public static int anInt2641;
	public static int anInt2645;

	public MinimapState provider;
	public ActorPathing table;
	/** Per group id: its packed data while held. */
	public byte[][] packed;
	/** Per group id, per file id: the unpacked files while held. */
	public byte[][][] files;
	/** Drop a group's packed data once it has been split into files. */
	public boolean releasePacked;
	/** 0 keeps split files; 1 drops a file once it has been read; 2 drops a group's files once one has been read. */
	public int priority;
	/** A sprite dropped at logout (LoadingScreen.resetState). */
	public static Rasterizer2 rasterizer;

	public Archive(MinimapState provider, boolean releasePacked, int priority) {
		if (priority < 0 || priority > 2) {
			throw new RuntimeException();
		}
		this.provider = provider;
		this.releasePacked = releasePacked;
		this.priority = priority;
	}

	/** Asks the provider for the reference table until it has come in. */
	public synchronized boolean isIndexReady() {
		if (table == null) {
			table = provider.loadIndexData(255);
			if (table == null) {
				return false;
			}
			packed = new byte[table.size][];
			files = new byte[table.size][][];
		}
		return true;
	}

	public boolean isGroupValid(int group) {
		return isIndexReady() && group >= 0 && group < table.size && table.flags[group] != 0;
	}

	public boolean isFileValid(int group, int file) {
		return isGroupValid(group) && file >= 0 && file < table.flags[group];
	}

	/** The number of group ids (one more than the largest), or -1 before the table is in. */
	public int getGroupCount(boolean guard) {
		return isIndexReady() ? table.size : -1;
	}

	/** The number of file ids in the group (one more than the largest), 0 for no such group, or -1 before the table is in. */
	public int getFileCount(int group, byte guard) {
		if (!isIndexReady()) {
			return -1;
		}
		return isGroupValid(group) ? table.flags[group] : 0;
	}

	/** getFileCount under the name AnimatedSceneLoc calls it by. */
	public int getGroupFileCount(int group, byte guard) {
		return getFileCount(group, guard);
	}

	/** Asks the provider for group now, so it is in by the time it is read (OnDemandArchive.setWriter). */
	public void refresh(int group, byte guard) {
		isGroupReady(guard, group);
	}

	/** The group's file ids in table order, or null for no such group. */
	public int[] getFileIds(byte guard, int group) {
		return isGroupValid(group) ? table.fileIds[group] : null;
	}

	/** The id of the group with this name (case ignored), or -1. */
	public int getId(String name, byte guard) {
		if (!isIndexReady() || table.groupNameHashes == null) {
			return -1;
		}
		int hash = name.toLowerCase().hashCode();
		for (int i = 0; i < table.groupIds.length; i++) {
			int group = table.groupIds[i];
			if (table.groupNameHashes[group] == hash) {
				return group;
			}
		}
		return -1;
	}

	public boolean hasGroup(String name, byte guard) {
		return getId(name, guard) != -1;
	}

	/** Whether the group's data is held; if not, asks the provider for it. */
	public synchronized boolean isGroupReady(byte guard, int group) {
		if (!isGroupValid(group)) {
			return false;
		}
		if (packed[group] != null || hasAllFiles(group)) {
			return true;
		}
		packed[group] = provider.getFile((byte) 100, group);
		return packed[group] != null;
	}

	/** Drops every group's split files (the packed data stays, so they can be split again). */
	public synchronized void discardUnpacked(byte guard) {
		if (files == null)
			return;
		for (int group = 0; group < files.length; group++)
			files[group] = null;
	}

	/** isGroupReady with the group first, as the title loader asks it. */
	public boolean isGroupReady(int group, int guard) {
		return isGroupReady((byte) guard, group);
	}

	public boolean isGroupReady(byte guard, String name) {
		int group = getId(name, (byte) 0);
		return group != -1 && isGroupReady(guard, group);
	}

	/** How far the named group has come in, in percent; 0 for no such group. */
	public synchronized int getGroupProgress(byte guard, String name) {
		int group = getId(name, (byte) 0);
		if (!isGroupValid(group)) {
			return 0;
		}
		if (packed[group] != null || hasAllFiles(group)) {
			return 100;
		}
		return provider.getFileSize(group, (byte) 1);
	}

	/** Whether the file can be read now; if not, asks the provider for its group. */
	public synchronized boolean isFileReady(boolean guard, int group, int file) {
		if (!isFileValid(group, file)) {
			return false;
		}
		if (files[group] != null && files[group][file] != null) {
			return true;
		}
		return isGroupReady((byte) 0, group);
	}

	/**
	 * isFileReady by one id: a file id of group 0 when the index has one group, else a group
	 * holding one file.
	 */
	public boolean isFileReady(int id, int guard) {
		if (!isIndexReady()) {
			return false;
		}
		if (table.size == 1) {
			return isFileReady(false, 0, id);
		}
		if (!isGroupValid(id)) {
			return false;
		}
		if (table.flags[id] == 1) {
			return isFileReady(false, id, 0);
		}
		throw new RuntimeException();
	}

	/** The file's data, or null while its group is not in (or for no such file). */
	public byte[] getFile(byte guard, int group, int file) {
		return getEncryptedFile(null, group, file, 0);
	}

	/** getFile for a group enciphered with these XTEA keys (null or all zero: not enciphered). */
	public synchronized byte[] getEncryptedFile(int[] keys, int group, int file, int guard) {
		if (!isFileValid(group, file)) {
			return null;
		}
		if (files[group] == null || files[group][file] == null) {
			if (packed[group] == null) {
				packed[group] = provider.getFile((byte) 100, group);
				if (packed[group] == null) {
					return null;
				}
			}
			unpackGroup(group, keys);
		}
		byte[] data = files[group][file];
		if (priority == 1) {
			files[group][file] = null;
		} else if (priority == 2) {
			files[group] = null;
		}
		return data;
	}

	/** isFileReady as VorbisSound names it: asks for the file's group when it is not in. */
	public boolean request(boolean guard, int group, int file) {
		return isFileReady(guard, group, file);
	}

	/** getFile as VorbisSound names it. */
	public byte[] getData(byte guard, int group, int file) {
		return getFile(guard, group, file);
	}

	/** getFile by one id, as isFileReady(id, guard) takes it. */
	public byte[] getData(int id, int guard) {
		if (!isIndexReady()) {
			return null;
		}
		if (table.size == 1) {
			return getFile((byte) 0, 0, id);
		}
		if (!isGroupValid(id)) {
			return null;
		}
		if (table.flags[id] == 1) {
			return getFile((byte) 0, id, 0);
		}
		throw new RuntimeException();
	}

	/** Drops the group's packed and split data. */
	public synchronized void unload(int group, int guard) {
		if (isGroupValid(group)) {
			packed[group] = null;
			files[group] = null;
		}
	}

	public void unloadGroup(String name, byte guard) {
		int group = getId(name, guard);
		if (group != -1) {
			unload(group, 0);
		}
	}

	public boolean hasAllFiles(int group) {
		if (files[group] == null) {
			return false;
		}
		int[] ids = table.fileIds[group];
		for (int i = 0; i < ids.length; i++) {
			if (files[group][ids[i]] == null) {
				return false;
			}
		}
		return true;
	}

	/** Splits the group's packed data into its files. */
	public void unpackGroup(int group, int[] keys) {
		byte[] data = unpackContainer(packed[group], keys);
		int[] ids = table.fileIds[group];
		byte[][] groupFiles = new byte[table.flags[group]][];
		if (ids.length == 1) {
			groupFiles[ids[0]] = data;
		} else {
			int count = ids.length;
			int chunks = data[data.length - 1] & 0xff;
			int sizesStart = data.length - 1 - chunks * count * 4;
			Stream stream = new Stream(data);
			stream.offset = sizesStart;
			int[] lengths = new int[count];
			for (int chunk = 0; chunk < chunks; chunk++) {
				int size = 0;
				for (int i = 0; i < count; i++) {
					size += stream.readInt(0);
					lengths[i] += size;
				}
			}
			for (int i = 0; i < count; i++) {
				groupFiles[ids[i]] = new byte[lengths[i]];
				lengths[i] = 0;
			}
			stream.offset = sizesStart;
			int position = 0;
			for (int chunk = 0; chunk < chunks; chunk++) {
				int size = 0;
				for (int i = 0; i < count; i++) {
					size += stream.readInt(0);
					System.arraycopy(data, position, groupFiles[ids[i]], lengths[i], size);
					lengths[i] += size;
					position += size;
				}
			}
		}
		files[group] = groupFiles;
		if (releasePacked) {
			packed[group] = null;
		}
	}

	/** Unpacks a container (see the class comment), first deciphering it when keys are given. */
	public static byte[] unpackContainer(byte[] data, int[] keys) {
		Stream stream = new Stream(data);
		int compression = stream.readUnsignedByte(0);
		int length = stream.readInt(0);
		int end = 5 + length + (compression == 0 ? 0 : 4);
		if (length < 0 || end > data.length) {
			throw new RuntimeException();
		}
		if (keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			data = data.clone();
			decipher(data, 5, end, keys);
			stream = new Stream(data);
			stream.offset = 5;
		}
		if (compression == 0) {
			byte[] out = new byte[length];
			System.arraycopy(data, 5, out, 0, length);
			return out;
		}
		int unpackedLength = stream.readInt(0);
		if (unpackedLength < 0) {
			throw new RuntimeException();
		}
		byte[] out = new byte[unpackedLength];
		if (compression == 1) {
			if (Bzip2Decoder.decompress(out, unpackedLength, data, length, 9) != unpackedLength) {
				throw new RuntimeException();
			}
		} else if (compression == 2) {
			try {
				GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data, 9, length));
				int read = 0;
				while (read < unpackedLength) {
					int n = in.read(out, read, unpackedLength - read);
					if (n < 0) {
						throw new RuntimeException();
					}
					read += n;
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			throw new RuntimeException();
		}
		return out;
	}

	/** XTEA-deciphers data[start, end) in place, 8-byte block by block, with 32 rounds. */
	public static void decipher(byte[] data, int start, int end, int[] keys) {
		Stream stream = new Stream(data);
		for (int block = start; block + 8 <= end; block += 8) {
			stream.offset = block;
			int v0 = stream.readInt(0);
			int v1 = stream.readInt(0);
			int sum = 0x9e3779b9 * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			stream.offset = block;
			stream.writeInt(v0, 0);
			stream.writeInt(v1, 0);
		}
	}
}
