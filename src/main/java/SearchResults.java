/**
 * The result of the last quick-chat search: names and ids, shown by the search interface.
 */
public class SearchResults {
	public static String[] names;
	public static short[] ids;

	public static void reset(byte guard) {
		names = null;
		ids = null;
		SearchState.resultCount = 0;
	}

	public static void setResults(int guard, String[] resultNames, short[] resultIds) {
		names = resultNames;
		ids = resultIds;
	}
}
