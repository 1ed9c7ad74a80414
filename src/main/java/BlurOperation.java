/*
 * Computes a box blur one output row at a time, either for one channel or for three colour
 * channels. Each source row in the vertical window is first blurred horizontally with a
 * sliding-window sum, and the blurred rows are then averaged vertically, using fixed-point weights
 * scaled by 65536. Rows are recomputed only when the row cache marks them dirty, and readFrom sets
 * the radii and the direct flag from opcodes. The class also holds unrelated static routines:
 * picking an actor's movement animation from its angles, queuing a delayed value with an expiry
 * node, resetting shared selection state, and a staged map-area loader driven by
 * LoadingState.spareC. Static counters record how often each routine runs.
 */
import java.awt.Color;

public class BlurOperation extends ImageSource
{
	public static int blur2DCallCount;
	/**
	 * Both entries are built from RGB 16777215 (0xFFFFFF, white); clearCaches3 sets this to null.
	 */
	public static Color[] colours;
	public static int readSettingsCount;
	public static int markCount;
	/**
	 * Horizontal radius: each output pixel averages 2 * blurRadius + 1 columns.
	 */
	public int blurRadius = 1;
	public static int stepCount;
	/**
	 * Vertical radius: each output row averages blurPasses rows above and below it, 2 * blurPasses
	 * + 1 rows in all.
	 */
	public int blurPasses = 1;
	public static int spareCounter;
	public static int blur1DCallCount;
	/**
	 * Holds four empty slots here; clearCaches3 replaces the array with null.
	 */
	public static Rasterizer2[] sprites = new Rasterizer2[4];
	public static int updateCount;
	public static int resetCount;
	public static int slotA;
	public static int slotB;
	public static int slotC;

	static
	{
		colours = new Color[] { new Color(16777215), new Color(16777215) };
		slotB = 0;
		slotA = 0;
		slotC = 0;
	}

	public BlurOperation()
	{
		super (1, false);
	}

	@Override
	public int[] getMonochromeOutput(int mode, int row)
	{
		try
		{
			blur1DCallCount++;
			// A nonzero mode permanently sets the field, so later calls with mode 0 also use a
			// vertical radius of 3.
			if (mode != 0)
				blurPasses = 3;
			// The returned array comes from the cache and is filled in place, so it is returned
			// even when no recompute happens.
			int[] output = monochromeCache.getRow(row, true);
			if (monochromeCache.dirty)
			{
				// Example: blurPasses 1 gives 3 rows and rowWeight 65536 / 3 = 21845.
				int rowCount = blurPasses + (blurPasses + 1);
				int rowWeight = 65536 / rowCount;
				int columnCount = blurRadius + blurRadius + 1;
				// Integer division truncates, so averages round down: with radius 1 and a window
				// sum of 300, 21845 * 300 >> 16 gives 99 rather than 100.
				int columnWeight = 65536 / columnCount;
				int[][] rows = new int[rowCount][];
				// y runs from row - blurPasses to row + blurPasses and can be negative; it is
				// ANDed with SceneLoader.spareCounterOne before the lookup.
				for (int y = -blurPasses + row; y <= blurPasses + row; y++)
				{
					int[] source = this.getPixels(0, (byte) -86, SceneLoader.spareCounterOne & y);
					int[] blurred = new int[HeightSettings.pendingStateC];
					int sum = 0;
					// Seeds the window for x = 0; negative offsets are ANDed with Model.widthMask
					// before indexing.
					for (int offset = -blurRadius; offset <= blurRadius; offset++)
						sum += source[offset & Model.widthMask];
					int x = 0;
					while (x < HeightSettings.pendingStateC)
					{
						// Sliding window sum across the row
						blurred[x] = columnWeight * sum >> 16;
						// Drops the leftmost column of the window, moves x, then adds the new
						// rightmost one, so each pixel costs two array reads instead of 2 *
						// blurRadius + 1.
						sum -= source[-blurRadius + x & Model.widthMask];
						x++;
						sum += source[x + blurRadius & Model.widthMask];
					}
					// Stores rows from index 0 for row - blurPasses up to rowCount - 1 for row +
					// blurPasses.
					rows[blurPasses + y - row] = blurred;
				}
				for (int x = 0; x < HeightSettings.pendingStateC; x++)
				{
					int total = 0;
					for (int index = 0; index < rowCount; index++)
						total += rows[index][x];
					// Vertical pass: sums the horizontally blurred values in one column and scales
					// by rowWeight.
					output[x] = total * rowWeight >> 16;
				}
			}
			return output;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("kk.O(").append(mode).append(',').append(row).append(')').toString());
		}
	}

	@Override
	public int[][] getColourOutput(int row, int check)
	{
		try
		{
			blur2DCallCount++;
			// The divisor (60 - check) / 43 is zero for check from 18 to 102, which throws an
			// ArithmeticException that the catch below wraps.
			int i = 124 / ((60 - check) / 43);
			int[][] output = imageCache.getImage((byte) -48, row);
			if (imageCache.dirty)
			{
				// Same count as the single-channel path: blurPasses - (-blurPasses - 1) equals 2 *
				// blurPasses + 1.
				int rowCount = blurPasses - (-blurPasses - 1);
				int rowWeight = 65536 / rowCount;
				int columnCount = 1 + (blurRadius + blurRadius);
				int columnWeight = 65536 / columnCount;
				int[][][] rows = new int[rowCount][][];
				for (int y = -blurPasses + row; y <= row + blurPasses; y++)
				{
					// Source channels come back as red, green and blue arrays at indices 0, 1 and
					// 2.
					int[][] source = this.getColourChannels(y & SceneLoader.spareCounterOne, (byte) 33, 0);
					int[][] blurred = new int[3][HeightSettings.pendingStateC];
					int red = 0;
					int green = 0;
					int blue = 0;
					int[] sourceRed = source[0];
					int[] sourceGreen = source[1];
					int[] sourceBlue = source[2];
					for (int offset = -blurRadius; offset <= blurRadius; offset++)
					{
						int index = Model.widthMask & offset;
						green += sourceGreen[index];
						blue += sourceBlue[index];
						red += sourceRed[index];
					}
					int[] blurredRed = blurred[0];
					int[] blurredGreen = blurred[1];
					int[] blurredBlue = blurred[2];
					int x = 0;
					while (x < HeightSettings.pendingStateC)
					{
						blurredRed[x] = columnWeight * red >> 16;
						blurredGreen[x] = green * columnWeight >> 16;
						blurredBlue[x] = columnWeight * blue >> 16;
						// Same sliding window as the single-channel path, applied to all three
						// channel sums at once.
						int index = x + -blurRadius & Model.widthMask;
						green -= sourceGreen[index];
						blue -= sourceBlue[index];
						red -= sourceRed[index];
						x++;
						index = x - -blurRadius & Model.widthMask;
						red += sourceRed[index];
						blue += sourceBlue[index];
						green += sourceGreen[index];
					}
					rows[y + blurPasses + -row] = blurred;
				}
				int[] outputRed = output[0];
				int[] outputGreen = output[1];
				int[] outputBlue = output[2];
				for (int x = 0; x < HeightSettings.pendingStateC; x++)
				{
					int red = 0;
					int green = 0;
					int blue = 0;
					for (int index = 0; index < rowCount; index++)
					{
						int[][] channels = rows[index];
						red += channels[0][x];
						green += channels[1][x];
						blue += channels[2][x];
					}
					// Each channel is averaged down the column separately with the same rowWeight.
					outputRed[x] = rowWeight * red >> 16;
					outputGreen[x] = green * rowWeight >> 16;
					outputBlue[x] = rowWeight * blue >> 16;
				}
			}
			return output;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("kk.D(").append(row).append(',').append(check).append(')').toString());
		}
	}

	public static void clearCaches3(byte check)
	{
		try
		{
			// Throws an ArithmeticException when check is between -55 and 29, because the divisor
			// then rounds to zero; the exception is wrapped before the fields are cleared.
			int i = -75 % ((-13 - check) / 43);
			colours = null;
			sprites = null;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, new StringBuilder("kk.F(").append(check).append(')').toString());
		}
	}

	public static void chooseAnimation(int direction, int movementMode, int velocityY, Entity enity, boolean continueLoading)
	{
		// Chooses the movement animation of an actor
		updateCount++;
		// Holds the animation ids for each movement case; any id equal to -1 is skipped in favour
		// of the next choice.
		AnimationData sequence = enity.getSequence(4);
		// Signed turn still to make, masked to the 0..16383 circle: a target of 100 with facing
		// 16000 gives -15900 & 0x3fff = 484.
		int relativeDirection = -enity.facing.position + enity.targetAngle & 0x3fff;
		// Mode -1: the actor is turning or has been idle for more than 25 ticks, or else it plays
		// idle variants.
		if (movementMode == -1)
		{
			// ~idleTicks < -26 holds exactly when idleTicks > 25.
			if (relativeDirection != 0 || ~enity.idleTicks < -26)
			{
				// When turning, the sign of velocityY picks one of the two turn ids, and
				// secondaryModelId is the fallback.
				enity.updating = false;
				if (velocityY < 0 && sequence.ambientSoundIdM != -1) enity.emoteDuration = sequence.ambientSoundIdM;
				else if (velocityY > 0 && sequence.ambientSoundIdJ != -1) enity.emoteDuration = sequence.ambientSoundIdJ;
				else enity.emoteDuration = sequence.secondaryModelId;
			}
			else if (!enity.updating || !sequence.containsValue((byte) 17, enity.emoteDuration))
			{
				// A random idle id is picked only when none is playing or the current one isn't in
				// the sequence, so an ongoing idle id is kept.
				enity.emoteDuration = sequence.pickRandomValue((byte) 109);
				// updating stays true only if a real id (not -1) was picked.
				enity.updating = ~enity.emoteDuration != 0;
			}
		}
		else if (~enity.queuedSequence != 0 && (~relativeDirection <= -14337 || relativeDirection <= 2048))
		{
			// Chosen only when a sequence is queued and the target lies within 2048 of the facing
			// on either side (relative angle 0..2048 or 14336..16383).
			int angle = DirectionAngles.angles[direction] - enity.facing.position & 0x3fff;
			// Quarter bands of the 16384 circle: 2049..6144 picks the 90 variant, 6145..10239 the
			// 180 variant and 10240..14335 the 270 variant; anything else uses the mode's forward
			// id.
			enity.updating = false;
			// ~movementMode == -3 means movementMode == 2. Mode 2 uses the K, ambientVariant and G
			// ids, mode 0 uses B, A and F, and other modes use the moveAnimation ids.
			if (~movementMode == -3 && sequence.ambientSoundIdO != -1)
			{
				if (angle > 2048 && ~angle >= -6145 && ~sequence.ambientSoundIdK != 0) enity.emoteDuration = sequence.ambientSoundIdK;
				else if (~angle <= -10241 && angle < 14336 && ~sequence.ambientVariant != 0) enity.emoteDuration = sequence.ambientVariant;
				else if (angle > 6144 && angle < 10240 && ~sequence.ambientSoundIdG != 0) enity.emoteDuration = sequence.ambientSoundIdG;
				else enity.emoteDuration = sequence.ambientSoundIdO;
			}
			else if (movementMode == 0 && sequence.mapSceneId != -1)
			{
				// Same bands as above, written with complements: ~angle < -2049 means angle >
				// 2048.
				if (~angle < -2049 && angle <= 6144 && ~sequence.ambientSoundIdB != 0) enity.emoteDuration = sequence.ambientSoundIdB;
				else if (~angle <= -10241 && ~angle > -14337 && ~sequence.ambientSoundIdA != 0) enity.emoteDuration = sequence.ambientSoundIdA;
				else if (~angle < -6145 && ~angle > -10241 && ~sequence.ambientSoundIdF != 0) enity.emoteDuration = sequence.ambientSoundIdF;
				else enity.emoteDuration = sequence.mapSceneId;
			}
			else if (angle > 2048 && ~angle >= -6145 && sequence.moveAnimation90 != -1) enity.emoteDuration = sequence.moveAnimation90;
			else if (~angle <= -10241 && angle < 14336 && sequence.moveAnimation270 != -1) enity.emoteDuration = sequence.moveAnimation270;
			else if (angle > 6144 && angle < 10240 && ~sequence.moveAnimation180 != 0) enity.emoteDuration = sequence.moveAnimation180;
			else enity.emoteDuration = sequence.secondaryModelId;
		}
		else if (relativeDirection != 0 || enity.idleTicks > 25)
		{
			// Reached with no queued sequence or a target far off; while turning or after 25 idle
			// ticks, velocityY < 0 and > 0 select the mode's two turn ids.
			enity.updating = false;
			if (~movementMode == -3 && sequence.ambientSoundIdO != -1)
			{
				if (velocityY < 0 && sequence.ambientSoundIdC != -1) enity.emoteDuration = sequence.ambientSoundIdC;
				else if (~velocityY < -1 && sequence.mapIconId != -1) enity.emoteDuration = sequence.mapIconId;
				else enity.emoteDuration = sequence.ambientSoundIdO;
			}
			else if (movementMode == 0 && sequence.mapSceneId != -1)
			{
				if (~velocityY > -1 && ~sequence.defaultTextureId != 0) enity.emoteDuration = sequence.defaultTextureId;
				else if (~velocityY < -1 && sequence.ambientSoundIdD != -1) enity.emoteDuration = sequence.ambientSoundIdD;
				else enity.emoteDuration = sequence.mapSceneId;
			}
			else if (velocityY < 0 && sequence.ambientSoundIdQ != -1) enity.emoteDuration = sequence.ambientSoundIdQ;
			else if (velocityY > 0 && sequence.ambientSoundIdN != -1) enity.emoteDuration = sequence.ambientSoundIdN;
			else enity.emoteDuration = sequence.secondaryModelId;
		}
		else
		{
			// Facing the target and recently active: the mode's base id is used with no turn
			// variant.
			enity.updating = false;
			if (~movementMode == -3 && ~sequence.ambientSoundIdO != 0) enity.emoteDuration = sequence.ambientSoundIdO;
			else if (movementMode == 0 && ~sequence.mapSceneId != 0) enity.emoteDuration = sequence.mapSceneId;
			else enity.emoteDuration = sequence.secondaryModelId;
		}
		// Loading runs after the animation choice, with null map and callback and seed 5.
		if (continueLoading) advanceLoading(null, null, 5);
	}

	public static void setDelayedValue(byte check, int index, int value)
	{
		try
		{
			if (check > -65)
				chooseAnimation(-57, -75, 79, null, true);
			// Stored before the queue check; an index outside DelayedValues.values throws, and the
			// exception is wrapped.
			DelayedValues.values[index] = value;
			markCount++;
			TimedNode node = (TimedNode) DelayedValueQueue.pending.get(index, (byte) -30);
			if (node != null)
			{
				// A node that doesn't hold the initial value 4611686018427387905L gets its expiry
				// reset to 500 past the current monotonic time, with bit 62 set by the OR.
				if (node.expiry != 4611686018427387905L) node.expiry = 500L + TimeClock.monotonicTime(89) | 0x4000000000000000L;
			}
			else
			{
				// A new node starts with the same value that the branch above leaves untouched.
				node = new TimedNode(4611686018427387905L);
				DelayedValueQueue.pending.put(node, index, 1);
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("kk.C(").append(check).append(',').append(index).append(',').append(value)
					.append(')').toString());
		}
	}

	@Override
	public void readFrom(int opcode, Stream stream, int check)
	{
		try
		{
			// Any nonzero check runs one loading step with seed 13 before the opcode is read.
			if (check != 0)
				advanceLoading(null, null, 13);
			switch (opcode)
			{
			case 0:
				this.blurRadius = stream.readUnsignedByte(-52);
				break;
			case 1:
				this.blurPasses = stream.readUnsignedByte(-5);
				break;
			case 2:
				// direct becomes true only when the byte read is 1.
				this.direct = ~stream.readUnsignedByte(check - 99) == -2;
			}
			// Counted for every opcode, including ones that are ignored.
			readSettingsCount++;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("kk.M(").append(opcode).append(',').append(stream != null ? "{...}" : "null")
					.append(',').append(check).append(')').toString());
		}
	}

	public static void resetState(int index, int target)
	{
		try
		{
			// Clears hover, dialog, archive and progress, and stores the given index and target
			// for the next selection.
			SelectionState.lastIndex = index;
			HoverState.hoveredIndex = -1;
			resetCount++;
			ModeState.mode = 1;
			TargetState.targetValue = target;
			DialogState.active = false;
			ArchiveSlot.archive = null;
			ProgressState.progress = 0;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("kk.A(").append(index).append(',').append(target).append(')').toString());
		}
	}

	public static void advanceLoading(CollisionMap collision, PaletteGenerator callback, int seed) {
		// Advances the loading of the current map area by one step per call. The progress runs up to 100.
		try {
			stepCount++;
			if (CameraZoomState.currentArea != null) {
				// Values 0..9 mean the area's group is still downloading.
				if (LoadingState.spareC < 10) {
					if (!CameraZoomState.archive.isGroupReady((byte) 125, CameraZoomState.currentArea.fileName)) {
						// While the area's files are still loading, progress follows the archive's progress.
						LoadingState.spareC = CameraZoomState.archive.getGroupProgress((byte) -99, CameraZoomState.currentArea.fileName) / 10;
						return;
					} else {
						MapSetup.prepare(102);
						// There is no return here, so the stage-10 setup below runs in the same
						// call that found the group ready.
						LoadingState.spareC = 10;
					}
				}

				if (LoadingState.spareC == 10) {
					// Area bounds, rounded to multiples of 64 tiles.
					CameraZoomState.originX = CameraZoomState.currentArea.maxX >> -2126407290 << -1961122586;
					CameraZoomState.originY = CameraZoomState.currentArea.maxZ >> -1546661306 << -1361135770;
					// Example: maxX 130 gives origin 128, and maxY 300 gives 256 + 64 - 128 = 192.
					CameraZoomState.width = -CameraZoomState.originX + ((CameraZoomState.currentArea.maxY >> -189372762 << 1033746374) + 64);
					CameraZoomState.height = 64 + -CameraZoomState.originY + (CameraZoomState.currentArea.minLevel >> -165927802 << 1222852710);
					int[] coords = new int[3];
					int viewY = -1;
					int viewX = -1;
					// Both fine coordinates are shifted right by 7 (shift count taken mod 32)
					// before being passed to locate, which fills coords on success.
					if (CameraZoomState.currentArea.locate(0, MapBaseX.unusedCount - -(LocalPlayerHolder.localPlayer.fineX >> 1057167047), (LocalPlayerHolder.localPlayer.fineY >> 974084519) + MapBaseY.offsetY, CacheRegistry.plane, coords)) {
						viewY = -CameraZoomState.originY + coords[1];
						viewX = -CameraZoomState.originX + coords[2];
					}
					
					// Math.random() * 10 truncated gives 0..9, so each axis is moved by -5..4.
					if (!ArchiveHolder2.positionRequested && (viewY >= 0) && (viewY < CameraZoomState.height) && (viewX >= 0) && (viewX < CameraZoomState.width)) {
						viewY = viewY + (int) (Math.random() * 10.0) - 5;
						viewX = viewX + (int) (Math.random() * 10.0) - 5;
						LevelState.activeLevel = viewX;
						MapView.centerY = viewY;
					} else if ((PositionRequest.requestedPlane != -1) && (FrameHolder.requestedPosition != -1)) {
						// A pending plane and position request is used once and then cleared,
						// along with positionRequested.
						CameraZoomState.currentArea.resolve(PositionRequest.requestedPlane, coords, 1, FrameHolder.requestedPosition);
						if (coords != null) {
							LevelState.activeLevel = coords[2] + -CameraZoomState.originX;
							MapView.centerY = coords[1] + -CameraZoomState.originY;
						}
						ArchiveHolder2.positionRequested = false;
						FrameHolder.requestedPosition = -1;
						PositionRequest.requestedPlane = -1;
					} else {
						// Falls back to the area's default position.
						CameraZoomState.currentArea.resolve((0xfffd781 & CameraZoomState.currentArea.defaultPosition) >> -1854315346, coords, 1, 0x3fff & CameraZoomState.currentArea.defaultPosition);
						MapView.centerY = -CameraZoomState.originY + coords[1];
						LevelState.activeLevel = -CameraZoomState.originX + coords[2];
					}
					// Zoom from the area's zoom percentage
					if (CameraZoomState.currentArea.zoomPercent != 37) {
						if (CameraZoomState.currentArea.zoomPercent != 50) {
							if (~CameraZoomState.currentArea.zoomPercent == -76) {
								CameraZoomState.zoom = 6.0F;
								CameraZoomState.targetZoom = 6.0F;
							} else if (~CameraZoomState.currentArea.zoomPercent == -101) {
								CameraZoomState.zoom = 8.0F;
								CameraZoomState.targetZoom = 8.0F;
							} else if (CameraZoomState.currentArea.zoomPercent == 200) {
								CameraZoomState.zoom = 16.0F;
								CameraZoomState.targetZoom = 16.0F;
							} else {
								CameraZoomState.zoom = 8.0F;
								CameraZoomState.targetZoom = 8.0F;
							}
						} else {
							CameraZoomState.zoom = 4.0F;
							CameraZoomState.targetZoom = 4.0F;
						}
					} else {
						CameraZoomState.zoom = 3.0F;
						CameraZoomState.targetZoom = 3.0F;
					}
					
					// The shift is by 1, so a zoom of 8.0 gives halfZoom 4.
					CameraZoomState.halfZoom = (int) CameraZoomState.zoom >> 1400909025;
					CameraZoomState.tileFlags = TileFlagsFactory.create(CameraZoomState.halfZoom, -14209);

					EmptyInputStream.clampScroll(0);

					CameraZoomState.resetView();
					ListHolder.nodeList = new LinkedList();

					// Each area load moves the jitter by -2..2 and then clamps it to -8..8.
					CameraZoomState.brightnessJitter += -2 + (int) (Math.random() * 5.0);
					if (CameraZoomState.brightnessJitter < -8) {
						CameraZoomState.brightnessJitter = -8;
					}

					if (CameraZoomState.brightnessJitter > 8) {
						CameraZoomState.brightnessJitter = 8;
					}

					// Same random walk as the brightness jitter, clamped to -16..16.
					CameraZoomState.hueJitter += -2 + (int) (5.0 * Math.random());
					if (CameraZoomState.hueJitter < -16) {
						CameraZoomState.hueJitter = -16;
					}

					if (CameraZoomState.hueJitter > 16) {
						CameraZoomState.hueJitter = 16;
					}

					// With shift counts taken mod 32, brightness is passed as >> 2 << 10 (8
					// becomes 2048) and hue as >> 1 (-16 becomes -8).
					CameraZoomState.generateTiles(callback, CameraZoomState.brightnessJitter >> 193610466 << -1411133206, CameraZoomState.hueJitter >> 2085294401);

					ModelClipGrid.initBuffers(256, 1024, (byte) -22);
					GroundItems.resize(256, 256, -28663);
					StreamUtil.initStreamBuffer((byte) 4, 4096);
					EntitySlots.resetSlots(123, 256);
					
					// Goes straight to 20, so the terrain stage starts on the next call.
					LoadingState.spareC = 20;
				} else if (LoadingState.spareC == 20) {
					// Events are pumped before and after the terrain render, and progress jumps
					// from 20 to 60.
					EventPump.pumpEvents(true, (byte) -23);
					CameraZoomState.renderTerrain(collision, CameraZoomState.brightnessJitter, CameraZoomState.hueJitter);
					LoadingState.spareC = 60;
					EventPump.pumpEvents(true, (byte) -102);
					LongArrayPool.clearLongArrays(256);
				} else {
					// Reached only from stage 60 onward; seeds -51..29 make the divisor zero and
					// throw an ArithmeticException that the catch below wraps.
					int i = -32 % ((-11 - seed) / 41);
					if (~LoadingState.spareC == -61) {
						if (CameraZoomState.archive.hasGroup(new StringBuilder(String.valueOf(CameraZoomState.currentArea.fileName)).append("_staticelements").toString(), (byte) -65)) {
							if (!CameraZoomState.archive.isGroupReady((byte) 125, new StringBuilder(String.valueOf(CameraZoomState.currentArea.fileName)).append("_staticelements").toString())) {
								// Returning leaves spareC at 60, so the next call checks the group
								// again.
								return;
							}

							CameraZoomState.staticElements = ElementLoader.load(CameraZoomState.archive, 14003, new StringBuilder(String.valueOf(CameraZoomState.currentArea.fileName)).append("_staticelements").toString(), Config.highDetail);
						} else {
							// Areas without a static-elements group get an empty FlusherB.
							CameraZoomState.staticElements = new FlusherB(0);
						}
						CameraZoomState.prepareElements();
						LoadingState.spareC = 70;
						EventPump.pumpEvents(true, (byte) -83);
						LongArrayPool.clearLongArrays(256);
					} else if (~LoadingState.spareC == -71) {
						// Each following stage builds one MenuData (ids 11, 12, 14, 17, 19, 22, 26
						// and 30) and raises progress by 3.
						Menu11Holder.menu11 = new MenuData(collision, 11, true, ClientFrame.canvas);
						LoadingState.spareC = 73;
						EventPump.pumpEvents(true, (byte) 111);
						LongArrayPool.clearLongArrays(256);
					} else if (LoadingState.spareC == 73) {
						Menu12Holder.menu12 = new MenuData(collision, 12, true, ClientFrame.canvas);
						LoadingState.spareC = 76;
						EventPump.pumpEvents(true, (byte) 116);
						LongArrayPool.clearLongArrays(256);
					} else if (LoadingState.spareC == 76) {
						Settings.menu14 = new MenuData(collision, 14, true, ClientFrame.canvas);
						LoadingState.spareC = 79;
						EventPump.pumpEvents(true, (byte) 110);
						LongArrayPool.clearLongArrays(256);
					} else if (~LoadingState.spareC == -80) {
						Menu17Holder.menu17 = new MenuData(collision, 17, true, ClientFrame.canvas);
						LoadingState.spareC = 82;
						EventPump.pumpEvents(true, (byte) -118);
						LongArrayPool.clearLongArrays(256);
					} else if (~LoadingState.spareC == -83) {
						Menu19Holder.menu19 = new MenuData(collision, 19, true, ClientFrame.canvas);
						LoadingState.spareC = 85;
						EventPump.pumpEvents(true, (byte) -90);
						LongArrayPool.clearLongArrays(256);
					} else if (~LoadingState.spareC == -86) {
						SceneTileFlags.menuData = new MenuData(collision, 22, true, ClientFrame.canvas);
						LoadingState.spareC = 88;
						EventPump.pumpEvents(true, (byte) -90);
						LongArrayPool.clearLongArrays(256);
					} else if (~LoadingState.spareC == -89) {
						Model.menu26 = new MenuData(collision, 26, true, ClientFrame.canvas);
						LoadingState.spareC = 91;
						EventPump.pumpEvents(true, (byte) 112);
						LongArrayPool.clearLongArrays(256);
					} else {
						// Any value not matched above, including 91, lands here and sets progress
						// to 100.
						ScrollState.menuData = new MenuData(collision, 30, true, ClientFrame.canvas);
						LoadingState.spareC = 100;
						EventPump.pumpEvents(true, (byte) 126);
						LongArrayPool.clearLongArrays(256);
						// Requests garbage collection once, after the last stage's allocations.
						System.gc();
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("kk.B(").append(collision != null ? "{...}" : "null").append(',')
					.append(callback != null ? "{...}" : "null").append(',').append(seed).append(')').toString());
		}
	}
}
