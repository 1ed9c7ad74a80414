/** The route finder for movers two tiles in size (IconTable.findPath with size 2). */
public class MediumPathFinder {
	public static boolean findPathSize2(int targetHeight, int targetRotation, int targetY, int targetX, int startY,
			PathGrid grid, int targetShape, int startX, int targetWidth, int accessFlags, byte guard) {
		return IconTable.findPath(targetWidth, 2, targetY, startY, startX, targetRotation, targetHeight, false, targetShape,
				accessFlags, grid, targetX);
	}
}
