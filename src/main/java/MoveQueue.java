/**
 * The staff teleport of ctrl+shift+click: sent to the server as a typed command.
 */
public class MoveQueue {
	/**
	 * x and y are world tile coordinates; the command names the level, the 64-tile map square and
	 * the tile within it.
	 */
	public static void queueMove(int x, int y, byte guard, int plane) {
		String command = "::tele " + plane + "," + (x >> 6) + "," + (y >> 6) + "," + (x & 0x3f) + "," + (y & 0x3f);
		DebugCommands.handleCommand(command, false, 10);
	}
}
