/**
 * A Node with a second link pair, so one object can sit in a keyed table through the Node links
 * and in a queue or secondary table through these. idleCount is the secondary key: the reference
 * caches count sweeps since the last use in it.
 */
public class CacheableNode extends Node {
	public CacheableNode next;
	public CacheableNode previous;
	public long idleCount;
	/**
	 * Decoded definitions kept as nodes (ParticleEmitter.clearCaches empties it with the other
	 * definition caches).
	 */
	public static ActorList cache = new ActorList(64);
	/**
	 * Decoded particle-affector definitions (SequenceEffect.loadSequenceDefinition).
	 */
	public static BitReverser entryCache = new BitReverser(64);

	public void release(int guard) {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			previous = null;
			next = null;
		}
	}

	/**
	 * Whether one of this frame's active occluders (ConnectionFlags.visiblePitches, the first
	 * Settings.unused of them, set up by SceneObjectDefinition) hides the point (x, y, z) from the
	 * camera: the point lies beyond the occluder's plane and its line to the camera crosses the
	 * occluder's rectangle. The slopes are the rectangle's edges seen from the camera, per unit of
	 * distance along the plane's axis, with 8 fractional bits.
	 */
	public static boolean isPointVisible(int x, int y, int z) {
		int cameraX = CameraState.cameraX;
		int cameraY = LinkedNodeCache.unusedCounterB;
		int cameraZ = CameraPitch.cameraXOffset;
		for (int i = 0; i < Settings.unused; i++) {
			CameraPitch occluder = ConnectionFlags.visiblePitches[i];
			int distance;
			if (occluder.direction == 1) {
				distance = cameraX - x;
				if (x >= occluder.x1) {
					continue;
				}
			} else if (occluder.direction == 2) {
				distance = x - cameraX;
				if (x <= occluder.x1) {
					continue;
				}
			} else if (occluder.direction == 3) {
				distance = cameraZ - z;
				if (z >= occluder.z1) {
					continue;
				}
			} else if (occluder.direction == 4) {
				distance = z - cameraZ;
				if (z <= occluder.z1) {
					continue;
				}
			} else if (occluder.direction == 5) {
				distance = y - cameraY;
				if (y <= occluder.y1) {
					continue;
				}
			} else {
				continue;
			}
			if (occluder.direction <= 2) {
				if (z >= cameraZ + (occluder.slopeZ1 * distance >> 8) && z <= cameraZ + (occluder.slopeZ2 * distance >> 8)
						&& y >= cameraY + (occluder.slopeY1 * distance >> 8) && y <= cameraY + (occluder.slopeY2 * distance >> 8)) {
					return true;
				}
			} else if (occluder.direction <= 4) {
				if (x >= cameraX + (occluder.slopeX1 * distance >> 8) && x <= cameraX + (occluder.slopeX2 * distance >> 8)
						&& y >= cameraY + (occluder.slopeY1 * distance >> 8) && y <= cameraY + (occluder.slopeY2 * distance >> 8)) {
					return true;
				}
			} else if (x >= cameraX + (occluder.slopeX1 * distance >> 8) && x <= cameraX + (occluder.slopeX2 * distance >> 8)
					&& z >= cameraZ + (occluder.slopeZ1 * distance >> 8) && z <= cameraZ + (occluder.slopeZ2 * distance >> 8)) {
				return true;
			}
		}
		return false;
	}
}
