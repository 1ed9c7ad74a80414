/**
 * The archive of the extra sprite configurations (ids 32768 and up, stored at id & 32767).
 */
public class ExtraSpriteArchives {
	public static Archive extraArchive;
}
