/** The indices of the players whose update blocks follow in the player update packet. */
public class OutputStreamImpl {
	public static int[] updatedIndices = new int[2048];
}
