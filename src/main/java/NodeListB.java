/** A second config list the logout reset (LoadingScreen.resetState) drops; no code fills it. */
public class NodeListB {
	public static LinkedList configList;
}
