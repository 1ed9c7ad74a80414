/** The user name of the login in progress. */
public class Credentials {
	public static String username;
}
