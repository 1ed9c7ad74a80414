/**
 * Simulates a value that accelerates toward a target and brakes before reaching it, held in the
 * instance fields position and velocity. stepTowards advances this motion one tick per call,
 * wrapAngle and getAngle reduce position to 0..16383, and resetAngle puts it at rest. Two static
 * routines work on shared state: decodeLocations unpacks delta-coded location records into
 * LocationSpawner, and setCameraOffsets turns yaw, pitch and zoom into offsets written to static
 * fields of other classes. Each method increments its own static call counter.
 */
public class Settings2 {
	public static int entryCount;

	/**
	 * Signed change of position per tick; zero means at rest, and braking never lets it cross
	 * zero.
	 */
	public int velocity;
	public static int angleLimit = 0;
	/**
	 * Unwrapped value moved by stepTowards; getAngle and wrapAngle mask it to 14 bits.
	 */
	public int position;
	public static int resetCalls;
	public static int spareValue;
	public static int setOffsetCalls;
	public static int wrapCalls;
	public static int decodeCalls;
	public static int decodeMode = 0;
	public static int getAngleCalls;
	public static int stepCalls;

	public boolean stepTowards(int target, int step, byte scala,
			int angleLimit) {
		try {
			stepCalls++;
			int oldVel = velocity;
			boolean skip = false;
			if (scala >= -97)
				decodeLocations(null, -125, (byte) -85, true, 103, null, null);
			// Already at the target and at rest, so nothing moves.
			if (~target == ~position && ~velocity == -1)
				return false;
			// From rest, a target within one step is reached exactly; a farther target starts
			// acceleration.
			if (velocity == 0)
				if (position < target && target <= position + step || ~target > ~position
						&& position - step <= target) {
					position = target;
					return false;
				} else
					skip = true;
			else if (velocity > 0 && ~position > ~target) {
				// Stopping distance at deceleration step is v²/(2·step). Acceleration continues
				// only while that stops short of the target: v=20 and step=10 give 20, so from 0 a
				// target of 30 still accelerates.
				int delta = velocity * velocity / (2 * step);
				int predicted = position + delta;
				if (predicted < target && ~predicted <= ~position)
					skip = true;
			} else if (~velocity > -1 && target < position) {
				int delta = velocity * velocity / (step * 2);
				int predicted = position + -delta;
				if (target < predicted && predicted <= position)
					skip = true;
			}
			if (!skip) {
				// Braking moves velocity one step toward zero without passing it.
				if (velocity <= 0) {
					velocity += step;
					if (velocity > 0)
						velocity = 0;
				} else {
					velocity -= step;
					if (~velocity > -1)
						velocity = 0;
				}
			} else {
				// Accelerates toward the target, capped at ±angleLimit when that argument is
				// nonzero.
				if (~position > ~target) {
					velocity += step;
					if (~angleLimit != -1 && angleLimit < velocity)
						velocity = angleLimit;
				} else {
					velocity -= step;
					if (angleLimit != 0 && ~velocity > ~-angleLimit)
						velocity = -angleLimit;
				}
				// Reverts the speed-up if the new stopping distance would carry past the target.
				if (oldVel != velocity) {
					int delta = velocity * velocity / (2 * step);
					if (target > position) {
						if (~target > ~(position - -delta))
							velocity = oldVel;
					} else if (target < position
							&& position - delta < target)
						velocity = oldVel;
				}
			}
			// The shift count masks to 1, so position advances by the average of old and new
			// velocity: going from rest to 10 moves it 5.
			position += oldVel + velocity >> 110672801;
			return skip;
		} catch (RuntimeException runtimeexception) {
			// Rethrows with a tag and the call's arguments attached.
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("kj.B(").append(target).append(',').append(step).append(',').append(scala)
					.append(',').append(angleLimit).append(')').toString());
		}
	}

	public static void decodeLocations(CollisionMap map, int baseX,
			byte scala, boolean noPathGrid, int baseY, byte[] raw,
			PathGrid[] grids) {
		try {
			decodeCalls++;
			if (scala != -117)
				decodeMode = 93;
			Stream buffer = new Stream(raw);
			for (int id = -1;;) {
				// Ids are delta-coded from -1: each nonzero smart adds to id, and zero ends the
				// stream.
				int offset = buffer.readUnsignedSmart(0);
				if (~offset == -1)
					break;
				id += offset;
				int pos = 0;
				while (true) {
					// Within one id, each nonzero value minus one is added to pos; zero ends that
					// id's list.
					int loc = buffer.readUnsignedSmart(-29);
					if (loc == 0)
						break;
					pos += loc - 1;
					// pos packs localX in bits 0-5, localY in bits 6-11 and level above them (the
					// shift masks to 12).
					int localX = pos & 0x3f;
					int localY = pos >> 6 & 0x3f;
					int level = pos >> -1376528500;
					int attr = buffer.readUnsignedByte(-5);
					// The shift masks to 2, so type is the upper bits of attr and rotation the low
					// two.
					int type = attr >> 1636754946;
					int rotation = attr & 0x3;
					// absoluteX is built from localY and absoluteY from localX.
					int absoluteX = localY + baseX;
					int absoluteY = localX + baseY;
					// Only tiles from 1 to size-2 on each axis are spawned.
					if (absoluteX > 0 && ~absoluteY < -1
							&& ~(-1 + MapWidth.sceneWidth) < ~absoluteX
							&& ~(MapHeight.sceneHeight - 1) < ~absoluteY) {
						PathGrid pathGrid = null;
						if (!noPathGrid) {
							int currLevel = level;
							// When the level-1 tile flags have bit 2 set, the grid one level lower
							// is used; level 0 then gets no grid.
							if (~(TileData.tileFlags[1][absoluteX][absoluteY] & 2) == -3)
								currLevel--;
							if (currLevel >= 0)
								pathGrid = grids[currLevel];
						}
						LocationSpawner.addLocation(type, (byte) 79,
								absoluteX, true, noPathGrid, id, pathGrid,
								level, -1, level, map, rotation,
								absoluteY);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("kj.F(").append(map != null ? "{...}" : "null").append(',').append(baseX)
					.append(',').append(scala).append(',').append(noPathGrid).append(',').append(baseY).append(',')
					.append(raw != null ? "{...}" : "null").append(',').append(grids != null ? "{...}" : "null")
					.append(')').toString());
		}
	}

	public static void setCameraOffsets(byte zoom, int yaw, int pitch,
			int zoomAmount, int cameraOffsetX, int cameraZoomDistance,
			int cameraOffsetZ, int cameraOffsetY) {
		try {
			setOffsetCalls++;
			// zoomAmount-334, clamped to 0..100, sets where scale lies between lowScale and
			// highScale: 384 gives 50, halfway.
			int delta = -334 + zoomAmount;
			if (~delta <= -1) {
				if (~delta < -101)
					delta = 100;
			} else
				delta = 0;
			int scale = TrigTables.lowScale
					+ (CameraZoom.highScale - TrigTables.lowScale)
							* delta / 100;
			// The shift masks to 8.
			cameraZoomDistance = cameraZoomDistance * scale >> -60653720;
			if (zoom != 41)
				decodeLocations(null, -113, (byte) 15, false, -10, null, null);
			// Both angles are negated modulo 16384.
			int pitchAngle = -pitch + 16384 & 0x3fff;
			int yawAngle = 0x3fff & -yaw + 16384;
			int xOffSet = 0;
			int yOffSet = 0;
			int zOffSet = cameraZoomDistance;
			// Rotates the vector (0,0,distance) by pitch and then by yaw, each shift masking to
			// 15; a zero angle skips its rotation.
			if (~pitchAngle != -1) {
				yOffSet = -zOffSet * TrigTables.sine[pitchAngle] >> 12510799;
				zOffSet = zOffSet * TrigTables.cosine[pitchAngle] >> 74705103;
			}
			if (~yawAngle != -1) {
				xOffSet = TrigTables.sine[yawAngle] * zOffSet >> -1403953521;
				zOffSet = TrigTables.cosine[yawAngle] * zOffSet >> 1637615279;
			}
			SceneTileFlags.shakeState = 0;
			// cameraXOffset is taken from the cameraOffsetY argument and cameraExOffset from
			// cameraOffsetX.
			CameraPitch.cameraXOffset = -zOffSet + cameraOffsetY;
			ActorList.cameraYOffset = pitch;
			CameraElevation.cameraZOffset = cameraOffsetZ - yOffSet;
			OpacitySettings.cameraExOffset = -xOffSet + cameraOffsetX;
			CameraMode.cameraYaw = yaw;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("kj.A(").append(zoom).append(',').append(yaw).append(',').append(pitch)
					.append(',').append(zoomAmount).append(',').append(cameraOffsetX).append(',')
					.append(cameraZoomDistance).append(',').append(cameraOffsetZ)
					.append(',').append(cameraOffsetY).append(')').toString());
		}
	}

	public void wrapAngle(int val) {
		wrapCalls++;
		// Keeps position in 0..16383 and sets the static angleLimit to 97 when val is at most 91.
		position &= 16383;
		if(val<=91)
		angleLimit=97;
	}

	public int getAngle(byte dummy) {
		try {
			getAngleCalls++;
			if(dummy>=-118)angleLimit=56;
			// Returns a wrapped copy and leaves position unchanged.
			return position & 0x3fff;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("kj.C(").append(dummy).append(')').toString());
		}
	}
	public void resetAngle(int position, int dummy) {
		try {
			this.position = position;
			resetCalls++;
			if(dummy>-17)resetAngle(-71,-45);
			// Zero velocity makes the next stepTowards start from rest.
			velocity = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("kj.D(").append(position).append(',').append(dummy).append(')').toString());
		}
	}
}
