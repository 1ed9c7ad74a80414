/** A config list the logout reset (LoadingScreen.resetState) drops; no code fills it. */
public class NodeList {
	public static LinkedList configList;
}
