/** The interface component that has the focus (its parent's layer is redrawn on top). */
public class FocusNode {
	public static CacheHandle focused;
}
