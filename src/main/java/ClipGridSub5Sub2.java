/** The draw cycle; an entity whose visitMark equals it was already drawn this frame. */
public class ClipGridSub5Sub2 {

	public static int unusedStatic;
}
