/** The kind of map function the minimap draws in its default slot. */
public class PlaneHolder {

	public static int defaultSlot;
}
