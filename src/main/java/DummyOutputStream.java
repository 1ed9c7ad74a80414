import java.io.IOException;
import java.io.OutputStream;

/**
 * The output of a closed connection: writing to it fails.
 */
public class DummyOutputStream extends OutputStream {
	@Override
	public void write(int b) throws IOException {
		throw new IOException("connection closed");
	}
}
