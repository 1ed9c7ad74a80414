/**
 * Month names for dates, and the cache of laid-out text.
 */
public class TextTables {
	public static String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	public static BitReverser textCache = new BitReverser(64);
}
