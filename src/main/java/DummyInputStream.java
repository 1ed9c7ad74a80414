import java.io.InputStream;

/**
 * The input of a closed connection: it has no bytes, so every read reports the end of the stream.
 */
public class DummyInputStream extends InputStream {
	@Override
	public int read() {
		return -1;
	}
}
