/**
 * A cache kept only while the client is on the title and login screens: released and dropped when
 * the client leaves them (Projectile.setState). No code fills it yet.
 */
public class HandleNode {
	public static BitReverser handle;
}
