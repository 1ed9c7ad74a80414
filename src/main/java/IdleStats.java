/** Count of idle markers queued. */
public class IdleStats {
	public static int idleCount;
}
