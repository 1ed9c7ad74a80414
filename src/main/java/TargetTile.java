/** The tile y of the walk target marker. */
public class TargetTile {

	public static int resetValue;
}
