/** The step of the login in progress; 1 once the credentials block is queued. */
public class LoginStage {
	public static int stage;
}
