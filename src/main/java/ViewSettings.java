/** Lowest visible level and the draw distance. */
public class ViewSettings {
	/** Two view bits packed at bits 11-12 of the settings status word. */
	public static int viewMask;
	public static int minLevel;
	public static int distance;
}
