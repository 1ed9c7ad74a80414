/** The response shown on the login screen: -3 while connecting, 3 for missing credentials, or the server's reply. */
public class LoginResponse {
	public static int activeId;
}
