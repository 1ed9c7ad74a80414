/** Which walk route the world map tries first: 1 tries route type -2 before -3, anything else -3 first. */
public class PlayerState {
	public static int moveMode;
}
