/** Step of PacketHelper.offsetC; its sign flips at the bounds. */
public class AngleStep {
	public static int stepG = 2;
}
