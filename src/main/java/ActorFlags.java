/** The clan rank of each friends-list entry (up to 200), parallel to OpacitySettings.ignoreNames. */
public class ActorFlags {
	public static int[] ignoreWorlds = new int[200];
}
