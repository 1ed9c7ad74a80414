/**
 * The row coordinates of the procedural texture being generated: table[y] = (y << 12) / height,
 * rebuilt by MapDefinition.setTableSizes when the height changes (the column twin is
 * AnimationCache.offsets).
 */
public class VerticalScale {
	public static int[] table;
}
