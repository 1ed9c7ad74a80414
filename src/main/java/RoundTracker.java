/**
 * The sprite-archive id of the large font ("b12_full"), looked up by name when the fonts load.
 */
public class RoundTracker {
	public static int roundCounter;
}
