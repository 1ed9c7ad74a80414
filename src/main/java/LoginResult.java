/** The result code of the last name-list download: 21 on success, the server's code, or -4/-5 after errors and timeouts. */
public class LoginResult {
	public static int resultCode;
}
