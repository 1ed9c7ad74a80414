/** The shaded colour table: [brightness 0..256][16-bit HSL colour] gives RGB; null until built (ParamDefinition.getColour). */
public class CollisionFlags {
	public static int[][] grid;
}
