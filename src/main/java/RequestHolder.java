/** The bytes sent as soon as the one-shot server request's socket is open. */
public class RequestHolder {
	public static Stream requestBuffer = new Stream(5000);
}
