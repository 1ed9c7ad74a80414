import java.util.zip.CRC32;

/** The CRC32 that checks files arriving from the update server and the disk cache. */
public class ChecksumNode {
	public static CRC32 crc32 = new CRC32();
}
