import java.util.zip.CRC32;

/**
 * The reference table of one cache index: which groups the index holds, their CRCs and versions,
 * the file ids in each group and (optionally) the groups' name hashes.
 *
 * The table arrives as a container (see Archive.unpackContainer) whose CRC32 must equal the
 * checksum it is built with. Its unpacked form, big-endian:
 * <pre>
 * byte   format: 5, or 6 when a version follows
 * int    version (format 6 only; else 0)
 * byte   flags: bit 0 set when group names are present
 * short  group count n
 * n x short  group ids, each the difference from the previous id (the first from 0)
 * n x int    group name hashes (only with names): String.hashCode of the lower-case name
 * n x int    group CRC32s (of the packed group, without its 2-byte version trailer)
 * n x int    group versions
 * n x short  file counts
 * per group: its file count x short file ids, each the difference from the previous id
 * </pre>
 * Anything after that (file name hashes) is not read.
 */
public class ActorPathing {
	/** The camera's follow offset along y, added to the local player's fine y. */
	public static int offsetY;
	/** A second set of 32 occluder marks, cleared with the first when the scene is reset. */
	public static long[] secondaryMarks = new long[32];

	/** The index version. */
	public int version;
	/** One more than the largest group id: the length of the per-group arrays. */
	public int size;
	/** The number of groups in the index. */
	public int fileCount;
	/** Per group id: the CRC32 of its packed data. */
	public int[] checksums;
	/** Per group id: its version, which the provider stores as the group's 2-byte trailer. */
	public int[] expectedSizes;
	/** Per group id: one more than its largest file id; 0 for a group the index does not hold. */
	public int[] flags;
	/** The group ids in table order. */
	public int[] groupIds;
	/** Per group id: its file ids in table order (null for a group the index does not hold). */
	public int[][] fileIds;
	/** Per group id: the hash of its name (null when the index has no names). */
	public int[] groupNameHashes;

	public ActorPathing(byte[] data, int checksum) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		if ((int) crc.getValue() != checksum) {
			throw new RuntimeException();
		}
		Stream stream = new Stream(Archive.unpackContainer(data, null));
		int format = stream.readUnsignedByte(0);
		if (format != 5 && format != 6) {
			throw new RuntimeException();
		}
		version = format >= 6 ? stream.readInt(0) : 0;
		boolean named = (stream.readUnsignedByte(0) & 1) != 0;
		fileCount = stream.readUnsignedShort(0);
		groupIds = new int[fileCount];
		int id = 0;
		int maxId = -1;
		for (int i = 0; i < fileCount; i++) {
			id += stream.readUnsignedShort(0);
			groupIds[i] = id;
			if (id > maxId) {
				maxId = id;
			}
		}
		size = maxId + 1;
		checksums = new int[size];
		expectedSizes = new int[size];
		flags = new int[size];
		fileIds = new int[size][];
		if (named) {
			groupNameHashes = new int[size];
			for (int i = 0; i < fileCount; i++) {
				groupNameHashes[groupIds[i]] = stream.readInt(0);
			}
		}
		for (int i = 0; i < fileCount; i++) {
			checksums[groupIds[i]] = stream.readInt(0);
		}
		for (int i = 0; i < fileCount; i++) {
			expectedSizes[groupIds[i]] = stream.readInt(0);
		}
		for (int i = 0; i < fileCount; i++) {
			fileIds[groupIds[i]] = new int[stream.readUnsignedShort(0)];
		}
		for (int i = 0; i < fileCount; i++) {
			int[] ids = fileIds[groupIds[i]];
			int fileId = 0;
			int maxFileId = -1;
			for (int j = 0; j < ids.length; j++) {
				fileId += stream.readUnsignedShort(0);
				ids[j] = fileId;
				if (fileId > maxFileId) {
					maxFileId = fileId;
				}
			}
			flags[groupIds[i]] = maxFileId + 1;
		}
	}
}
