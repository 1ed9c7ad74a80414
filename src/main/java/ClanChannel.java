/**
 * The name of the clan channel the player is in (null when not in one).
 */
public class ClanChannel {
	public static String ownName;
}
