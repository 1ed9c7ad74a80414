/**
 * The software 2D raster as rows: rows[y][x] is the packed RGB pixel at (x, y).
 */
public class RasterBuffer {
	public static int[][] rows;
}
