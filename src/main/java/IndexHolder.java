/** Current index; -1 when none. */
public class IndexHolder {
	public static int currentIndex = -1;
}
