/** The state the one-shot server request's reply left: -1 reports failure (error 6). */
public class ServerStatus {
	public static int status;
}
