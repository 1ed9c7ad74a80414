/*
 * Static helpers that share the sizes table and call counters: clearGmtCalendar and
 * initStreamBuffer can null sizes, shiftUnsigned shifts right without sign, drawBorderRing fills a
 * top and bottom band of rows in RasterBuffer.rows and splits each row between them, and
 * flushLockedQueue empties a shared queue under its lock.
 */
import java.util.Calendar;
import java.util.TimeZone;

public class StreamUtil {

	public static int syncCalls;
	/**
	 * Fixed to GMT; clearGmtCalendar with flag 103 sets it to null.
	 */
	public static Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	public static int newStreamCalls;
	public static int spareCounter;
	public static int shiftCalls;
	public static int fillCalls;
	public static int defaultMode = 2;
	public static byte[] sizes = new byte[] { 0, 4, 4, 8, 0, 0, 8, 0, 0 };

	public static void clearGmtCalendar(byte flag) {
		try {
			sizes = null;
			if (flag == 103) {
				gmtCalendar = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("sc.C(").append(flag)
					.append(')').toString());
		}
	}

	/**
	 * Modes other than -116 return -3 uncounted; the count 53558759 uses its low five bits, 7, so
	 * -1 gives 33554431.
	 */
	public static int shiftUnsigned(byte mode, int value) {
		try {
			if (mode != -116) {
				return -3;
			}
			shiftCalls++;
			return value >>> 53558759;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("sc.B(").append(mode)
					.append(',').append(value).append(')').toString());
		}
	}

	/**
	 * With startRow 10, thickness 2 and height 20, rows 10-11 and 19-20 are filled whole and rows
	 * 12-18 get three fills each. An unused value from 16 to 116 makes the divisor zero and throws
	 * after the top band is drawn.
	 */
	public static void drawBorderRing(int startRow, int endRow, int width, int offset, byte unused,
			int thickness, int height, int colour) {
		try {
			fillCalls++;
			int endIndex = startRow + thickness;
			int bottomIndex = -thickness + height;
			for (int index = startRow; index < endIndex; index++) {
				ActorRenderer.fillRow(width, offset, RasterBuffer.rows[index], colour, -1);
			}
			int unusedDivisor = 24 / ((66 - unused) / 51);
			for (int row = height; ~row < ~bottomIndex; row--) {
				ActorRenderer.fillRow(width, offset, RasterBuffer.rows[row], colour, -1);
			}
			int leftCol = offset - thickness;
			int rightCol = colour + thickness;
			for (int rowIndex = endIndex; bottomIndex >= rowIndex; rowIndex++) {
				int[] scanline = RasterBuffer.rows[rowIndex];
				ActorRenderer.fillRow(width, rightCol, scanline, colour, -1);
				ActorRenderer.fillRow(endRow, leftCol, scanline, rightCol, -1);
				ActorRenderer.fillRow(width, offset, scanline, leftCol, -1);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("sc.A(").append(startRow).append(',').append(endRow).append(',')
							.append(width).append(',').append(offset).append(',').append(unused).append(',')
							.append(thickness).append(',').append(height).append(',').append(colour).append(')')
							.toString());
		}
	}

	public static void flushLockedQueue(byte mode) {
		// Holding the queue's monitor keeps other code synchronized on it from seeing a
		// half-emptied queue.
		synchronized (SharedQueues.lockedQueue) {
			SharedQueues.lockedQueue.removeAll(0);
		}
		syncCalls++;
		if (mode != 4) {
			shiftUnsigned((byte) 42, -36);
		}
	}

	public static void initStreamBuffer(byte mode, int size) {
		try {
			FrameHolder.bitReverser = new BitReverser(size);
			if (mode != 4) {
				sizes = null;
			}
			newStreamCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper
					.wrap(runtimeexception, (new StringBuilder()).append("sc.E(").append(mode).append(',')
							.append(size).append(')').toString());
		}
	}

	static {
		// The instance is not stored; any effect comes from its constructor.
		new ClanChatStrings(null, "der Spieler ist momentan nicht verf\u00fcgbar.", null, null);
	}
}
