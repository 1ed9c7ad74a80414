/**
 * A spot-animation (graphic) definition: the effect model and the animation sequence it plays.
 * When animated is set the sequence's movement behaviour applies to the actor carrying the
 * effect (a moving actor may cancel it); followsRotation turns the effect with the actor.
 *
 * Statics: friendCount is the number of entries in the friends/ignore name lists filled by
 * packets 59/62, and pendingTasks the table cleared with the world-map marks.
 */
public class Definition {
	public static int friendCount;
	public static HashTable pendingTasks = new HashTable(16);

	public int id;
	public int sequenceId = -1;
	public boolean animated;
	public boolean followsRotation;
	public int modelId = -1;
	public int scaleXY = 128;
	public int scaleZ = 128;
	/** The turn about the vertical axis, in degrees. */
	public int rotation;
	public int ambient;
	public int contrast;
	public short[] recolorFrom;
	public short[] recolorTo;

	/** The 8 click-cross sprites: 0-3 the yellow (walk) cross, 4-7 the red (action) cross. */
	public static Rasterizer2[] crossSprites;
	/** Unanimated effect models, keyed by definition id and toolkit slot. */
	public static BitReverser modelCache = new BitReverser(64);

	/**
	 * Reads the opcodes up to 0: 1 model, 2 sequence (the actor's movement may cancel it), 4 horizontal
	 * scale, 5 vertical scale, 6 rotation, 7 ambient, 8 contrast, 9 turns with the actor, 40 recolours.
	 */
	public void decode(Stream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-85);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				modelId = stream.readUnsignedShort((byte) 48);
			} else if (opcode == 2) {
				sequenceId = stream.readUnsignedShort((byte) 48);
				animated = true;
			} else if (opcode == 4) {
				scaleXY = stream.readUnsignedShort((byte) 48);
			} else if (opcode == 5) {
				scaleZ = stream.readUnsignedShort((byte) 48);
			} else if (opcode == 6) {
				rotation = stream.readUnsignedShort((byte) 48);
			} else if (opcode == 7) {
				ambient = stream.readUnsignedByte(-85);
			} else if (opcode == 8) {
				contrast = stream.readUnsignedByte(-85);
			} else if (opcode == 9) {
				followsRotation = true;
			} else if (opcode == 40) {
				int count = stream.readUnsignedByte(-85);
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int i = 0; i < count; i++) {
					recolorFrom[i] = (short) stream.readUnsignedShort((byte) 48);
					recolorTo[i] = (short) stream.readUnsignedShort((byte) 48);
				}
			}
		}
	}

	/**
	 * The effect model at frame of the sequence (interpolating to nextFrame by cycle); frame -1 or
	 * no sequence gives the unanimated model. Null while the model file is not loaded.
	 */
	public Model getModel(int flags, CollisionMap toolkit, int frame, byte guard, int nextFrame, int cycle) {
		SequenceDefinition sequence = sequenceId != -1 && frame != -1 ? AnimationCache.getSequence(-8192, sequenceId) : null;
		int modelFlags = flags;
		FlagEntryGroup base = null;
		FlagEntryGroup nextBase = null;
		int frameId = -1;
		int nextFrameId = -1;
		int delay = 0;
		if (sequence != null) {
			modelFlags |= 0x20;
			frameId = sequence.frameIds[frame];
			base = MemoryResourceRequest.getInterface(frameId >>> 16, -16026);
			frameId &= 0xffff;
			if (base != null) {
				if (base.isEntryFlagA((byte) -85, frameId)) {
					modelFlags |= 0x80;
				}
				if (base.isEntryFlagB(255, frameId)) {
					modelFlags |= 0x100;
				}
				if (sequence.usesTransparency) {
					modelFlags |= 0x200;
				}
			}
			if ((sequence.interpolates || LocAnimator.forceUpdate) && nextFrame != -1 && nextFrame < sequence.frameIds.length) {
				nextFrameId = sequence.frameIds[nextFrame];
				delay = sequence.frameDurations[frame];
				nextBase = MemoryResourceRequest.getInterface(nextFrameId >>> 16, -16026);
				nextFrameId &= 0xffff;
			}
		}
		if (scaleXY != 128 || scaleZ != 128) {
			modelFlags |= 0x7;
		}
		if (rotation != 0) {
			modelFlags |= 0x2;
		}
		long key = id | (long) toolkit.slotIndex << 32;
		Model model;
		synchronized (modelCache) {
			model = (Model) modelCache.get(key, 0);
		}
		if (model == null || (model.getFlags() & modelFlags) != modelFlags) {
			if (model != null) {
				modelFlags |= model.getFlags();
			}
			ArchiveEntry mesh;
			synchronized (ModelCache.modelArchive) {
				if (modelId == -1 || !ModelCache.modelArchive.isFileReady(false, modelId, 0)) {
					return null;
				}
				mesh = ModelLoader.load(ModelCache.modelArchive, true, 0, modelId);
			}
			if (mesh == null) {
				return null;
			}
			model = toolkit.createVertexBuffer(mesh, modelFlags | (recolorFrom != null ? 0x2000 : 0), ActorRenderer.lightIntensity, ambient + 64, contrast + 850);
			if (recolorFrom != null) {
				for (int i = 0; i < recolorFrom.length; i++) {
					model.recolor(recolorFrom[i], recolorTo[i]);
				}
			}
			model.applyFlags(modelFlags);
			synchronized (modelCache) {
				modelCache.put((byte) 13, model, key);
			}
		}
		Model result = model.copy((byte) 1, modelFlags, true);
		if (scaleXY != 128 || scaleZ != 128) {
			result.scale(scaleXY, scaleZ, scaleXY);
		}
		if (rotation != 0) {
			result.rotateY(rotation * 16384 / 360);
		}
		if (base != null) {
			result.animate(base, sequence.usesTransparency, nextBase, cycle - 1, 0, 0, nextFrameId, frameId, delay);
		}
		result.applyFlags(flags);
		return result;
	}
}
