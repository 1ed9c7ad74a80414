/** The route finder for movers one tile in size (IconTable.findPath with size 1). */
public class SmallPathFinder {
	public static boolean findPathSize1(int targetX, int startY, int accessFlags, PathGrid grid, int targetWidth, int targetY,
			int startX, int targetHeight, byte guard, int targetShape, int targetRotation) {
		return IconTable.findPath(targetWidth, 1, targetY, startY, startX, targetRotation, targetHeight, false, targetShape,
				accessFlags, grid, targetX);
	}
}
