import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An open file of bounded size: reads and writes go on from the current position, and a write
 * that would take the file past maxLength fails.
 */
public class FileHandle {
	public RandomAccessFile file;
	public long maxLength;
	public long position;

	/** A file longer than maxLength is deleted first; maxLength -1 means no bound. */
	public FileHandle(File path, String mode, long maxLength) throws IOException {
		if (maxLength == -1L) {
			maxLength = Long.MAX_VALUE;
		}
		if (path.length() > maxLength) {
			path.delete();
		}
		this.file = new RandomAccessFile(path, mode);
		this.maxLength = maxLength;
		this.position = 0L;
	}

	public long length(int guard) throws IOException {
		return file.length();
	}

	/** Reads up to length bytes into dest at offset; the count read, or -1 at the end. */
	public int read(int length, int guard, byte[] dest, int offset) throws IOException {
		int count = file.read(dest, offset, length);
		if (count > 0) {
			position += count;
		}
		return count;
	}

	public void write(byte[] src, int length, int guard, int offset) throws IOException {
		if (position + length > maxLength) {
			throw new EOFException();
		}
		file.write(src, offset, length);
		position += length;
	}

	public void close(int guard) throws IOException {
		if (file != null) {
			file.close();
			file = null;
		}
	}

	/** Moves the current position to pos. */
	public void seek(long pos, int guard) throws IOException {
		file.seek(pos);
		position = pos;
	}
}
