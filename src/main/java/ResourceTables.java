/** One of the cache archives whose requests are raised to priority 1 while a map region loads (Projectile.setState). */
public class ResourceTables {
	public static Archive archive;
}
