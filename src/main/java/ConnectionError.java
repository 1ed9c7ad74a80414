/** Why the last one-shot server request ended: the server's reply byte, 6, or -4/-5 on I/O failure or timeout. */
public class ConnectionError {
	public static int errorCode;
}
