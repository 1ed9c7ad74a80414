/** The width in scene units (32 per unit of width) MapDefinition last set up. */
public class HorizontalExtent {
	public static int scaledSize;
}
