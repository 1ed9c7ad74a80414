/**
 * Step of the one-shot server request polled by MapArea.processConnection: 0 idle (done or
 * failed), 1 connect, 2 wait for the socket and send, 3 read the reply.
 */
public class ConnectionStatus {
	public static int connectionState;
}
