/** Login requests made while a login connection is already in progress. */
public class LoginHandler {
	/**
	 * Settings.requestLogin while ConnectionState.state is not -1: the connection in progress goes
	 * on at the stage it is at, and the login screen shows it as connecting again.
	 */
	public static void resumeLogin(byte guard) {
		LoginResponse.activeId = -3;
	}
}
