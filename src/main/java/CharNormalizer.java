/**
 * Starts packet 133 on the shared outgoing stream with a short and a byte of data, and folds
 * accented Latin-1 characters plus 338, 339 and 376 to plain letters; both methods wrap any
 * RuntimeException with their arguments before rethrowing.
 */
public class CharNormalizer {

	/**
	 * Queues an update packet
	 */
	public static void queueUpdate(boolean bool, int update, int update2) {
		try {
			OutgoingPackets.outStream.sendPacket(133, -2);

			// With bool true the packet gets no body and no counter changes.
			if (!bool) {
				updateCount++;
				HashUtil.frameCounter++;
				OutgoingPackets.outStream.writeShortLE(update, 113);
				OutgoingPackets.outStream.writeAddByte(128, update2);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kn.B(" + bool + ',' + update + ',' + update2 + ')');
		}
	}

	public static boolean flags[] = new boolean[5];
	public static short[][] accentTable = new short[][] {
			new short[] { 6554, 115, 10304, 28, 5702, 7756, 5681, 4510, -31835, 22437, 2859, -11339, 16, 5157, 10446,
					3658, -27314, -21965, 472, 580, 784, 21966, 28950, -15697, -14002 },
			new short[] { 9104, 10275, 7595, 3610, 7975, 8526, 918, -26734, 24466, 10145, -6882, 5027, 1457, 16565,
					-30545, 25486, 24, 5392, 10429, 3673, -27335, -21957, 192, 687, 412, 21821, 28835, -15460, -14019 },
			new short[] {}, new short[] {}, new short[] {} };
	public static int updateCount;
	public static int accentCount;

	/**
	 * Releases the accent table and the flags
	 */
	public static void releaseTables(int x) {
		accentTable = null;
		flags = null;

		if (x != -237) {
			flags = null;
		}
	}

	/**
	  * Maps accented Latin characters to their unaccented ASCII form.
	  * The N/n tilde is only folded when x is not 0.
	  */
	public static char foldAccent(int x, char c, int y) {
		try {
			accentCount++;
			if (c >= 192 && c <= 255) {
				// ~c <= -193 is c >= 192 and ~c >= -199 is c <= 198, so 192 to 198 become 'A'; the
				// other ~c tests read the same way.
				if (~c <= -193 && ~c >= -199) {
					return 'A';
				}
				if (c == 199) {
					return 'C';
				}
				if (~c <= -201 && ~c >= -204) {
					return 'E';
				}
				if (~c <= -205 && ~c >= -208) {
					return 'I';
				}
				// 209 becomes 'N' only for x not 0, since ~x is -1 just when x is 0; otherwise it
				// is returned unchanged.
				if (~c == -210 && ~x != -1) {
					return 'N';
				}
				if (c >= 210 && c <= 214) {
					return 'O';
				}
				if (~c <= -218 && ~c >= -221) {
					return 'U';
				}
				if (c == 221) {
					return 'Y';
				}
				if (~c == -224) {
					return 's';
				}
				if (~c <= -225 && c <= 230) {
					return 'a';
				}
				if (c == 231) {
					return 'c';
				}
				if (c >= 232 && ~c >= -236) {
					return 'e';
				}
				if (~c <= -237 && c <= 239) {
					return 'i';
				}
				if (c == 241 && ~x != -1) {
					return 'n';
				}
				if (~c <= -243 && c <= 246) {
					return 'o';
				}
				if (c >= 249 && ~c >= -253) {
					return 'u';
				}
				if (~c == -254 || c == 255) {
					return 'y';
				}
			}
			if (c == 338) {
				return 'O';
			}
			if (c == 339) {
				return 'o';
			}
			if (~c == -377) {
				return 'Y';
			}
			// For y from -123 to -1 the divisor is 0 and the ArithmeticException is wrapped by the
			// catch; y 0 gives -85 % -1, which is 0.
			int dummy = -85 % ((-62 - y) / 62);
			return c;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"kn.A(" + x + ',' + c + ',' + y + ')');
		}
	}
}
