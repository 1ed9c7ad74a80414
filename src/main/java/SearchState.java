/**
 * Number of quick-chat entries in the first range and the size of the last search result (-1 when too many).
 */
public class SearchState {
	public static int primaryCount;
	public static int resultCount;
}
