/**
 * Counts the player-option packets (opcode 169) the client has sent.
 */
public class SpareCounters {
	public static int spareCounter;
}
