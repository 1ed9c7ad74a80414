/*
 * Static helpers for sprite decoding, neighbour tile linking, widget counting, colour shading and
 * error reporting. Most methods bump a static counter and wrap any RuntimeException in an
 * ExceptionWrapper whose context string names the call and its arguments. describeThrowable
 * unpacks such a wrapper and puts that context before a one-line digest of the stack trace.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class RuntimeHelper {
	public static int readCount;
	public int lastIndex = -1;
	public int slotA;
	public int slotB;
	public int pendingCount;
	public static int traceCount;
	public int slotE;
	public int slotF;
	public int slotG;
	public int slotH;
	public int slotC;
	public static int threshold = 100;
	public int slotD;
	public static int widgetCallCount;
	public static int clampCallCount;
	public static int[] sizeTable = { 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99 };

	public static SpriteComponent decodeSpriteData(int dummy, Stream stream) {
		try {
			if (dummy != 40) sizeTable = null;
			readCount++;
			// Reads, in this order, four unsigned shorts, two medium values and one unsigned byte,
			// so the stream must hold those fields in that sequence.
			return new SpriteComponent(stream.readUnsignedShort(75), stream.readUnsignedShort(62), stream.readUnsignedShort(95), stream.readUnsignedShort(dummy + 54), stream.readMedium(false), stream.readMedium(false), stream.readUnsignedByte(dummy - 45));
		} catch (RuntimeException ex) {
			// The context records the argument and only whether the stream was null, not its
			// contents.
			throw ExceptionWrapper.wrap(ex, new StringBuilder("tm.D(").append(dummy).append(',').append(stream != null ? "{...}" : "null").append(')').toString());
		}
	}

	public static void applyNeighbourLinks(CollisionMap collisionMap, ClipGrid grid, int plane, int x, int y) {
		// Each bound check keeps the index inside the scene. The tiles at x+1, at y+1, and at the
		// diagonals x+1,y+1 and x+1,y-1 are linked only if the tile exists and has a valid grid.
		if (x < MapWidth.sceneWidth - 1) {
			TileEntry tile = DefaultServer.tiles[plane][x + 1][y];
			if (tile != null && tile.grid != null && tile.grid.isValid(true)) grid.linkNeighbour(true, (byte) -96, 0, 128, tile.grid, 0, collisionMap);
		}
		if (y < MapHeight.sceneHeight - 1) {
			TileEntry tile = DefaultServer.tiles[plane][x][y + 1];
			if (tile != null && tile.grid != null && tile.grid.isValid(true)) grid.linkNeighbour(true, (byte) 96, 0, 0, tile.grid, 128, collisionMap);
		}
		if (x < MapWidth.sceneWidth - 1 && y < MapHeight.sceneHeight - 1) {
			TileEntry tile = DefaultServer.tiles[plane][x + 1][y + 1];
			if (tile != null && tile.grid != null && tile.grid.isValid(true)) grid.linkNeighbour(true, (byte) 67, 0, 128, tile.grid, 128, collisionMap);
		}
		if (x < MapWidth.sceneWidth - 1 && y > 0) {
			TileEntry tile = DefaultServer.tiles[plane][x + 1][y - 1];
			if (tile != null && tile.grid != null && tile.grid.isValid(true)) grid.linkNeighbour(true, (byte) 120, 0, 128, tile.grid, -128, collisionMap);
		}
	}

	public static void clearSizes(int dummy) {
		try {
			// divides by zero when dummy lies between -42 and 74
			int i = -1 % ((16 - dummy) / 59);
			sizeTable = null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, new StringBuilder("tm.E(").append(dummy).append(')').toString());
		}
	}

	public static boolean checkRange(int count, int dummy) {
		try {
			// Masking wraps the count to 16 bits, so a count of 65535 becomes 0.
			SoundDefinition.widgetCount = count + 1 & 0xffff;
			WidgetState.dirty = true;
			widgetCallCount++;
			if (dummy != -10993) threshold = -101;
			// Returns true on every path that does not throw.
			return true;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, new StringBuilder("tm.F(").append(count).append(',').append(dummy).append(')').toString());
		}
	}

	public static int clampShade(int dummy, int colour, int shade) {
		try {
			clampCallCount++;
			// A colour of -1 skips shading and returns a fixed value.
			if (colour == -1) return 12345678;
			// shift distance is taken modulo 32
			shade = shade * (colour & 127) >> 1681350663;
			// Clamps into 2..126 so the shade fits the low seven bits.
			if (shade < 2) shade = 2;
			else if (shade > 126) shade = 126;
			if (dummy != 21589) applyNeighbourLinks(null, null, 113, 60, 58);
			// Keeps the colour's bits above the low seven and puts the shade there instead;
			// continuing the example, 128 + 36 = 164.
			return (colour & 65408) + shade;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, new StringBuilder("tm.A(").append(dummy).append(',').append(colour).append(',').append(shade).append(')').toString());
		}
	}

	/**
	 * Condenses a stack trace into one line of frame names and line numbers,
	 * followed by the first line of the trace.
	 */
	public static String describeThrowable(Throwable throwable, int dummy) throws IOException {
		try {
			String result;
			traceCount++;
			// For a wrapper, its context leads the result and the wrapped throwable supplies the
			// trace.
			if (!(throwable instanceof ExceptionWrapper)) result = "";
			else {
				ExceptionWrapper wrapped = (ExceptionWrapper) throwable;
				result = new StringBuilder(String.valueOf(wrapped.context)).append(" | ").toString();
				throwable = wrapped.wrappedThrowable;
			}
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			printWriter.close();
			String trace = stringWriter.toString();
			if (dummy != 0) threshold = -35;
			BufferedReader reader = new BufferedReader(new StringReader(trace));
			// The first line holds the exception class and message and is appended last.
			String firstLine = reader.readLine();
			for (;;) {
				String line = reader.readLine();
				if (line == null) break;
				String frame;
				int openParen = line.indexOf('(');
				int closeParen = line.indexOf(')', openParen + 1);
				// Lines without a parenthesis, such as a cause header, keep only their last space-
				// or tab-separated word.
				if (openParen == -1) frame = line;
				else frame = line.substring(0, openParen);
				frame = frame.trim();
				frame = frame.substring(frame.lastIndexOf(' ') + 1);
				frame = frame.substring(frame.lastIndexOf('\t') + 1);
				result += frame;
				if (openParen != -1 && closeParen != -1) {
					int sourceIndex = line.indexOf(".java:", openParen);
					// For "\tat Foo.bar(Foo.java:42)" this appends ":42" after "Foo.bar", giving
					// "Foo.bar:42 ".
					if (sourceIndex >= 0) result += line.substring(sourceIndex + 5, closeParen);
				}
				result += ' ';
			}
			// For example: "tm.D(40,{...}) | Foo.bar:42 | java.lang.RuntimeException".
			result = new StringBuilder(result).append("| ").append(firstLine).toString();
			return result;
		} catch (RuntimeException ex) {
			// Rethrown unchanged, unlike the other methods here, which wrap.
			throw ex;
		}
	}
}
