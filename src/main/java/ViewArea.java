/** The width of the area the root interface is drawn in (ConnectionState.viewHeight is its height). */
public class ViewArea {
	public static int baseX;
}
