/**
 * A model as a toolkit holds it, built by CollisionMap.createVertexBuffer from decoded model data:
 * it can be transformed in place, recoloured, copied for further changes, and drawn through a
 * transform. Angles are 0 to 16383 for a full turn; scales are 128 for 1.0. The flags name the
 * changes a model was built to allow.
 */
public abstract class Model {
	public static int widthMask;
	public static boolean textured;
	public static int modelCounter;
	public static MenuData menu26;

	public abstract Model copy(byte guard, int flags, boolean shareVertices);

	public abstract int getFlags();

	public abstract void applyFlags(int flags);

	public abstract void translate(int x, int y, int z);

	public abstract void rotateX(int angle);

	public abstract void rotateY(int angle);

	public abstract void rotateZ(int angle);

	public abstract void scale(int x, int y, int z);

	public abstract void mirror();

	public abstract void recolor(short from, int to);

	public abstract void retexture(short from, short to);

	public abstract int getAmbient();

	public abstract void setAmbient(int ambient);

	public abstract int getContrast();

	public abstract void setContrast(int contrast);

	public abstract int getHeight();

	public abstract int getModelHeight();

	public abstract void applyColorMode(byte mode, short offset, PaletteTable ground, PaletteTable above, int x, int baseY, int z);

	public abstract LayerState mergeLayers(LayerState shadow);

	public abstract Camera2[] getCameras();

	public abstract Config[] getConfigs();

	public abstract void draw(Camera transform, ModelTransform placement, int flags);

	public abstract void drawOrthographic(Camera transform, ModelTransform placement, int zoom, int flags);

	public abstract boolean intersects(int x, int y, Camera transform, boolean small);

	/** Scratch of the model decoders, dropped with the other caches. */
	public static int[] tempBuffer;
	/** Models held for the loading screen, dropped once it is gone. */
	public static Model[] modelList;

	public abstract int getMinX();

	public abstract int getMaxX();

	public abstract int getMinZ();

	public abstract int getMaxZ();

	/** The model's reach from its origin in the ground plane. */
	public abstract int getSize();

	/**
	 * Joins this model to other placed at offset x, y, z from it where they touch; hideShared hides
	 * the faces the two models have in common (where walls meet).
	 */
	public abstract void merge(Model other, int x, int y, int z, boolean hideShared);

	/** Lets go of what the toolkit keeps for drawing this model beyond its shape. */
	public abstract void release();

	/**
	 * Applies one animation transform of a frame base to the vertices (or, for alpha and colour,
	 * the faces) carrying the given labels: type 0 sets the origin to their centre, 1 translates,
	 * 2 rotates about the origin (x, y, z angles 0-255 for a full turn), 3 scales about the origin
	 * (128 is 1.0), 5 changes face alpha and 7 face colour (hue, saturation, lightness steps).
	 */
	public abstract void transform(int type, int[] labels, int x, int y, int z, boolean transparency);

	/** Starts a new pose: the origin of the transforms goes back to 0, 0, 0. */
	public abstract void resetOrigin();

	/** Moves every vertex through a placement matrix (3x3 rotation 32768 = 1.0, then translation). */
	public abstract void applyMatrix(int[] matrix, int translation);

	public void dispose() {
		release();
	}

	public void resetState() {
		release();
	}

	public Camera2[] getCameraPoints() {
		return getCameras();
	}

	/** Scales by x, y, z (128 is 1.0). */
	public void resize(int x, int y, int z) {
		scale(x, y, z);
	}

	/**
	 * Tilts the model about the x axis (0-16383 for a full turn): the ground shadow takes its
	 * actor's pitch here (ExperienceTable.buildTexturedModel), as the body takes it in rotateX.
	 */
	public void applyScale(int scale) {
		rotateX(scale);
	}

	/** Tilts the model about the z axis: the ground shadow's roll, as the body's rotateZ. */
	public void rotate(int angle) {
		rotateZ(angle);
	}

	/** Poses the model as frame frameId of group. */
	public void applyFrame(int frameId, FlagEntryGroup group, int guard) {
		if (group == null || frameId == -1 || !group.loadEntries((byte) 46)) {
			return;
		}
		FlagEntry frame = group.flagEntries[frameId];
		if (frame != null) {
			resetOrigin();
			applyEntry(frame, null, 0, 0, null, false, true);
		}
	}

	/**
	 * Poses the model between frame frameId of group and frame nextFrameId of nextGroup, cycle of
	 * delay ticks along; the frame's transforms on the same base slots are blended linearly.
	 */
	public void animate(FlagEntryGroup group, boolean transparency, FlagEntryGroup nextGroup, int cycle, int unused1, int unused2, int nextFrameId, int frameId, int delay) {
		FlagEntry frame = frameOf(group, frameId);
		if (frame == null) {
			return;
		}
		resetOrigin();
		applyEntry(frame, frameOf(nextGroup, nextFrameId), cycle, delay, null, false, transparency);
	}

	/**
	 * Poses the model by two sequences at once: the slots the interleave mask marks follow sequence
	 * B, the others sequence A.
	 */
	public void animateBlended(FlagEntryGroup groupA, int cycleA, int cycleB, FlagEntryGroup nextGroupB, int frameIdA, int nextFrameIdB, int nextFrameIdA, boolean transparency, FlagEntryGroup nextGroupA, boolean guard, boolean[] interleave, int delayA, FlagEntryGroup groupB, int delayB, int frameIdB) {
		FlagEntry frameA = frameOf(groupA, frameIdA);
		FlagEntry frameB = frameOf(groupB, frameIdB);
		if (frameA == null || frameB == null || interleave == null) {
			animate(groupA, transparency, nextGroupA, cycleA, 0, 0, nextFrameIdA, frameIdA, delayA);
			return;
		}
		resetOrigin();
		applyEntry(frameA, frameOf(nextGroupA, nextFrameIdA), cycleA, delayA, interleave, false, transparency);
		resetOrigin();
		applyEntry(frameB, frameOf(nextGroupB, nextFrameIdB), cycleB, delayB, interleave, true, transparency);
	}

	/** The parts (bits of ArchiveEntry.vertexParts) the transforms move while animateMasked runs; -1 all. */
	public int partMask = -1;

	/**
	 * Poses the part placed by matrix (one part of a model joined from several, bit mask of the
	 * part mask): the part goes into its own space, takes the frame, and goes back; the other
	 * parts stay as they are.
	 */
	public void animateMasked(int cycle, int mask, int unused, boolean transparency, int guard, int[] matrix, int frameId, FlagEntryGroup group, FlagEntryGroup nextGroup, int nextFrameId, int delay) {
		FlagEntry frame = frameOf(group, frameId);
		if (frame == null) {
			return;
		}
		partMask = mask;
		if (matrix != null) {
			applyMatrix(matrix, 12);
		}
		resetOrigin();
		applyEntry(frame, frameOf(nextGroup, nextFrameId), cycle, delay, null, false, transparency);
		if (matrix != null) {
			int[] inverse = new int[12];
			// the rotation is orthonormal, so its transpose undoes it; then the plain translation
			inverse[0] = matrix[0];
			inverse[1] = matrix[3];
			inverse[2] = matrix[6];
			inverse[3] = matrix[1];
			inverse[4] = matrix[4];
			inverse[5] = matrix[7];
			inverse[6] = matrix[2];
			inverse[7] = matrix[5];
			inverse[8] = matrix[8];
			inverse[9] = matrix[9];
			inverse[10] = matrix[10];
			inverse[11] = matrix[11];
			applyMatrix(inverse, 9);
		}
		partMask = -1;
	}

	public static FlagEntry frameOf(FlagEntryGroup group, int frameId) {
		if (group == null || frameId < 0 || !group.loadEntries((byte) 46) || frameId >= group.flagEntries.length) {
			return null;
		}
		return group.flagEntries[frameId];
	}

	/**
	 * Runs the transforms of frame; a slot that next also moves is blended cycle / delay of the way
	 * to next's values. With interleave given, only the slots whose labels it marks as
	 * interleaveValue are applied (origins always are).
	 */
	public void applyEntry(FlagEntry frame, FlagEntry next, int cycle, int delay, boolean[] interleave, boolean interleaveValue, boolean transparency) {
		EntryBase base = frame.base;
		boolean blend = next != null && next.base == base && delay > 0 && cycle > 0;
		for (int i = 0; i < frame.count; i++) {
			int slot = frame.slots[i];
			int type = base.types[slot];
			int[] labels = base.labels[slot];
			if (interleave != null && type != 0 && !selected(labels, interleave, interleaveValue)) {
				continue;
			}
			int x = frame.deltaX[i];
			int y = frame.deltaY[i];
			int z = frame.deltaZ[i];
			if (blend) {
				for (int j = 0; j < next.count; j++) {
					if (next.slots[j] == slot) {
						if (type == 2) {
							x = blendAngle(x, next.deltaX[j], cycle, delay);
							y = blendAngle(y, next.deltaY[j], cycle, delay);
							z = blendAngle(z, next.deltaZ[j], cycle, delay);
						} else {
							x += (next.deltaX[j] - x) * cycle / delay;
							y += (next.deltaY[j] - y) * cycle / delay;
							z += (next.deltaZ[j] - z) * cycle / delay;
						}
						break;
					}
				}
			}
			transform(type, labels, x, y, z, transparency);
		}
	}

	public static boolean selected(int[] labels, boolean[] interleave, boolean value) {
		for (int label : labels) {
			if (label < interleave.length && interleave[label] == value) {
				return true;
			}
		}
		return false;
	}

	// Blends two angles of 0-255 the short way round.
	public static int blendAngle(int from, int to, int cycle, int delay) {
		int difference = (to - from) & 0xff;
		if (difference > 128) {
			difference -= 256;
		}
		return (from + difference * cycle / delay) & 0xff;
	}

	/**
	 * Queues the change of kind type for interface component uid with value (for kind 13 the
	 * component's model animation, the sequence id in the high 16 bits).
	 */
	public static void applyTransform(int value, int uid, int type) {
		AbstractCacheEntry.sendPacket(value, uid, type);
	}
}
