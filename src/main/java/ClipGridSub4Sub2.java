/** The port of the game server the next connection attempt uses. */
public class ClipGridSub4Sub2 {

	public static int currentHost;
}
