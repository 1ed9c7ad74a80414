/** Whether the connection is secure. */
public class ClientFlags {
	public static boolean secure;
}
