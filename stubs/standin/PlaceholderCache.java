/*
 * STAND-IN: not the game's cache. This builds, in memory, a blank placeholder cache for the
 * stand-in update server (UpdateServer) to serve, in the formats the client's own code reads:
 * OnDemandArchive / ResourceProviders (the master index), ActorPathing (reference tables) and
 * Archive.unpackContainer / Archive.unpackGroup (groups). Nothing here is game data.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * The cache the stand-in serves, built in memory.
 *
 * <p>What the update server is asked for, by (archive, group):
 * <ul>
 * <li>(255, 255): the master index, a container whose data is 8 bytes per archive 0..n-1: the CRC32
 * of that archive's reference-table container, then the table's version, 0 (the tables carry
 * none; both big-endian ints), as ResourceProviders reads it and OnDemandArchive checks it.</li>
 * <li>(255, a): archive a's reference table, a container holding the table as ActorPathing reads
 * it: format 5 (no version), flags (bit 0: names present), group count
 * (short), group ids (short deltas), name hashes (ints, lower-case String.hashCode, if named), group
 * CRC32s (of the group's container), group versions (ints), file counts (shorts), per group its file
 * ids (short deltas).</li>
 * <li>(a, g): group g of archive a, a container (compression 0: byte 0, int length, data; 1 bzip2
 * or 2 gzip: the byte, the compressed length, the unpacked length, the compressed data). A group
 * with one file is that file; with several, the files one after another, then per file its length
 * as an int delta from the previous file's length, then the chunk count byte 1, as
 * Archive.unpackGroup splits it.</li>
 * </ul>
 *
 * <p>Archives 0..archiveCount-1 all appear in the master index; one with no groups gets an empty
 * (but valid) reference table. Adding a group to a higher archive raises the count.
 */
public class PlaceholderCache {
	/** The archive id of the master index and of the reference tables. */
	public static final int META = 255;

	/** One group: its name (or null), version, compression and files by file id. */
	static class Group {
		String name;
		int version = 1;
		/** The container's compression: 0 none, 1 bzip2, 2 gzip. */
		int compression;
		final TreeMap<Integer, byte[]> files = new TreeMap<>();
	}

	/** One archive: its groups by group id. */
	static class ArchiveData {
		final TreeMap<Integer, Group> groups = new TreeMap<>();
	}

	private final TreeMap<Integer, ArchiveData> archives = new TreeMap<>();
	private int archiveCount;
	/** Built replies by key archive << 16 | group; cleared on every change. */
	private final Map<Integer, byte[]> built = new java.util.HashMap<>();

	/** An empty cache whose master index names archives 0..archiveCount-1 (all empty). */
	public PlaceholderCache(int archiveCount) {
		this.archiveCount = archiveCount;
	}

	/** The number of archives the master index names. */
	public synchronized int getArchiveCount() {
		return archiveCount;
	}

	/** Makes the master index name at least archives 0..count-1. */
	public synchronized PlaceholderCache ensureArchives(int count) {
		if (count > 255) {
			throw new IllegalArgumentException("archive ids go up to 254");
		}
		if (count > archiveCount) {
			archiveCount = count;
			built.clear();
		}
		return this;
	}

	/** Adds (or replaces) file 0 of a group: a group holding one file, data. */
	public PlaceholderCache addGroup(int archive, int group, byte[] data) {
		return addFile(archive, group, null, 0, data);
	}

	/** Adds (or replaces) file 0 of a named group (names are looked up by Archive.getId). */
	public PlaceholderCache addGroup(int archive, int group, String name, byte[] data) {
		return addFile(archive, group, name, 0, data);
	}

	/**
	 * Adds (or replaces) one file of a group; name null keeps the group's name. A group with
	 * several files is packed as Archive.unpackGroup splits it.
	 */
	public synchronized PlaceholderCache addFile(int archive, int group, String name, int file, byte[] data) {
		if (group < 0 || group > 65535 || file < 0 || file > 65535) {
			throw new IllegalArgumentException("group and file ids are 16-bit");
		}
		ArchiveData a = archive(archive);
		Group g = a.groups.get(group);
		if (g == null) {
			g = new Group();
			a.groups.put(group, g);
		}
		if (name != null) {
			g.name = name;
		}
		g.files.put(file, data.clone());
		built.clear();
		return this;
	}

	/** Adds a named group with one file under the next free group id of the archive; returns the id. */
	public synchronized int addNamedGroup(int archive, String name, byte[] data) {
		ArchiveData a = archive(archive);
		int group = a.groups.isEmpty() ? 0 : a.groups.lastKey() + 1;
		addFile(archive, group, name, 0, data);
		return group;
	}

	/**
	 * Sets how a group's container is compressed: 0 none, 1 bzip2 (the stand-in's own
	 * Bzip2Encoder), 2 gzip (the JDK's), as Archive.unpackContainer takes them.
	 */
	public synchronized PlaceholderCache setGroupCompression(int archive, int group, int compression) {
		Group g = archive(archive).groups.get(group);
		if (g == null) {
			throw new IllegalArgumentException("no group " + group + " in archive " + archive);
		}
		g.compression = compression;
		built.clear();
		return this;
	}

	/** Whether the update server has a reply for (archive, group). */
	public synchronized boolean has(int archive, int group) {
		return get(archive, group) != null;
	}

	/**
	 * The container the update server sends for (archive, group), or null for one the cache does
	 * not hold: (255, 255) the master index, (255, a) archive a's reference table, else a group.
	 */
	public synchronized byte[] get(int archive, int group) {
		int key = archive << 16 | group;
		byte[] reply = built.get(key);
		if (reply != null) {
			return reply;
		}
		if (archive == META && group == META) {
			reply = container(masterIndex());
		} else if (archive == META) {
			if (group >= archiveCount) {
				return null;
			}
			reply = container(referenceTable(group));
		} else {
			ArchiveData a = archives.get(archive);
			Group g = a == null ? null : a.groups.get(group);
			if (g == null) {
				return null;
			}
			reply = container(packGroup(g), g.compression);
		}
		built.put(key, reply);
		return reply;
	}

	/** The unpacked master index: per archive the CRC of its table's container and its version (0). */
	public synchronized byte[] masterIndex() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int archive = 0; archive < archiveCount; archive++) {
			writeInt(out, crc(get(META, archive)));
			writeInt(out, 0);
		}
		return out.toByteArray();
	}

	/** The unpacked reference table of an archive (empty for one with no groups). */
	public synchronized byte[] referenceTable(int archive) {
		ArchiveData a = archives.get(archive);
		if (a == null) {
			a = new ArchiveData();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(5);
		boolean named = false;
		for (Group g : a.groups.values()) {
			named |= g.name != null;
		}
		out.write(named ? 1 : 0);
		writeShort(out, a.groups.size());
		int previous = 0;
		for (int id : a.groups.keySet()) {
			writeShort(out, id - previous);
			previous = id;
		}
		if (named) {
			for (Group g : a.groups.values()) {
				writeInt(out, g.name == null ? 0 : nameHash(g.name));
			}
		}
		for (int id : a.groups.keySet()) {
			writeInt(out, crc(get(archive, id)));
		}
		for (Group g : a.groups.values()) {
			writeInt(out, g.version);
		}
		for (Group g : a.groups.values()) {
			writeShort(out, g.files.size());
		}
		for (Group g : a.groups.values()) {
			previous = 0;
			for (int id : g.files.keySet()) {
				writeShort(out, id - previous);
				previous = id;
			}
		}
		return out.toByteArray();
	}

	/** The hash a group name is looked up by (Archive.getId): String.hashCode of the lower-case name. */
	public static int nameHash(String name) {
		return name.toLowerCase().hashCode();
	}

	/** An uncompressed container: compression byte 0, the data's length as an int, the data. */
	public static byte[] container(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(5 + data.length);
		out.write(0);
		writeInt(out, data.length);
		out.write(data, 0, data.length);
		return out.toByteArray();
	}

	/**
	 * A container compressed as compression says (0: as {@link #container(byte[])}): the
	 * compression byte, the compressed length, the data's length (ints), the compressed bytes
	 * (bzip2 without its "BZh1" header, or a gzip stream).
	 */
	public static byte[] container(byte[] data, int compression) {
		if (compression == 0) {
			return container(data);
		}
		byte[] packed;
		if (compression == 1) {
			packed = Bzip2Encoder.compress(data);
		} else {
			ByteArrayOutputStream gzip = new ByteArrayOutputStream();
			try (java.util.zip.GZIPOutputStream stream = new java.util.zip.GZIPOutputStream(gzip)) {
				stream.write(data);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			packed = gzip.toByteArray();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(9 + packed.length);
		out.write(compression);
		writeInt(out, packed.length);
		writeInt(out, data.length);
		out.write(packed, 0, packed.length);
		return out.toByteArray();
	}

	/** The CRC32 the client checks containers with, as an int. */
	public static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	private ArchiveData archive(int archive) {
		if (archive < 0 || archive >= META) {
			throw new IllegalArgumentException("archive ids go from 0 to 254");
		}
		ArchiveData a = archives.get(archive);
		if (a == null) {
			a = new ArchiveData();
			archives.put(archive, a);
		}
		if (archive >= archiveCount) {
			archiveCount = archive + 1;
		}
		return a;
	}

	/** A group's unpacked data: its one file, or the files then their lengths and one chunk. */
	private static byte[] packGroup(Group g) {
		if (g.files.size() == 1) {
			return g.files.firstEntry().getValue();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] file : g.files.values()) {
			out.write(file, 0, file.length);
		}
		int previous = 0;
		for (byte[] file : g.files.values()) {
			writeInt(out, file.length - previous);
			previous = file.length;
		}
		out.write(1);
		return out.toByteArray();
	}

	static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	static void writeShort(ByteArrayOutputStream out, int v) {
		out.write(v >>> 8);
		out.write(v);
	}
}
