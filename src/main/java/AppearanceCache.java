/**
 * The last appearance block received for each player slot, kept so a player re-entering view
 * can be rebuilt without a new block.
 */
public class AppearanceCache {
	public static Stream[] appearanceBuffers = new Stream[2048];
}
