/**
 * One text in the client's four languages: English, German, French and Portuguese.
 */
public class ClanChatStrings {
	/**
	 * The current (boosted or drained) level of each skill, as the server last sent it.
	 */
	public static int[] statBoosts = new int[25];
	/**
	 * The archive of the next music track to start after the fade-out, or null.
	 */
	public static Archive pendingArchive;
	/**
	 * CellularNoise's running third-smallest feature distance.
	 */
	public static int thirdDistance;

	public String[] texts;

	public ClanChatStrings(String english, String german, String french, String portuguese) {
		texts = new String[] {english, german, french, portuguese};
	}

	public String getString(int dummy, int language) {
		return texts[language];
	}

	/** getString under the name ComponentCanvas calls it by. */
	public String lookup(int dummy, int language) {
		return getString(dummy, language);
	}

	/** getString under the name GlobalState calls it by. */
	public String forLanguage(int dummy, int language) {
		return getString(dummy, language);
	}
}
