/**
 * Archives shared by the definition loaders.
 */
public class Archives {
	/**
	 * The config archive: one group per definition type (e.g. 35 the particle definitions).
	 */
	public static Archive configArchive;
}
