/**
 * One text in the client's four languages: English, German, French and Portuguese.
 */
public class ClanChatStrings {
	public String[] texts;

	public ClanChatStrings(String english, String german, String french, String portuguese) {
		texts = new String[] {english, german, french, portuguese};
	}

	public String getString(int dummy, int language) {
		return texts[language];
	}
}
