/**
 * Font kerning from glyph edge profiles. Each glyph has a profile row for each of its heights[c]
 * rows, starting at row tops[c]: leftGaps[c] holds the blank pixels before its ink on the row and
 * rightGaps[c] those after it.
 */
public class RenderUtil {
	/**
	 * How much closer glyph second may sit to glyph first than their advances say: the smallest
	 * blank gap between them over the rows both cover, at most the smaller advance, negated.
	 */
	public static int computeKerning(int[] tops, byte[] advances, byte[][] rightGaps, int first, int[] heights, byte[][] leftGaps, byte guard, int second) {
		int firstTop = tops[first];
		int firstBottom = firstTop + heights[first];
		int secondTop = tops[second];
		int secondBottom = secondTop + heights[second];
		int top = firstTop > secondTop ? firstTop : secondTop;
		int bottom = firstBottom < secondBottom ? firstBottom : secondBottom;
		int gap = advances[first] & 0xff;
		if ((advances[second] & 0xff) < gap) {
			gap = advances[second] & 0xff;
		}
		byte[] firstRight = rightGaps[first];
		byte[] secondLeft = leftGaps[second];
		int firstRow = top - firstTop;
		int secondRow = top - secondTop;
		for (int row = top; row < bottom; row++) {
			int rowGap = firstRight[firstRow++] + secondLeft[secondRow++];
			if (rowGap < gap) {
				gap = rowGap;
			}
		}
		return -gap;
	}
}
