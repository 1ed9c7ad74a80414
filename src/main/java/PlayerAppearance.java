/**
 * A player's look, decoded from the appearance block of the player update (PlayerEntity.decodeAppearance):
 * the body and worn models, their recolours, and an optional NPC the player is shown as. Builds the
 * player's body model, animated by up to two sequences like an NPC definition's model.
 */
public class PlayerAppearance {
	/** Unanimated body models, keyed by the appearance hash and the toolkit slot. */
	public static BitReverser modelCache = new BitReverser(260);
	/** The model ids of the 12 body and equipment slots; -1 for an empty slot. */
	public int[] looks = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	public short[] recolorFrom;
	public short[] recolorTo;
	public boolean female;
	/** The five body colour choices (hair, torso, legs, feet, skin). */
	public int[] colors = new int[5];
	/** The NPC the player is shown as, or -1. */
	public int npcId = -1;
	/** The render animation (stand, walk, run and turn sequences), or -1 for the default one. */
	public int renderAnimationId = -1;
	/** Identifies the look: equal looks share one cached body model. */
	public long hash;

	/** Sets the look and recomputes its hash. */
	public void set(int[] looks, int npcId, int renderAnimationId, short[] recolorFrom, short[] recolorTo, boolean female) {
		if (looks != null) {
			this.looks = looks;
		}
		this.npcId = npcId;
		this.renderAnimationId = renderAnimationId;
		this.recolorFrom = recolorFrom;
		this.recolorTo = recolorTo;
		this.female = female;
		updateHash();
	}

	/**
	 * Sets the look from the body colour choices: looks null gives an empty body (every slot -1),
	 * as the default look after logout.
	 */
	public void method1570(int[] looks, byte guard, int npcId, int renderAnimationId, int[] colors, boolean female) {
		if (looks == null) {
			looks = new int[12];
			java.util.Arrays.fill(looks, -1);
		}
		this.colors = colors;
		set(looks, npcId, renderAnimationId, null, null, female);
	}

	public void updateHash() {
		long h = npcId + 1L;
		for (int i = 0; i < colors.length; i++) {
			h = h * 31L + colors[i];
		}
		for (int i = 0; i < looks.length; i++) {
			h = h * 31L + (looks[i] + 1);
		}
		if (recolorTo != null) {
			for (int i = 0; i < recolorTo.length; i++) {
				h = h * 31L + (recolorFrom[i] & 0xffff);
				h = h * 31L + (recolorTo[i] & 0xffff);
			}
		}
		hash = (h << 1) | (female ? 1 : 0);
	}

	/**
	 * The body model with sequence A at frameA (interpolating to nextFrameA by cycleA) and sequence B
	 * at frameB (to nextFrameB by cycleB); heights are the actor's queued effect animations, used when
	 * the player is shown as an NPC. Null while a model file is not loaded yet.
	 */
	public Model buildModel(int guard, MapHeight[] heights, CollisionMap toolkit, int cycleA, SequenceDefinition sequenceB, SequenceDefinition sequenceA, boolean cacheable, int frameA, int frameB, int cycleB, int flags, int nextFrameB, int nextFrameA) {
		if (npcId != -1) {
			SceneObjectDefinition npc = AnimatedSceneLoc.loadDefinition(npcId, (byte) -111);
			if (npc == null) {
				return null;
			}
			return npc.buildModel(cycleB, nextFrameB, cycleA, flags, sequenceB, toolkit, nextFrameA, frameA, sequenceA, heights, 1663604207, frameB);
		}
		int modelFlags = flags;
		boolean animated = sequenceA != null || sequenceB != null;
		FlagEntryGroup baseA = null;
		FlagEntryGroup nextBaseA = null;
		int frameIdA = -1;
		int nextFrameIdA = -1;
		int delayA = 0;
		FlagEntryGroup baseB = null;
		FlagEntryGroup nextBaseB = null;
		int frameIdB = -1;
		int nextFrameIdB = -1;
		int delayB = 0;
		if (animated) {
			modelFlags |= 0x20;
			boolean flagA = false;
			boolean flagB = false;
			boolean transparent = false;
			if (sequenceA != null && frameA >= 0) {
				frameIdA = sequenceA.frameIds[frameA];
				baseA = MemoryResourceRequest.getInterface(frameIdA >>> 16, -16026);
				frameIdA &= 0xffff;
				if (baseA != null) {
					flagA |= baseA.isEntryFlagA((byte) -85, frameIdA);
					flagB |= baseA.isEntryFlagB(255, frameIdA);
					transparent |= sequenceA.usesTransparency;
				}
				if ((sequenceA.interpolates || LocAnimator.forceUpdate) && nextFrameA != -1 && nextFrameA < sequenceA.frameIds.length) {
					nextFrameIdA = sequenceA.frameIds[nextFrameA];
					delayA = sequenceA.frameDurations[frameA];
					nextBaseA = MemoryResourceRequest.getInterface(nextFrameIdA >>> 16, -16026);
					nextFrameIdA &= 0xffff;
					if (nextBaseA != null) {
						flagA |= nextBaseA.isEntryFlagA((byte) -85, nextFrameIdA);
						flagB |= nextBaseA.isEntryFlagB(255, nextFrameIdA);
					}
				}
			}
			if (sequenceB != null && frameB >= 0) {
				frameIdB = sequenceB.frameIds[frameB];
				baseB = MemoryResourceRequest.getInterface(frameIdB >>> 16, -16026);
				frameIdB &= 0xffff;
				if (baseB != null) {
					flagA |= baseB.isEntryFlagA((byte) -85, frameIdB);
					flagB |= baseB.isEntryFlagB(255, frameIdB);
					transparent |= sequenceB.usesTransparency;
				}
				if ((sequenceB.interpolates || LocAnimator.forceUpdate) && nextFrameB != -1 && nextFrameB < sequenceB.frameIds.length) {
					nextFrameIdB = sequenceB.frameIds[nextFrameB];
					delayB = sequenceB.frameDurations[frameB];
					nextBaseB = MemoryResourceRequest.getInterface(nextFrameIdB >>> 16, -16026);
					nextFrameIdB &= 0xffff;
					if (nextBaseB != null) {
						flagA |= nextBaseB.isEntryFlagA((byte) -85, nextFrameIdB);
						flagB |= nextBaseB.isEntryFlagB(255, nextFrameIdB);
					}
				}
			}
			if (flagA) {
				modelFlags |= 0x80;
			}
			if (flagB) {
				modelFlags |= 0x100;
			}
			if (transparent) {
				modelFlags |= 0x200;
			}
		}
		long key = hash ^ (long) toolkit.slotIndex << 59;
		Model model = null;
		if (cacheable) {
			synchronized (modelCache) {
				model = (Model) modelCache.get(key, 0);
			}
		}
		if (model == null || (modelFlags & model.getFlags()) != modelFlags) {
			if (model != null) {
				modelFlags |= model.getFlags();
			}
			ArchiveEntry[] parts = new ArchiveEntry[looks.length];
			int count = 0;
			synchronized (ModelCache.modelArchive) {
				for (int i = 0; i < looks.length; i++) {
					if (looks[i] != -1 && !ModelCache.modelArchive.isFileReady(false, looks[i], 0)) {
						return null;
					}
				}
				for (int i = 0; i < looks.length; i++) {
					if (looks[i] != -1) {
						ArchiveEntry part = ModelLoader.load(ModelCache.modelArchive, true, 0, looks[i]);
						if (part != null) {
							parts[count++] = part;
						}
					}
				}
			}
			ArchiveEntry mesh = count == 1 ? parts[0] : new ArchiveEntry(parts, count);
			model = toolkit.createVertexBuffer(mesh, modelFlags | (recolorFrom != null ? 0x2000 : 0), ActorRenderer.lightIntensity, 64, 850);
			if (recolorFrom != null) {
				for (int i = 0; i < recolorFrom.length; i++) {
					model.recolor(recolorFrom[i], recolorTo[i]);
				}
			}
			model.applyFlags(modelFlags);
			if (cacheable) {
				synchronized (modelCache) {
					modelCache.put((byte) 13, model, key);
				}
			}
		}
		Model result = model.copy((byte) 1, modelFlags, true);
		if (!animated) {
			result.applyFlags(flags);
			return result;
		}
		if (baseA != null && baseB != null) {
			result.animateBlended(baseA, cycleA - 1, cycleB - 1, nextBaseB, frameIdA, nextFrameIdB, nextFrameIdA, sequenceB.usesTransparency | sequenceA.usesTransparency, nextBaseA, true, sequenceA.interleaveMask, delayA, baseB, delayB, frameIdB);
		} else if (baseA != null) {
			result.animate(baseA, sequenceA.usesTransparency, nextBaseA, cycleA - 1, 0, 0, nextFrameIdA, frameIdA, delayA);
		} else if (baseB != null) {
			result.animate(baseB, sequenceB.usesTransparency, nextBaseB, cycleB - 1, 0, 0, nextFrameIdB, frameIdB, delayB);
		}
		result.applyFlags(flags);
		return result;
	}
}
