/**
 * A line primitive of a shape definition (type 0): two end points, a flag and a colour index,
 * read as four unsigned shorts, a flag byte and an unsigned byte.
 */
public class LoadingEntry {

	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public boolean flag;
	public int colour;

	public LoadingEntry(int startX, int startY, int endX, int endY, boolean flag, int colour) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.flag = flag;
		this.colour = colour;
	}
}
