/** How many times the name-list download has switched host after a failure. */
public class HostCycler {
	public static int attempts;
}
