/** Users of the shared span buffer; it is dropped when this reaches zero. */
public class FlagState {
	public static int flagValue2;
}
