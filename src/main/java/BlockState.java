/** Whether the friend filter lets blocked messages through. */
public class BlockState {
	public static boolean friendBlock;
}
