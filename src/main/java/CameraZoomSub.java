/** The suffix formatted amounts of thousands carry (LoadingScreen.formatAmount). */
public class CameraZoomSub {
	public static ClanChatStrings thousandsStrings = new ClanChatStrings("K", "K", "K", "K");
}
