/** Set when input arrived this frame. */
public class ViewState {
	public static boolean dirty;
}
