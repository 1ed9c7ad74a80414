/**
 * The minimap's map-function icon ids (parallel to IconPositionsX/Y, MapIcons.iconCount of them),
 * and the route finder for movers of any size: a breadth-first search over the 128 by 128 tiles
 * around the start (start at local 64,64) through the collision grid. Each square reached gets
 * in PathBuffers.directions the step back toward the start (1 y+1, 2 x+1, 4 y-1, 8 x-1) and in
 * PathDistances.distances its cost; the square where the target was reached goes to
 * PathResultX.endX / PathResultY.endY.
 */
public class IconTable {
	public static int[] iconIds = new int[1000];

	private static final int BLOCK = 0x2c0100;
	private static final int[] queueX = new int[4096];
	private static final int[] queueY = new int[4096];

	public static boolean findPath(int targetWidth, int size, int targetY, int startY, int startX, int targetRotation,
			int targetHeight, boolean unused, int targetShape, int accessFlags, PathGrid grid, int targetX) {
		int baseX = startX - 64;
		int baseY = startY - 64;
		PathBuffers.directions[64][64] = 99;
		PathDistances.distances[64][64] = 0;
		int head = 0;
		int tail = 0;
		queueX[tail] = startX;
		queueY[tail++] = startY;
		int[][] flags = grid.flags;
		while (head != tail) {
			int x = queueX[head];
			int y = queueY[head];
			head = head + 1 & 0xfff;
			if (reached(grid, x, y, size, targetX, targetY, targetWidth, targetHeight, targetShape, targetRotation, accessFlags)) {
				PathResultX.endX = x;
				PathResultY.endY = y;
				return true;
			}
			int localX = x - baseX;
			int localY = y - baseY;
			int cost = PathDistances.distances[localX][localY] + 1;
			int gx = x - grid.originX;
			int gy = y - grid.originY;
			// west, east, south, north, then the four diagonals
			for (int dir = 0; dir < 8; dir++) {
				int dx = dir == 0 || dir == 4 || dir == 6 ? -1 : dir == 1 || dir == 5 || dir == 7 ? 1 : 0;
				int dy = dir == 2 || dir == 4 || dir == 5 ? -1 : dir == 3 || dir == 6 || dir == 7 ? 1 : 0;
				int nx = localX + dx;
				int ny = localY + dy;
				if (nx < 0 || ny < 0 || nx + size > 128 || ny + size > 128 || PathBuffers.directions[nx][ny] != 0)
					continue;
				if (!canStep(flags, gx, gy, dx, dy, size))
					continue;
				PathBuffers.directions[nx][ny] = (dx < 0 ? 2 : dx > 0 ? 8 : 0) | (dy < 0 ? 1 : dy > 0 ? 4 : 0);
				PathDistances.distances[nx][ny] = cost;
				queueX[tail] = x + dx;
				queueY[tail] = y + dy;
				tail = tail + 1 & 0xfff;
			}
		}
		PathResultX.endX = startX;
		PathResultY.endY = startY;
		return false;
	}

	/** Whether a size by size mover at grid square (gx, gy) can take one step of (dx, dy). */
	public static boolean canStep(int[][] flags, int gx, int gy, int dx, int dy, int size) {
		if (dx != 0 && dy != 0)
			return canStep(flags, gx, gy, dx, 0, size) && canStep(flags, gx, gy, 0, dy, size)
					&& canStep(flags, gx + dx, gy, 0, dy, size) && canStep(flags, gx, gy + dy, dx, 0, size);
		// the wall on the side of the entered squares facing the mover
		int wall = dx < 0 ? 0x8 : dx > 0 ? 0x80 : dy < 0 ? 0x2 : 0x20;
		for (int i = 0; i < size; i++) {
			int x = dx < 0 ? gx - 1 : dx > 0 ? gx + size : gx + i;
			int y = dy < 0 ? gy - 1 : dy > 0 ? gy + size : gy + i;
			if (x < 0 || y < 0 || x >= flags.length || y >= flags[x].length)
				return false;
			if ((flags[x][y] & (BLOCK | wall)) != 0)
				return false;
		}
		return true;
	}

	/**
	 * Whether a size by size mover at (x, y) has reached the target: a targetWidth by targetHeight
	 * area (approached only from the sides whose accessFlags bit is clear: 1 north, 2 east, 4
	 * south, 8 west), a wall or wall decoration (shapes 0 to 9, from its tile or the tile it faces
	 * by rotation 0 west, 1 north, 2 east, 3 south), or else the target tile itself.
	 */
	public static boolean reached(PathGrid grid, int x, int y, int size, int targetX, int targetY, int targetWidth,
			int targetHeight, int targetShape, int targetRotation, int accessFlags) {
		if (x <= targetX && targetX < x + size && y <= targetY && targetY < y + size)
			return true;
		if (targetWidth > 0 && targetHeight > 0) {
			int right = targetX + targetWidth;
			int top = targetY + targetHeight;
			boolean overlapX = x < right && targetX < x + size;
			boolean overlapY = y < top && targetY < y + size;
			if (overlapX && overlapY)
				return true;
			if (overlapY && x + size == targetX && (accessFlags & 8) == 0)
				return true;
			if (overlapY && x == right && (accessFlags & 2) == 0)
				return true;
			if (overlapX && y + size == targetY && (accessFlags & 4) == 0)
				return true;
			return overlapX && y == top && (accessFlags & 1) == 0;
		}
		if (targetShape >= 0 && targetShape <= 9) {
			int frontX = targetX + (targetRotation == 0 ? -1 : targetRotation == 2 ? 1 : 0);
			int frontY = targetY + (targetRotation == 1 ? 1 : targetRotation == 3 ? -1 : 0);
			return x <= frontX && frontX < x + size && y <= frontY && frontY < y + size;
		}
		return false;
	}
}
