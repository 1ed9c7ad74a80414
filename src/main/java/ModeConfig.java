/** The third offset ConfigDecoder.setDefaults stores. */
public class ModeConfig {
	public static int offsetC;
}
