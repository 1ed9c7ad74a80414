/** The second game port: 40000 plus the chosen world's offset. */
public class AltPortConfig {
	public static int altPort;
}
