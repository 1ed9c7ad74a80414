/** Number of marks. */
public class MarkState {
	public static int markCount;
}
