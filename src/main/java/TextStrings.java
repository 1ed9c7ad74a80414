/**
 * The text a loading component shows.
 */
public class TextStrings {
	public static ClanChatStrings statusText = new ClanChatStrings("Loading - please wait.", "Ladevorgang - bitte warten.", "Chargement en cours. Veuillez patienter.", "Carregando. Por favor, aguarde.");
}
