/** One of the cache archives whose requests are raised to priority 1 while a map region loads (Projectile.setState). */
public class StoreNode {
	public static Archive archive;
}
