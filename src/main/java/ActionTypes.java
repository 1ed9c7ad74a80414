/** Tests a context-menu entry's action kind. */
public class ActionTypes {
	public static boolean isType(int kind, int type) {
		return kind == type;
	}
}
