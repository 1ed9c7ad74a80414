/** How many players the last frame drew; the debug overlay shows it and DebugStats.reset clears it. */
public class PlayerStats {
	public static int hitCount;
}
