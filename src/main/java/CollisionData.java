/** How many player-option packets (option 7, packet 40) ComponentCanvas has sent. */
public class CollisionData {
	public static int spareCounterA;
}
