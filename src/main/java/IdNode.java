/** A counter of the map-region load, set back to 1 when a load starts (Projectile.setState). */
public class IdNode {
	public static int idCounter;
}
