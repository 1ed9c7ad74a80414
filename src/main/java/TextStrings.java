/**
 * The text a loading component shows.
 */
public class TextStrings {
	public static ClanChatStrings statusText = LoadingScreen.waitText;
}
