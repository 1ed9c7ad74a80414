/**
 * Abstract actor base that keeps an entity's tile path, fine position, facing and lean angles, hit
 * splats and an optional particle tracker, and derives render bounds and ground tilt from them.
 * Subclasses supply sequence ids; getSequence turns them into AnimationData, which moveStep and
 * getSpeedBonus read for turn rates, lean limits and a bonus value. setPathPosition either pushes
 * a nearby tile onto the pathX/pathY history or snaps the fine coordinates to a new tile.
 * updateBounds turns the fine coordinates into tile bounds, which updateModel hands to the
 * tracker. The static methods draw a clipped rectangle, clear the localized label sets and load
 * cached object definitions; most methods bump a static call counter and wrap runtime exceptions
 * with a tag and their arguments.
 */
public abstract class Entity extends Renderable {

	/** The sprite group id of "floorshadows" (the shadow sprites drawn under actors). */
	public static int floorShadows;

	public int lastTargetId;

	public boolean updating;

	public int stepTimer = 0;

	/**
	 * Turn rate moveStep uses when the current sequence gives none (ambientSoundIdE is 0); set to
	 * 256 by the constructor.
	 */
	public int defaultTurnRate;

	public static int drawCounter;

	public int currentHealth;

	public static int moveSpeedCounter;

	public boolean visible;

	public int turnState;

	public boolean turning = false;

	public static int roundCounter;

	public static int speedQueryCount;

	public int secondaryMinTarget;

	public int xpGained;

	public static int loadCounter;

	public int projectedHeight;

	/**
	 * Expiry ticks of the four hit-splat slots; a slot is free once its expiry is at or before the
	 * current tick (see addHitSplat).
	 */
	public int[] hitSplatExpiry;

	public int spawnDelay = 0;

	public static int attachCounter;

	public int emoteDuration;

	public static int faceCounter;

	public int idleTicks;

	public MapHeight[] mapHeights;

	public static int updateCounter;

	public int roll;

	public String overheadText;

	public int healthTicks;

	public int pitch;

	public Settings2 facing;

	public int minTarget;

	public static int positionCounter;

	public int healthWidth;

	public int emoteId;

	public static int rotateCounter;

	public static int stepCounter;

	public int pendingSequence;

	public int trailingOffset;

	public int spotAnimationId;

	public int queuedSequence;

	public boolean locked;

	public int moveStartTick;

	public static int sequenceLookupCount;

	public static int boundsCounter;

	public static int heightCounter;

	/**
	 * Parallel to hitSplatExpiry and hitSplatValues: slot i of all three arrays describes one
	 * splat.
	 */
	public int[] hitSplatTypes;

	public static int finalizeCount;

	public int sequenceFrame;

	public static int resetCounter;

	public int hitCount;

	public int shadowLevel;

	public static int modelCounter;

	public int animationSpeed;

	public int minStepValue;

	public int animationTick;

	/**
	 * Starts at -32768, which getSpeedBonus treats as unset and answers with 200 instead of
	 * negating it.
	 */
	public int lowerBound;

	public int[] hitSplatValues;

	public int interactionTarget;

	public int graphicsOffset;

	public int scaleX;

	public int maxHealth;

	public int combatLevel;

	public int hitSplatCount;

	public int scaleY;
	/** The timed effect's flag (bit 15 of its packed duration). */
	public boolean reversed;
	/** The actor plays its inactive movement sound (DebugCommands.selectFrame, SceneRenderer.renderEntities state 0). */
	public boolean inactive;
	/** Colour and effect of the overhead chat text. */
	public int textColour;
	public int textEffect;
	/** A forced move: from (moveStartX, moveStartY) to (moveEndX, moveEndY) between cycles waypointIndex and animationTick, facing moveDirection. */
	public int moveStartX;
	public int moveStartY;
	public int moveEndX;
	public int moveEndY;
	public int moveDirection;
	/** Index and count of the path steps taken by the forced move. */
	public int stepIndex;
	public int stepCount;
	/** The model colour overlay (block 0x20): its packed id and value. */
	public int overlayId;
	public int overlayValue;

	public static int hitCounter;

	public int tintValue;

	public int baseLevel;

	public int interactionDistance;

	public static int moveCounter;

	public int orientationMode;

	public int targetX;

	public int lastDirection;

	public int moveSpeed;

	public int targetAngle;

	public int faceTarget;

	public int lastAnimation;

	public int sizeLevel;

	public int groupId;

	public static int idleCounter;

	public int spriteIndex;

	public static ClanChatStrings hiddenStrings = new ClanChatStrings("Hidden", "Versteckt", "Cach\u00e9", "Oculto");

	public static ClanChatStrings moreOptionsStrings = new ClanChatStrings(" more options", " weitere Optionen",
			" autres options", " mais op\u00e7\u00f5es");

	public static int spawnCounter;

	public Settings2 rollAngle;

	public Settings2 tiltAngle;

	public SpriteProvider pathHandler;

	public int targetY;

	public int anchorMinTileX;

	public int bodyHeight;

	public int queueSize;

	public int anchorMaxTileX;

	/**
	 * Tile path history with the newest tile at index 0; setPathPosition shifts older entries up,
	 * keeping at most ten entries.
	 */
	public int[] pathY;

	public ParticleSystem tracker;

	public int pathIndex;

	public int pathStepCount;

	/**
	 * Per-entry flags moved alongside pathX and pathY; setPathPosition writes 1 for each newly
	 * pushed tile.
	 */
	public byte[] pathFlags;

	public int waypointIndex;

	public int tileOffset;

	public Model[] models;

	public int anchorMinTileY;

	public int idleAnimationId;

	public int pathLength;

	public boolean modelDirty;

	public int anchorMaxTileY;

	public int[] pathX;
	/** The same arrays as pathX and pathY (the tile path, [0] the current tile). */
	public int[] locX;
	public int[] locY;

	/**
	 * The superclass gets all-zero arguments; every field with a non-zero or non-null default is
	 * set below.
	 */
	public Entity() {
		super(0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
		defaultTurnRate = 256;
		xpGained = 0;
		hitSplatExpiry = new int[4];
		updating = false;
		idleTicks = 0;
		visible = true;
		emoteId = 0;
		overheadText = null;
		moveStartTick = 0;
		pitch = 0;
		pendingSequence = -1;
		mapHeights = new MapHeight[12];
		minTarget = -1000;
		roll = 0;
		spotAnimationId = -1;
		animationSpeed = 0;
		hitSplatTypes = new int[4];
		interactionTarget = -1;
		hitCount = 0;
		combatLevel = 0;
		lastTargetId = -1;
		interactionDistance = -1;
		projectedHeight = 0;
		maxHealth = 100;
		hitSplatCount = 0;
		lowerBound = -32768;
		emoteDuration = -1;
		targetX = 0;
		locked = false;
		moveSpeed = 1;
		tintValue = 0;
		baseLevel = 0;
		sizeLevel = 0;
		shadowLevel = 0;
		lastAnimation = -1;
		hitSplatValues = new int[4];
		secondaryMinTarget = -1000;
		queuedSequence = -1;
		faceTarget = 0;
		orientationMode = 0;
		facing = new Settings2();
		rollAngle = new Settings2();
		tiltAngle = new Settings2();
		queueSize = 0;
		pathIndex = 0;
		tileOffset = 0;
		pathY = new int[10];
		modelDirty = false;
		models = new Model[3];
		pathX = new int[10];
		// Aliases, not copies, so any write through pathX/pathY is seen through locX/locY.
		locX = pathX;
		locY = pathY;
		pathLength = 0;
		pathStepCount = 0;
		pathFlags = new byte[10];
		waypointIndex = 0;
	}

	@Override
	public void updateBounds(int mode) {
		updateCounter++;
		// Half the footprint in fine units: moveSpeed 1 gives 60, moveSpeed 2 gives 124.
		int halfExtent = -4 + 64 * moveSpeed;
		// Java uses only the low five bits of a shift count, so these large constants act as small
		// shifts from fine units to tile units.
		minTileY = (short) (fineY + -halfExtent >> -49557529);
		maxTileY = (short) (halfExtent + fineY >> 1894304807);
		// Only mode 0 recomputes the X bounds and the extra widening; any other mode, as resetPath
		// passes, refreshes the Y bounds alone.
		if (mode == 0) {
			minTileX = (short) (fineX + -halfExtent >> -1165117785);
			maxTileX = (short) (fineX + halfExtent >> -587094489);
			if (turning) {
				// The ~ comparisons below are plain ranges: maxTileY grows for angles 5121–11263,
				// minTileY drops above 13312 or below 3072, maxTileX grows for 9217–15359 and
				// minTileX drops for 1025–7167.
				int angle = facing.getAngle((byte) -121);
				if (~angle < -5121 && ~angle > -11265)
					maxTileY++;
				if (~angle < -13313 || ~angle > -3073)
					minTileY--;
				if (angle > 9216 && ~angle > -15361)
					maxTileX++;
				if (angle > 1024 && angle < 7168)
					minTileX--;
			}
			// With a path handler present, the bounds widen to also cover the anchor box; they are
			// never narrowed here.
			if (pathHandler != null) {
				if (anchorMaxTileX > maxTileX)
					maxTileX = (short) anchorMaxTileX;
				if (minTileY > anchorMinTileY)
					minTileY = (short) anchorMinTileY;
				if (anchorMinTileX < minTileX)
					minTileX = (short) anchorMinTileX;
				if (~maxTileY > ~anchorMaxTileY)
					maxTileY = (short) anchorMaxTileY;
			}
		}
	}

	public AnimationData getSequence(int i) {
		try {
			// Any argument other than 4 adds an extra getSequenceId(-84) call whose result is
			// discarded.
			if (i != 4)
				getSequenceId(-84);
			sequenceLookupCount++;
			int sequenceId = getSequenceId(-1);
			// ~id != 0 means id != -1; a missing sequence falls back to the shared
			// MapDefinition.animationData, so callers never get null from this branch.
			if (~sequenceId != 0)
				return ActorList.getAnimationData(sequenceId, (byte) -16);
			return (MapDefinition.animationData);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.KA(" + i + ')'));
		}
	}

	public int getMoveSpeed(int i) {
		try {
			// Only the argument -30129 returns the real speed and counts the query; any other
			// value returns 34.
			if (i != -30129)
				return 34;
			heightCounter++;
			return moveSpeed;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.BA(" + i + ')'));
		}
	}

	public void setMoveSpeed(int check, int speed) {
		try {
			moveSpeed = speed;
			moveSpeedCounter++;
			// A non-zero check also overwrites orientationMode with -53.
			if (check != 0)
				orientationMode = -53;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.DB(" + check + ',' + speed + ')'));
		}
	}

	public abstract int getSequenceId(int i);

	public abstract int getBaseSequenceId(int i);

	public int getSpeedBonus(byte i) {
		try {
			speedQueryCount++;
			AnimationData animationdata = getSequence(4);
			// A sequence value other than -1 takes precedence over lowerBound.
			if (animationdata.shadowValue != -1)
				return animationdata.shadowValue;
			// ~lowerBound == 32767 means lowerBound is still the constructor's -32768.
			if (~lowerBound == 32767)
				return 200;
			// Throws ArithmeticException when (i + 29) / 51 is zero, i.e. for i from -79 to 21;
			// the catch wraps it.
			int unused = -40 % ((i - -29) / 51);
			return -lowerBound;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.A(" + i + ')'));
		}
	}

	public int moveStep(boolean bool) {
		try {
			stepCounter++;
			AnimationData animationdata = getSequence(4);
			if (bool)
				turnState = -21;
			// The start angle is kept so the return value is the signed change made by this one
			// step.
			int startAngle = facing.position;
			boolean turned;
			// A non-zero sequence turn rate replaces defaultTurnRate for this step.
			if (animationdata.ambientSoundIdE != 0)
				turned = facing.stepTowards(targetAngle, animationdata.ambientSoundIdE, (byte) -121, animationdata.ambientSoundIdH);
			else
				turned = facing.stepTowards(targetAngle, defaultTurnRate, (byte) -113, defaultTurnRate);
			int delta = -startAngle + facing.position;
			// No change means facing has settled: it is snapped exactly onto targetAngle and
			// idleTicks restarts, while each moving step adds one to idleTicks.
			if (delta == 0) {
				idleTicks = 0;
				facing.resetAngle(targetAngle, -53);
			} else
				idleTicks++;
			// The boolean from stepTowards picks the branch: lean roll towards ±soundDistance by
			// turn direction and tilt towards ambientRate, or ease both back to 0 (stepped when
			// the rate is non-zero, otherwise reset at once).
			if (turned) {
				if (~animationdata.ambientDelay != -1) {
					if (delta > 0)
						rollAngle.stepTowards(animationdata.soundDistance, animationdata.ambientDelay, (byte) -127, animationdata.ambientSoundIdI);
					else
						rollAngle.stepTowards(-animationdata.soundDistance, animationdata.ambientDelay, (byte) -115, animationdata.ambientSoundIdI);
				}
				if (~animationdata.ambientFlags != -1)
					tiltAngle.stepTowards(animationdata.ambientRate, animationdata.ambientFlags, (byte) -112, animationdata.volumeCurve);
			} else {
				if (~animationdata.ambientDelay != -1)
					rollAngle.stepTowards(0, animationdata.ambientDelay, (byte) -111, animationdata.ambientSoundIdI);
				else
					rollAngle.resetAngle(0, -28);
				if (~animationdata.ambientFlags != -1)
					tiltAngle.stepTowards(0, animationdata.ambientFlags, (byte) -126, animationdata.volumeCurve);
				else
					tiltAngle.resetAngle(0, -119);
			}
			// Positive for one turn direction, negative for the other, 0 when facing did not move.
			return delta;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.GA(" + bool + ')'));
		}
	}

	public void computeScreenBounds(int height, byte flag, int width, int angle) {
		try {
			// Any flag other than -33 also overwrites trailingOffset with -27.
			if (flag != -33)
				trailingOffset = -27;
			boundsCounter++;
			// Tile centre of the current bounds, used to pick where LocationCache samples.
			int centerX = maxTileX - -minTileX >> -125231071;
			int centerY = maxTileY - -minTileY >> -174228287;
			// Four corners of a width×height rectangle centred on (fineX, fineY) are rotated by
			// angle and the ground value is sampled at each: 0 (-w/2,-h/2), 1 (+w/2,-h/2), 2
			// (-w/2,+h/2), 3 (+w/2,+h/2).
			int sin = TrigTables.sine[angle];
			int cos = TrigTables.cosine[angle];
			int hx0 = -width / 2;
			int hy0 = -height / 2;
			int dx0 = hy0 * sin + hx0 * cos >> -1688120177;
			int dz0 = cos * hy0 + -(sin * hx0) >> 1410301775;
			int h0 = LocationCache.getModelAt(centerY, centerX, fineY + dz0, (byte) -74, CacheRegistry.plane, dx0 + fineX);
			int hx1 = width / 2;
			int hy1 = -height / 2;
			int dx1 = cos * hx1 + sin * hy1 >> -501734961;
			int dz1 = -(hx1 * sin) + cos * hy1 >> -49531249;
			int h1 = LocationCache.getModelAt(centerY, centerX, fineY + dz1, (byte) -74, CacheRegistry.plane, fineX - -dx1);
			int hx2 = -width / 2;
			int hy2 = height / 2;
			int dx2 = hx2 * cos + hy2 * sin >> 739465871;
			int dz2 = cos * hy2 - hx2 * sin >> 1674406255;
			int h2 = LocationCache.getModelAt(centerY, centerX, fineY - -dz2, (byte) -74, CacheRegistry.plane, fineX - -dx2);
			int hx3 = width / 2;
			int hy3 = height / 2;
			int dx3 = hx3 * cos + hy3 * sin >> -38019473;
			int dz3 = hy3 * cos + -(sin * hx3) >> 410615983;
			int h3 = LocationCache.getModelAt(centerY, centerX, fineY + dz3, (byte) -74, CacheRegistry.plane, fineX - -dx3);
			// Despite the names, all four are minima: min(h0,h1) and min(h2,h3) are the two edges
			// along height, min(h0,h2) and min(h1,h3) the two along width.
			int minHeightA = h1 <= h0 ? h1 : h0;
			int maxHeightA = ~h3 < ~h2 ? h2 : h3;
			int maxHeightB = ~h1 <= ~h3 ? h3 : h1;
			int minHeightB = h0 < h2 ? h0 : h2;
			// 2607.59 is 16384 / (2π), turning radians into the 0–16383 angle units the 0x3fff
			// mask keeps; pitch comes from the height difference across the rectangle's length,
			// roll from the one across its width.
			pitch = 0x3fff & (int) (2607.5945876176133 * Math.atan2(-maxHeightA + minHeightA, height));
			roll = 0x3fff & (int) (Math.atan2(-maxHeightB + minHeightB, width) * 2607.5945876176133);
			// The smaller diagonal sum wins: with h0=h3=-100 and h1=h2=-120 the sums are -200 and
			// -240, so -240 is kept before the shift and heightOffset.
			projectedHeight = h0 + h3;
			if (~(h2 + h1) > ~projectedHeight)
				projectedHeight = h1 + h2;
			projectedHeight = (projectedHeight >> -1969842015) + -heightOffset;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.CB(" + height + ',' + flag + ',' + width + ',' + angle
					+ ')'));
		}
	}

	public void setFacingAngle(int angle, int unused) {
		try {
			faceCounter++;
			// Throws ArithmeticException when (22 - unused) / 35 is zero, i.e. for unused from -12
			// to 56; the catch wraps it.
			int divisor = -74 / ((22 - unused) / 35);
			// Angles are kept in 0–16383: 16400 becomes 16.
			targetAngle = angle & 0x3fff;
			// Unlike setTargetAngle, this snaps facing at once instead of leaving moveStep to turn
			// towards it.
			facing.resetAngle(targetAngle, -106);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.EA(" + angle + ',' + unused + ')'));
		}
	}

	public void setTargetAngle(int angle, int flag) {
		try {
			rotateCounter++;
			facing.wrapAngle(125);
			// Wrapping facing first keeps the delta in 0–16383 relative to a normalised position.
			int delta = angle - facing.position & 0x3fff;
			if (flag >= -39)
				interactionDistance = 35;
			// take the shorter way round the circle
			if (~delta < -8193)
				targetAngle = -16384 + (delta + facing.position);
			else
				targetAngle = delta + facing.position;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.EB(" + angle + ',' + flag + ')'));
		}
	}

	@Override
	public void finalize() {
		finalizeCount++;
		// Tells the particle tracker on finalization, so the tracker is not left active for a
		// collected actor.
		if (tracker != null)
			tracker.setActive();
	}

	public void updateModel(boolean reset, Model[] models, CollisionMap map, int tick) {
		try {
			// A tick of -6 or more also runs computeScreenBounds with fixed values, whose flag 60
			// further sets trailingOffset.
			if (tick >= -6)
				computeScreenBounds(-10, (byte) 60, 7, 32);
			modelCounter++;
			// The models parameter hides the models field; only the array passed in is read.
			if (reset) {
				if (tracker != null)
					tracker.setLastTime(AnimationCache.currentTick);
			} else {
				Model primary = models[0];
				Model secondary = models[1];
				if (primary != null) {
					Camera2[] primaryCameras = primary.getCameras();
					Config[] primaryConfigs = primary.getConfigs();
					Camera2[] secondaryCameras = null;
					Config[] secondaryConfigs = null;
					if (secondary != null) {
						secondaryCameras = secondary.getCameras();
						secondaryConfigs = secondary.getConfigs();
					}
					// A tracker is created (or replaced after pendingReset) only when at least one
					// model has camera or config data.
					if (tracker == null || tracker.pendingReset)
						if (primaryCameras != null || primaryConfigs != null
								|| secondary != null && (secondaryCameras != null || secondaryConfigs != null))
							tracker = new ParticleSystem(AnimationCache.currentTick);
					if (tracker != null) {
						Object unusedCameras = null;
						Object unusedConfigs = null;
						Camera2[] cameras;
						// Primary entries come first; when only one model has data its array is
						// used directly rather than copied.
						if (secondaryCameras != null) {
							if (primaryCameras != null) {
								cameras = (new Camera2[secondaryCameras.length + primaryCameras.length]);
								ArrayUtil.copy(primaryCameras, 0, cameras, 0, primaryCameras.length);
								ArrayUtil.copy(secondaryCameras, 0, cameras, primaryCameras.length, secondaryCameras.length);
							} else
								cameras = secondaryCameras;
						} else
							cameras = primaryCameras;
						Config[] configs = null;
						if (secondaryConfigs != null) {
							if (primaryConfigs == null)
								configs = secondaryConfigs;
							else {
								configs = new Config[secondaryConfigs.length + primaryConfigs.length];
								ArrayUtil.copy(primaryConfigs, 0, configs, 0, primaryConfigs.length);
								ArrayUtil.copy(secondaryConfigs, 0, configs, primaryConfigs.length, secondaryConfigs.length);
							}
						} else
							configs = primaryConfigs;
						tracker.refresh(map, AnimationCache.currentTick, cameras, configs, false);
					}
					// Set whenever a primary model exists, even if no tracker was made.
					modelDirty = true;
				}
			}
			// Uses the tile bounds as last stored by updateBounds.
			if (tracker != null)
				tracker.setBounds(plane, minTileX, maxTileX, minTileY, maxTileY);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.WA(" + reset + ','
					+ (models != null ? "{...}" : "null") + ',' + (map != null ? "{...}" : "null") + ',' + tick
					+ ')'));
		}
	}

	public void applyRotation(byte flag, Model model) {
		try {
			// Any flag above -117 also calls setTargetAngle(-22, 10), changing targetAngle.
			if (flag > -117)
				setTargetAngle(-22, 10);
			attachCounter++;
			int rollValue = rollAngle.position;
			int tiltValue = tiltAngle.position;
			// Both ~ tests mean non-zero; with roll and tilt both 0 the model is left untouched.
			if (~rollValue != -1 || ~tiltValue != -1) {
				// rotate around the model's vertical centre
				int halfHeight = model.getHeight() / 2;
				model.translate(0, -halfHeight, 0);
				model.rotateX(0x3fff & rollValue);
				model.rotateZ(0x3fff & tiltValue);
				// The translate–rotate–translate order makes the rotation pivot at half the
				// model's height instead of its origin.
				model.translate(0, halfHeight, 0);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.IA(" + flag + ','
					+ (model != null ? "{...}" : "null") + ')'));
		}
	}

	public void resetPath(byte flag) {
		try {
			pathStepCount = 0;
			resetCounter++;
			// Flags above -116 also refresh the Y tile bounds via updateBounds(1).
			if (flag > -116)
				updateBounds(1);
			pathLength = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.BB(" + flag + ')'));
		}
	}

	public void setPathPosition(int level, int size, int x, int y, boolean force, byte check) {
		try {
			positionCounter++;
			if (check < 125)
				stepTimer = -29;
			plane = (byte) level;
			// ~queuedSequence != 0 means it is not -1; a queued or spot-animation sequence whose
			// mode is 1 is dropped when the position is set.
			if (~queuedSequence != 0 && AnimationCache.getSequence(-8192, queuedSequence).mode == 1)
				queuedSequence = -1;
			if (spotAnimationId != -1) {
				Definition definition = DefinitionCache.getDefinition(spotAnimationId, 4096);
				if (definition.animated && definition.sequenceId != -1
						&& AnimationCache.getSequence(-8192, definition.sequenceId).mode == 1)
					spotAnimationId = -1;
			}
			if (!force) {
				// A move within 8 tiles on both axes, when not forced, is pushed onto the path
				// instead of teleporting.
				int dx = -pathX[0] + x;
				int dy = -pathY[0] + y;
				if (~dx <= 7 && ~dx >= -9 && ~dy <= 7 && ~dy >= -9) {
					// pathLength only grows while below 9, so the shift loop never writes past
					// index 9 of the ten-entry arrays.
					if (~pathLength > -10)
						pathLength++;
					// Shifting from the end down keeps each older entry from being overwritten
					// before it moves.
					for (int index = pathLength; index > 0; index--) {
						pathX[index] = pathX[index - 1];
						pathY[index] = pathY[index - 1];
						pathFlags[index] = pathFlags[index - 1];
					}
					pathX[0] = x;
					pathFlags[0] = (byte) 1;
					pathY[0] = y;
					return;
				}
			}
			// Far or forced moves clear the path and place the actor on the tile at once.
			pathIndex = 0;
			pathStepCount = 0;
			pathLength = 0;
			pathX[0] = x;
			pathY[0] = y;
			// Fine coordinates are 128 per tile plus half a tile per size unit: x 10 and size 1
			// give 1344.
			fineX = size * 64 + 128 * pathX[0];
			fineY = pathY[0] * 128 - -(size * 64);
			if (LocalPlayerHolder.localPlayer == this)
				QualityState.requestCameraReset((byte) -73);
			if (tracker != null)
				tracker.markDirty();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.FB(" + level + ',' + size + ',' + x + ',' + y
					+ ',' + force + ',' + check + ')'));
		}
	}

	public void addHitSplat(byte marker, int value, int currentTick, int type) {
		try {
			hitCounter++;
			// Only marker 72 records a splat; the first free slot wins and, if all four are live,
			// the splat is dropped.
			if (marker == 72) {
				for (int slot = 0; slot < 4; slot++) {
					if (hitSplatExpiry[slot] <= currentTick) {
						hitSplatTypes[slot] = type;
						hitSplatValues[slot] = value;
						// A splat stays live for 70 ticks: added at tick 100, its slot frees at
						// 170.
						hitSplatExpiry[slot] = 70 + currentTick;
						return;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.VA(" + marker + ',' + value + ',' + currentTick + ','
					+ type + ')'));
		}
	}

	public static void drawRectangle(int centerX, int color, int centerY, int halfWidth, int flag, int halfHeight) {
		try {
			drawCounter++;
			// Equal half-sizes go to drawSquare with halfWidth alone.
			if (~halfWidth == ~halfHeight)
				client.drawSquare((byte) -51, halfWidth, centerY, color, centerX);
			else {
				// draw directly when fully inside the clip area, clipped otherwise
				if (SharedBuffers.viewportX <= centerX - halfWidth
						&& ~(centerX + halfWidth) >= ~SharedBuffers.maxEntries
						&& ~GameApplet.clipTop >= ~(centerY + -halfHeight)
						&& centerY + halfHeight <= RuntimeHelper.threshold)
					RasterDrawer.drawRectangle(centerY, halfWidth, true, color, centerX, halfHeight);
				else
					ExceptionWrapper.drawClippedRectangle(color, centerY, 3, halfWidth, halfHeight, centerX);
				// Any flag other than -587094489 also clears moreOptionsStrings, and only on this
				// non-square path.
				if (flag != -587094489)
					moreOptionsStrings = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.AB(" + centerX + ',' + color + ',' + centerY + ','
					+ halfWidth + ',' + flag + ',' + halfHeight + ')'));
		}
	}

	public static void clearStaticLabels(int clearFlag) {
		try {
			// Only -1 clears the labels; any other value does nothing.
			if (clearFlag == -1) {
				moreOptionsStrings = null;
				hiddenStrings = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.FA(" + clearFlag + ')'));
		}
	}

	public static ObjectDefinition loadDefinition(int check, int id) {
		try {
			loadCounter++;
			// A cache hit returns the stored definition without touching the archive.
			ObjectDefinition definition = (ObjectDefinition) DefinitionCaches.definitionCache.get(id, 0);
			if (definition != null)
				return definition;
			byte[] data = Archives.configArchive.getFile((byte) 110, 31, id);
			definition = new ObjectDefinition();
			// The call passes 124, which clearStaticLabels ignores.
			if (check != -3400)
				clearStaticLabels(124);
			// Without archive data the definition keeps its defaults and is still cached, so later
			// lookups return the same empty definition.
			if (data != null)
				definition.decodeAll(new Stream(data), -113, id);
			DefinitionCaches.definitionCache.put((byte) 13, definition, id);
			return definition;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("fj.HA(" + check + ',' + id + ')'));
		}
	}
}
