/** The camera's tile x; the tile renderer draws towards it from both sides. */
public class ClipGridSub5Sub5 {

	public static int unusedCalls;
}
