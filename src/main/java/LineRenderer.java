/**
 * A straight line from (x1, y1) to (x2, y2) in colour on the software 2D raster: the pieces of
 * StaticSceneLoc.renderSubdivided. Drawn through RectangleComponent.drawClippedLine, the same line
 * drawer the clipped curve (BackupDirectionTable.renderClipped) uses.
 */
public class LineRenderer {
	public static void drawLine(int guard, int colour, int y2, int x2, int x1, int y1) {
		RectangleComponent.drawClippedLine(x2, colour, y2, false, y1, x1);
	}
}
