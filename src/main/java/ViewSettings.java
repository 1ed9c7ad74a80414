/** Lowest visible level and the draw distance. */
public class ViewSettings {
	public static int minLevel;
	public static int distance;
}
