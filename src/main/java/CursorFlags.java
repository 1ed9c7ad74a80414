/** The cursor asked for this frame (CursorState.cursorId, -1 for the default), as HashTable.processFrame reads it; KaleidoscopeOperation.updateFrame reads the field itself. */
public class CursorFlags {
	public static int readFlags(int guard) {
		return CursorState.cursorId;
	}
}
