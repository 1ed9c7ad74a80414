/** The open disk cache: the shared sector file that every archive's store writes into. */
public class CacheFiles {
	public static FileHandle dataFile;
}
