/**
 * A player actor, held in the 2048-slot player table (ImageCache.images) with the local player at
 * 2047: its display name, team and placement. Its model is built from the player's appearance.
 */
public class PlayerEntity extends Entity {
	/** The look decoded from the last appearance block; null until the first one arrives. */
	public PlayerAppearance appearance;
	public String displayName;
	/** The account name (ignore and friend lists match it); displayName is the name shown. */
	public String name;
	public int team;
	/** The movement sound ids from the appearance: default, while inactive, walking group, standing group (DebugCommands.selectFrame). */
	public int baseFrame = -1;
	public int overrideValue = -1;
	public int normalFrame = -1;
	public int altFrame = -1;
	/** The body model last built from the appearance; dropped when the models are released. */
	public Model appearanceModel;
	/** The game cycle of the last player update that listed this player. */
	public int lastUpdateCycle;
	/** How many sound effects this player has queued. */
	public int effectCount;
	/** The volume and range (in tiles) of the player's ambient sound. */
	public int soundVolume;
	public int soundRange;

	/** The name shown for this player (chat, menus). */
	public String getDisplayName(int guard, boolean plain) {
		return displayName;
	}

	/** The account name, or the shown name while the account name is not known. */
	public String getTitledName(int guard, boolean full) {
		return name != null ? name : displayName;
	}

	/** Places the player on the given level and local tile, walking there unless force is set. */
	public void moveTo(int plane, int y, boolean force, int x, int guard) {
		setPathPosition(plane, getMoveSpeed(-30129), x, y, force, (byte) 127);
	}

	/**
	 * Reads the appearance block: flags (bit 0 female), team, the NPC shown instead (0xffff none), the
	 * 12 slot model ids (0xffff empty), the recolour pairs, the render animation (0xffff default),
	 * the four movement sound ids (0xffff none), the sound volume and range, the shown and the account name.
	 */
	public void decodeAppearance(Stream stream, int guard) {
		int flags = stream.readUnsignedByte(-85);
		team = stream.readUnsignedByte(-85);
		int npcId = readId(stream);
		int[] looks = new int[12];
		for (int i = 0; i < looks.length; i++) {
			looks[i] = readId(stream);
		}
		int recolorCount = stream.readUnsignedByte(-85);
		short[] recolorFrom = null;
		short[] recolorTo = null;
		if (recolorCount > 0) {
			recolorFrom = new short[recolorCount];
			recolorTo = new short[recolorCount];
			for (int i = 0; i < recolorCount; i++) {
				recolorFrom[i] = (short) stream.readUnsignedShort((byte) 48);
				recolorTo[i] = (short) stream.readUnsignedShort((byte) 48);
			}
		}
		int renderAnimationId = readId(stream);
		baseFrame = readId(stream);
		overrideValue = readId(stream);
		normalFrame = readId(stream);
		altFrame = readId(stream);
		soundVolume = stream.readUnsignedByte(-85);
		soundRange = stream.readUnsignedByte(-85);
		displayName = stream.readString(false);
		name = stream.readString(false);
		if (appearance == null) {
			appearance = new PlayerAppearance();
		}
		long oldHash = appearance.hash;
		appearance.set(looks, npcId, renderAnimationId, recolorFrom, recolorTo, (flags & 0x1) != 0);
		if (oldHash != appearance.hash) {
			appearanceModel = null;
		}
	}

	private static int readId(Stream stream) {
		int id = stream.readUnsignedShort((byte) 48);
		return id == 65535 ? -1 : id;
	}

	/** Whether an appearance has been received, so the player can be drawn and listed. */
	public boolean isReady(int guard) {
		return appearance != null;
	}

	/** The NPC definition the player is shown as, or null. */
	public SceneObjectDefinition getTransform() {
		if (appearance == null || appearance.npcId == -1) {
			return null;
		}
		return AnimatedSceneLoc.loadDefinition(appearance.npcId, (byte) -111);
	}

	@Override
	public int computeOffset(int guard) {
		return lowerBound;
	}

	@Override
	public int getSequenceId(int guard) {
		SceneObjectDefinition npc = getTransform();
		if (npc != null) {
			return npc.animationId;
		}
		return appearance == null ? -1 : appearance.renderAnimationId;
	}

	/** The map icon sprite: a player has one only while shown as an NPC that has one. */
	@Override
	public int getBaseSequenceId(int guard) {
		SceneObjectDefinition npc = getTransform();
		return npc == null ? -1 : npc.ambientSoundId;
	}

	@Override
	public void render(CollisionMap collisionMap, byte check) {
		if (appearance != null && (modelDirty || buildModel((byte) -101, 0, collisionMap))) {
			updateModel(modelDirty, models, collisionMap, -43);
		}
	}

	@Override
	public boolean isValid(boolean flag) {
		return false;
	}

	@Override
	public void linkNeighbour(boolean flag, byte check, int offsetY, int offsetX, ClipGrid other, int offsetZ,
			CollisionMap collisionMap) {
		throw new IllegalStateException();
	}

	@Override
	public void resetState(int check) {
		throw new IllegalStateException();
	}

	/** Builds the body (models[0]) and the spot animation (models[1]); false while not loadable. */
	public boolean buildModel(byte check, int flags, CollisionMap collisionMap) {
		int baseFlags = flags;
		AnimationData renderAnimation = getSequence(4);
		SequenceDefinition primarySequence = null;
		if (idleAnimationId != -1 && combatLevel == 0) {
			primarySequence = AnimationCache.getSequence(-8192, idleAnimationId);
		}
		SequenceDefinition secondarySequence = null;
		if (emoteDuration != -1 && (!updating || primarySequence == null)) {
			secondarySequence = AnimationCache.getSequence(-8192, emoteDuration);
		}
		int offset = renderAnimation.ambientOffset;
		int size = renderAnimation.ambientSize;
		if (offset != 0 || size != 0 || renderAnimation.ambientDelay != 0 || renderAnimation.ambientFlags != 0) {
			flags |= 7;
		}
		Model body = appearance.buildModel(1, mapHeights, collisionMap, currentHealth, secondarySequence, primarySequence,
				true, spawnDelay, targetX, graphicsOffset, flags, pendingSequence, interactionTarget);
		if (body == null) {
			return false;
		}
		models[0] = body;
		appearanceModel = body;
		lowerBound = body.getHeight();
		applyRotation((byte) -119, body);
		int rotation = facing.getAngle((byte) -121);
		projectedHeight = 0;
		roll = 0;
		pitch = 0;
		if (offset == 0 && size == 0) {
			computeScreenBounds(getMoveSpeed(-30129) << 7, (byte) -33, getMoveSpeed(-30129) << 7, rotation);
		} else {
			computeScreenBounds(size, (byte) -33, offset, rotation);
			if (pitch != 0) {
				body.rotateX(pitch);
			}
			if (roll != 0) {
				body.rotateZ(roll);
			}
			if (projectedHeight != 0) {
				body.translate(0, projectedHeight, 0);
			}
		}
		models[1] = null;
		if (spotAnimationId != -1 && tintValue != -1) {
			Definition definition = DefinitionCache.getDefinition(spotAnimationId, 4096);
			Model model = definition.getModel(baseFlags | (definition.followsRotation ? 7 : 2), collisionMap,
					tintValue, (byte) -32, lastTargetId, emoteId);
			if (model != null) {
				model.translate(0, -sequenceFrame, 0);
				if (definition.followsRotation && (offset != 0 || size != 0)) {
					if (pitch != 0) {
						model.rotateX(pitch);
					}
					if (roll != 0) {
						model.rotateZ(roll);
					}
					if (projectedHeight != 0) {
						model.translate(0, projectedHeight, 0);
					}
				}
				models[1] = model;
			}
		}
		models[2] = null;
		return true;
	}

	@Override
	public RenderJob buildModel(byte check, CollisionMap collisionMap) {
		if (appearance == null || !buildModel((byte) -124, 1024, collisionMap)) {
			return null;
		}
		Camera camera = collisionMap.getMaterial();
		int rotation = facing.getAngle((byte) -121);
		camera.setRotationY(rotation);
		camera.translate(fineX, heightOffset, fineY);
		RenderJob placeholder = ScreenBoundsPool.obtain(models.length, 21534);
		if (tracker != null) {
			AnimationFrame frame = tracker.getBank();
			collisionMap.drawBatch(models, frame, camera, placeholder == null ? null : placeholder.bounds, 0);
		} else {
			collisionMap.drawBatchSimple(models, camera, placeholder != null ? placeholder.bounds : null, 0);
		}
		updateModel(false, models, collisionMap, -86);
		return placeholder;
	}

	@Override
	public boolean pick(int x, CollisionMap collisionMap, int check, int y) {
		if (appearance == null || !buildModel((byte) -101, 65536, collisionMap)) {
			return false;
		}
		Camera camera = collisionMap.getMaterial();
		camera.setRotationY(facing.getAngle((byte) -127));
		camera.translate(fineX, heightOffset, fineY);
		for (int index = 0; index < models.length; index++) {
			if (models[index] != null && models[index].intersects(x, y, camera, true)) {
				return true;
			}
		}
		return false;
	}
}
