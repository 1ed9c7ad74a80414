/** An index into the map-region load's work list, set back to 0 when a load starts (Projectile.setState). */
public class BaseNode {
	public static int baseIndex;
}
