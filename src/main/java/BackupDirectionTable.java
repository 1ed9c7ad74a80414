/**
 * The wall flags (ActionEntry.getTableEntry) of the other walls and wall decorations by rotation:
 * the tile side they stand on, as WordpackLoader's masks name them (1 west, 2 north, 4 east, 8
 * south).
 */
public class BackupDirectionTable {
	/**
	 * The menu entry that is always there (ReferenceNode.flushQueue puts it first): Cancel, a kind
	 * ImageProducerBuffer.handleAction does nothing for.
	 */
	public static ActionEntry entry = new ActionEntry("Cancel", "", 0, 1005, 0L, 0, 0);

	/** The debug "renderprofile" switch changed how the toolkit draws: every interface area is drawn again. */
	public static void refresh(int guard) {
		Node.markAllVisible(false);
	}

	public static int[] offsets = { 1, 2, 4, 8 };

	/**
	 * The cubic curve through the control points (x1, y1), (x2, y2), (x3, y3), (x4, y4) in colour, as
	 * StaticSceneLoc.renderSubdivided draws it (32 straight pieces, t in 12-bit fixed point), but with
	 * each piece clipped to the 2D clip bounds (Camera.fillClipped when a point lies outside them).
	 */
	public static void renderClipped(int guard, int y1, int y2, int x2, int y4, int x3, int y3, int color, int x1, int x4) {
		int cubeX = -x1 + 3 * x2 - 3 * x3 + x4;
		int cubeY = -y1 + 3 * y2 - 3 * y3 + y4;
		int squareX = 3 * x1 - 6 * x2 + 3 * x3;
		int squareY = 3 * y1 - 6 * y2 + 3 * y3;
		int linearX = -3 * x1 + 3 * x2;
		int linearY = -3 * y1 + 3 * y2;
		int prevX = x1;
		int prevY = y1;
		for (int step = 128; step <= 4096; step += 128) {
			int sq = step * step >> 12;
			int cube = sq * step >> 12;
			int nextX = x1 + (linearX * step + squareX * sq + cubeX * cube >> 12);
			int nextY = y1 + (linearY * step + squareY * sq + cubeY * cube >> 12);
			RectangleComponent.drawClippedLine(nextX, color, nextY, false, prevY, prevX);
			prevX = nextX;
			prevY = nextY;
		}
	}
}
