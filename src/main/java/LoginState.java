/** The kind of login requested (Settings.requestLogin's type). */
public class LoginState {
	public static int loginType;
}
