/** The password of the login in progress. */
public class PasswordHolder {
	public static String password;
}
