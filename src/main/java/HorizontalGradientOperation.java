/**
 * Supplies a monochrome row that is the shared AnimationCache.offsets array, alongside static
 * scene helpers. drawTile bounds-checks a tile, draws its ground through SceneTextureOperation,
 * then renders objects when objectMode is not negative. getRotatedX rotates one coordinate of a
 * footprint. isNameSeparator tests a single character.
 */
public class HorizontalGradientOperation extends ImageSource {
	public static int drawCalls;
	public static int charCheckCalls;
	public static int[] rotationTable;
	public static int lookupCalls;
	public static int unusedThreshold;
	public static int rotateCalls;

	static {
		rotationTable = new int[13];
	}

	@Override
	public int[] getMonochromeOutput(int check, int y) {
		try {
			lookupCalls++;
			if (check != 0)
				rotationTable = null;
			// The same shared array comes back for every y, so a write into it shows up in every
			// row and in TilePatternOperation, which indexes it per column; a nonzero check nulls
			// rotationTable first.
			return AnimationCache.offsets;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception, "ld.O(" + check + ',' + y + ')');
		}
	}

	public HorizontalGradientOperation() {
		super(0, true);
	}

	public static void clearRotationTable(byte check) {
		rotationTable = null;
		if (check > -60)
			drawTile(-13, 82, 23, (byte) -15, -51, 77, 118, 55, -127);
	}

	public static void drawTile(int objectMode, int groundArg,
				    int firstObjectArg, byte check,
				    int lastObjectArg, int x,
				    int middleObjectArg, int y, int plane) {
		drawCalls++;
		// Since ~a <= ~b means a >= b, this accepts only 1 <= x <= sceneWidth - 2 and 1 <= y <=
		// sceneHeight - 2, so border tiles are skipped.
		if (~x <= -2 && y >= 1
		    && ~x >= ~(MapWidth.sceneWidth - 2)
		    && ~(MapHeight.sceneHeight - 2) <= ~y) {
			// && binds tighter than ||, so this returns when the tile is not free while nothing is
			// busy, or whenever there are no tiles at all.
			if (!LoadingState.isBusy(1)
			    && !TileUtil.isTileFree(plane, (byte) -77, y,
						   CacheRegistry.plane, x)
			    || DefaultServer.tiles == null)
				return;
			int level = plane;
			// Below plane 3 a raised tile draws one level up, e.g. plane 1 becomes level 2.
			if (~level > -4
			    && TileFlags.isRaised(y, 2, x))
				level++;
			SceneTextureOperation.draw
				(SceneContext.sceneBuffer, groundArg, y, 100,
				 ImageSource.paletteTables[plane], x,
				 plane, level);
			if (objectMode >= 0) {
				boolean previous = PacketStream.guard;
				PacketStream.guard = true;
				ObjectRenderer.render
					(firstObjectArg, (byte) 81, x, false, false,
					 objectMode, ImageSource.paletteTables
						[plane],
					 plane, middleObjectArg, level,
					 SceneContext.sceneBuffer, lastObjectArg,
					 y);
				PacketStream.guard = previous;
			}
		}
		if (check >= -8)
			unusedThreshold = -118;
	}

	public static int getRotatedX(int rotation, int sizeY, int orientation,
				      int check, int x, int y, int sizeX) {
		try {
			// odd orientations swap the footprint dimensions
			if (~(orientation & 1) == -2) {
				int swap = sizeX;
				sizeX = sizeY;
				sizeY = swap;
			}
			rotation &= 3;
			if (check != 8)
				clearRotationTable((byte) -6);
			rotateCalls++;
			// Rotation 0 keeps x, 1 takes y, 2 gives 8 - x - sizeX (x 3, sizeX 2 gives 3), and 3
			// falls through to 8 - y - sizeY, all using the sizes after the swap above.
			if (~rotation == -1)
				return x;
			if (rotation == 1)
				return y;
			if (~rotation == -3)
				return -sizeX + (8 + -x);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 ("ld.C(" + rotation + ',' + sizeY + ',' + orientation
				  + ',' + check + ',' + x + ',' + y + ',' + sizeX
				  + ')'));
		}
		return 1 + (-sizeY + (-y + 7));
	}

	public static boolean isNameSeparator(int check, char c) {
		try {
			charCheckCalls++;
			if (check != -7625)
				return false;
			// Matches code points 160 (no-break space), 32 (space), 95 (underscore) and '-'.
			if (~c == -161 || ~c == -33 || ~c == -96 || c == '-')
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap
				(runtimeexception,
				 "ld.A(" + check + ',' + c + ')');
		}
	}
}
