/**
 * The archive the sprites are loaded from, stored when the archives are handed out at startup.
 */
public class SpriteArchives {
	public static Archive spriteArchive;
}
