/** The first game port: 50000 plus the chosen world's offset. */
public class PortConfig {
	public static int fallbackPort;
}
