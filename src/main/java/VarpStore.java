public class VarpStore {
	/**
	 * The player variables (varps) as the client holds them; the server's values arrive in
	 * EscapeHelper.newValues, of the same size.
	 */
	public static int[] values = new int[2000];
}
