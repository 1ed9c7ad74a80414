/**
 * A four-corner primitive of a shape definition (type 1): four points, a flag and a colour index,
 * read as eight unsigned shorts, a flag byte and an unsigned byte.
 */
public class LocationData {

	public int[] pointsX = new int[4];
	public int[] pointsY = new int[4];
	public boolean flag;
	public int colour;

	public LocationData(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, boolean flag, int colour) {
		pointsX[0] = x1;
		pointsY[0] = y1;
		pointsX[1] = x2;
		pointsY[1] = y2;
		pointsX[2] = x3;
		pointsY[2] = y3;
		pointsX[3] = x4;
		pointsY[3] = y4;
		this.flag = flag;
		this.colour = colour;
	}
}
