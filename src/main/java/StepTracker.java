/** The step the map-region load is at; set back to 1 when a load starts (Projectile.setState). */
public class StepTracker {
	public static int step;
}
