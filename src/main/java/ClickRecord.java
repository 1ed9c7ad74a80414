/** Holder: the tile x of the last walk request sent. */
public class ClickRecord {
	public static int lastValue;
}
