/**
 * Makes the reclaimable entries of the reference caches. The soft-reference maker is loaded by
 * name (Bzip2Tables.createRegistry), so a runtime without it leaves the caches strong-only.
 */
public abstract class Registry {
	/**
	 * The maker in use (Bzip2Tables.createRegistry(25329) at start-up); while null the caches
	 * never demote entries.
	 */
	public static Registry loader;

	public abstract ReferenceNode createEntry(ReferenceNode entry, byte guard);
}
