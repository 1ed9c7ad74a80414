/**
 * An animation sequence: the frames (frame-set group in the high 16 bits of each id, frame in the
 * low 16), how long each is shown, how it loops, how it yields to movement and to other sequences,
 * and the sounds played on its frames. Decoded from the sequence archive by opcode.
 */
public class SequenceDefinition extends CacheableNode {
	public static Archive sequenceArchive;
	/**
	 * The game tick of the last stat, inventory or run-energy update from the server.
	 */
	public static int lastUpdateTick;

	public int id;
	public int[] frameIds;
	public int[] frameDurations;
	/**
	 * Frames stepped back when the end is passed; -1 (the default) steps forward past the end,
	 * which ends the sequence.
	 */
	public int loopOffset = -1;
	public int loopLimit = 99;
	/**
	 * Skeleton groups the first sequence of a blend animates; the rest follow the second.
	 */
	public boolean[] interleaveMask;
	public boolean interpolates = true;
	public boolean usesTransparency;
	public boolean looping;
	public boolean persistent;
	public boolean immediate;
	/**
	 * Precedence against another sequence: a lower value does not replace a higher one.
	 */
	public int sortOrder = 5;
	/**
	 * What starting the sequence that already plays does: 0 keeps it, 1 restarts it, 2 rewinds its
	 * frame counter.
	 */
	public int replayMode;
	public int priority;
	/**
	 * Behaviour while the actor moves: 1 delays the start, 3 cancels it.
	 */
	public int type;
	public int moveBehaviour;
	public int mode;
	/**
	 * 0: the actor stands still while it plays and the actor has a path; frameSkip is the same
	 * when it has none.
	 */
	public int replayFrames = -1;
	public int frameSkip = -1;
	/**
	 * Per frame the packed sound entries: sound id above bit 8, repeats in bits 5 to 7 and the
	 * delay in the low 5 bits; extra entries are random alternatives.
	 */
	public int[][] frameSounds;

	public void decode(Stream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-108);
			if (opcode == 0) {
				break;
			}
			decodeOpcode(stream, opcode);
		}
	}

	public void decodeOpcode(Stream stream, int opcode) {
		if (opcode == 1) {
			int count = stream.readUnsignedShort((byte) 48);
			frameDurations = new int[count];
			frameIds = new int[count];
			for (int i = 0; i < count; i++) {
				frameDurations[i] = stream.readUnsignedShort((byte) 48);
			}
			for (int i = 0; i < count; i++) {
				frameIds[i] = stream.readInt(3641);
			}
		} else if (opcode == 2) {
			loopOffset = stream.readUnsignedShort((byte) 48);
		} else if (opcode == 3) {
			int count = stream.readUnsignedByte(-108);
			interleaveMask = new boolean[256];
			for (int i = 0; i < count; i++) {
				interleaveMask[stream.readUnsignedByte(-108)] = true;
			}
		} else if (opcode == 4) {
			interpolates = false;
		} else if (opcode == 5) {
			sortOrder = stream.readUnsignedByte(-108);
		} else if (opcode == 6) {
			loopLimit = stream.readUnsignedByte(-108);
		} else if (opcode == 7) {
			replayFrames = stream.readUnsignedByte(-108);
		} else if (opcode == 8) {
			frameSkip = stream.readUnsignedByte(-108);
		} else if (opcode == 9) {
			replayMode = stream.readUnsignedByte(-108);
		} else if (opcode == 10) {
			priority = stream.readUnsignedByte(-108);
		} else if (opcode == 11) {
			type = stream.readUnsignedByte(-108);
		} else if (opcode == 12) {
			moveBehaviour = stream.readUnsignedByte(-108);
		} else if (opcode == 13) {
			mode = stream.readUnsignedByte(-108);
		} else if (opcode == 14) {
			int count = stream.readUnsignedShort((byte) 48);
			frameSounds = new int[count][];
			for (int i = 0; i < count; i++) {
				int entries = stream.readUnsignedByte(-108);
				if (entries > 0) {
					frameSounds[i] = new int[entries];
					for (int j = 0; j < entries; j++) {
						frameSounds[i][j] = stream.readMedium(false);
					}
				}
			}
		} else if (opcode == 15) {
			usesTransparency = true;
		} else if (opcode == 16) {
			looping = true;
		} else if (opcode == 17) {
			persistent = true;
		} else if (opcode == 18) {
			immediate = true;
		}
	}
	/**
	 * The model flags a model must carry to be posed at frame and tweened toward nextFrame (-1:
	 * none): 0x20 vertex positions, 0x80 alpha, 0x100 colours, 0x200 transparency. 0 while the
	 * frame group is not loaded.
	 */
	public int getRequiredFlags(int nextFrame, int frame, int guard, boolean unused) {
		int frameId = frameIds[frame];
		FlagEntryGroup base = MemoryResourceRequest.getInterface(frameId >>> 16, -16026);
		if (base == null) {
			return 0;
		}
		frameId &= 0xffff;
		boolean alpha = base.isEntryFlagA((byte) -85, frameId);
		boolean colour = base.isEntryFlagB(255, frameId);
		if ((interpolates || LocAnimator.forceUpdate) && nextFrame != -1 && nextFrame < frameIds.length) {
			int nextFrameId = frameIds[nextFrame];
			FlagEntryGroup nextBase = MemoryResourceRequest.getInterface(nextFrameId >>> 16, -16026);
			if (nextBase != null) {
				nextFrameId &= 0xffff;
				alpha |= nextBase.isEntryFlagA((byte) -85, nextFrameId);
				colour |= nextBase.isEntryFlagB(255, nextFrameId);
			}
		}
		int flags = 0x20;
		if (alpha) {
			flags |= 0x80;
		}
		if (colour) {
			flags |= 0x100;
		}
		if (usesTransparency) {
			flags |= 0x200;
		}
		return flags;
	}

	/** getRequiredFlags as the model builders of ExperienceTable name it. */
	public int getModelFlags(int nextFrame, int frame, int guard, boolean unused) {
		return getRequiredFlags(nextFrame, frame, guard, unused);
	}

	/**
	 * A copy of model (with flags) posed at frame, tweened toward nextFrame by cycle ticks of the
	 * frame's duration when the sequence interpolates; a plain copy while the frame group is not
	 * loaded.
	 */
	public Model pose(Model model, int frame, int nextFrame, int cycle, int flags) {
		int frameId = frameIds[frame];
		FlagEntryGroup base = MemoryResourceRequest.getInterface(frameId >>> 16, -16026);
		Model posed = model.copy((byte) 3, flags, true);
		if (base == null) {
			return posed;
		}
		frameId &= 0xffff;
		FlagEntryGroup nextBase = null;
		int nextFrameId = -1;
		int delay = 0;
		if ((interpolates || LocAnimator.forceUpdate) && nextFrame != -1 && nextFrame < frameIds.length) {
			nextFrameId = frameIds[nextFrame];
			delay = frameDurations[frame];
			int nextGroup = nextFrameId >>> 16;
			nextBase = nextGroup == frameIds[frame] >>> 16 ? base : MemoryResourceRequest.getInterface(nextGroup, -16026);
			nextFrameId &= 0xffff;
		}
		posed.animate(base, usesTransparency, nextBase, cycle - 1, 0, 0, nextFrameId, frameId, delay);
		return posed;
	}

	/** A loc's model posed at frame (SceneryDefinition.buildModel). */
	public Model animate(int frame, int nextFrame, int rotation, int cycle, int flags, byte guard, int check, Model model) {
		return pose(model, frame, nextFrame, cycle, flags);
	}

	/** An NPC's model posed at frame (SceneObjectDefinition). */
	public Model applyTo(int guard, int nextFrame, int flags, int frame, Model model, int cycle) {
		return pose(model, frame, nextFrame, cycle, flags);
	}

	/** An interface model posed at frame (CacheHandle.loadModel). */
	public Model applyFrame(Model model, int frame, int nextFrame, int cycle, int flags) {
		return pose(model, frame, nextFrame, cycle, flags);
	}

	/**
	 * Draws the world-map overview (interface client code 1401) into the component at x, y: the
	 * whole map area scaled to width by height, with the part the world map shows (MapLeftState,
	 * MapTopState, MapWidthState and MapViewport, set as DefinitionDecoder.drawOverlay draws)
	 * outlined. Nothing is drawn while the area's terrain is not built.
	 */
	public static void drawAreaOverlay(int width, CollisionMap surface, int guard, int x, int height, int y) {
		if (CameraZoomState.terrainChunks == null || CameraZoomState.width <= 0 || CameraZoomState.height <= 0) {
			return;
		}
		int left = CameraZoomState.originX;
		int bottom = CameraZoomState.originY;
		CameraZoomState.setBounds(left, bottom + CameraZoomState.height, left + CameraZoomState.width, bottom, x, y, x + width, y + height);
		CameraZoomState.render(surface);
		int viewLeft = CameraZoomState.toScreenX(left + MapLeftState.left);
		int viewRight = CameraZoomState.toScreenX(left + MapLeftState.left + MapWidthState.width);
		int viewTop = CameraZoomState.toScreenY(bottom + MapTopState.top + MapViewport.height);
		int viewBottom = CameraZoomState.toScreenY(bottom + MapTopState.top);
		surface.drawRect(viewLeft, viewTop, viewRight - viewLeft, viewBottom - viewTop, 0xffff0000);
	}
}
