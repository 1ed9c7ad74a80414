/**
 * Moves and draws a projectile that flies from a source point to a target over a set number of
 * cycles. The constructor stores the launch parameters and looks up an animation sequence.
 * initTrajectory then derives per-cycle velocities, and advance steps the position, the height,
 * the pitch and yaw angles and the animation frame. The render paths build a model from the
 * definition at the current frames, orient and place it, cache its height and refresh a particle
 * animator. Static helpers count down entity timers, load archive entries and switch the global
 * client state, and most methods bump a static call counter.
 */
public class Projectile extends Renderable {

	public static int modelLoadCount;
	
	public static int drawCount;
	
	/**
	 * Per-cycle change to verticalVelocity when pitchMode is not -1; initTrajectory solves it so y
	 * lands on the target height.
	 */
	public double acceleration;
	
	public int originSlot;
	
	public static int applyCount;
	
	public int maxRange;
	
	public static int getHeightCount;
	
	public double verticalVelocity;
	
	public static int resetCount;
	
	/**
	 * Model height cached by the last render or buildModel; it stays -32768 until one of them
	 * runs, and computeOffset returns it.
	 */
	public int height;
	
	/**
	 * Set by the first advance call with clear -1; until then initTrajectory re-places the start
	 * point and sets the launch slope.
	 */
	public boolean started;
	
	public static int clearCount;
	
	public static int setModelCount;
	
	public static int updateCount;
	
	/**
	 * -1 means no frame follows frameIndex; otherwise it holds the following frame, wrapped by
	 * loopOffset.
	 */
	public int nextFrameIndex = -1;
	
	public int sourceHeight;
	
	/**
	 * Per-cycle z velocity, paired with horizontalVelocityX for yaw and horizontalSpeed.
	 */
	public double verticalSpeed;
	
	public static int checkCount;
	
	public int frameTime;
	
	public double horizontalVelocityX;
	
	public static Loader loader;
	
	public static int tickCount;
	
	public static int lookupCount;
	
	public int pitch;
	
	/**
	 * Holds the z position, not a velocity: advance adds verticalSpeed to it and the render paths
	 * pass it to translate as z.
	 */
	public double horizontalVelocityZ;
	
	public int frameIndex;
	
	public int yaw;
	
	public int modelId;
	
	public int flightTime;
	
	/**
	 * -1 selects straight-line height change; any other value sets the launch slope through tan
	 * plus a constant acceleration.
	 */
	public int pitchMode;
	
	public double x;
	
	public SequenceDefinition sequence;
	
	public static int stubCallCount;
	
	public int launchDelay;
	
	public static boolean enabled;
	
	public double horizontalSpeed;
	
	public double y;
	
	public static Rasterizer2[] buffers;
	
	public static int syncCount;
	
	public static int setStateCount;
	
	public static LinkedList pool;
	
	public static int finalizeCount;
	
	public static int stepCount;
	
	public static int initCount;
	
	/**
	 * Steps the projectile i cycles. Only x moves unless clear is -1. Height follows y += v*i +
	 * a*i*i/2, so v 0, a 2 and i 10 add 100, matching initTrajectory's solution.
	 */
	public void advance(int i, int clear) {
		x += horizontalVelocityX * i;
		if (clear == -1) {
			horizontalVelocityZ += verticalSpeed * i;
			// ~pitchMode == 0 holds only for pitchMode -1, the linear case.
			if (~pitchMode == 0)
				y += verticalVelocity * i;
			else {
				y += verticalVelocity * i + i * (i * (0.5 * acceleration));
				verticalVelocity += acceleration * i;
			}
			started = true;
			stepCount++;
			// radians to 14-bit angle units (16384 / 2pi)
			yaw = 8192 + ((int) (Math.atan2(horizontalVelocityX, verticalSpeed) * 2607.5945876176133)) & 0x3fff;
			// The addition above binds before the mask, so yaw is the angle plus half a circle
			// wrapped into 0..16383; pitch wraps negative slopes the same way.
			pitch = ((int) (2607.5945876176133 * Math.atan2(verticalVelocity, horizontalSpeed))) & 0x3fff;
			if (sequence != null) {
				frameTime += i;
				// ~a < ~b means a > b, so a frame is left only once frameTime exceeds its
				// duration, and several frames can pass in one call. With durations of 5,
				// frameTime 12 at frame 0 ends at frame 2 with 2 left.
				while (~frameTime < ~sequence.frameDurations[frameIndex]) {
					frameTime -= sequence.frameDurations[frameIndex];
					frameIndex++;
					// Past the end the index steps back by loopOffset, so with 4 frames and
					// loopOffset 2, index 4 becomes 2; an out-of-range result falls back to frame
					// 0.
					if (~frameIndex <= ~sequence.frameIds.length) {
						frameIndex -= sequence.loopOffset;
						if (frameIndex < 0 || sequence.frameIds.length <= frameIndex)
							frameIndex = 0;
					}
					nextFrameIndex = 1 + frameIndex;
					// Same wrap for the following frame, but an out-of-range result becomes -1
					// instead of 0.
					if (~sequence.frameIds.length >= ~nextFrameIndex) {
						nextFrameIndex -= sequence.loopOffset;
						if (~nextFrameIndex > -1 || nextFrameIndex >= sequence.frameIds.length)
							nextFrameIndex = -1;
					}
				}
			}
		}
	}
	public ParticleSystem animator;
	
	@Override
	public void finalize() {
		finalizeCount++;
		if (animator != null)
			animator.setActive();
	}
	
	@Override
	public boolean isValid(boolean set) {
		try {
			if (!set)
				initTrajectory(true, -113, -24, 72, 64);
			resetCount++;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "hp.P(" + set + ')');
		}
	}
	
	@Override
	public boolean pick(int i, CollisionMap clipmap, int check, int k) {
		try {
			checkCount++;
			if (check != 4835)
				loadData(-26, null, 92);
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("hp.L(" + i + ',' + (clipmap != null ? "{...}" : "null") + ',' + check + ',' + k + ')'));
		}
	}
	
	/**
	 * Counts down a timer kept in maxHealth for each listed player and npc, clearing overheadText
	 * on the cycle it reaches zero; null entries and entries already at zero are skipped.
	 */
	public static void tickSpriteTimers(int i) {
		try {
			tickCount++;
			// index starts at -1 so slot 2047 is visited first, then the localCount entries of
			// indexArray; ~index > ~localCount means index < localCount.
			for (int index = -1; ~index > ~PlayerList.localCount; index++) {
				int npcIndex;
				if (~index != 0)
					npcIndex = ClientOutputStream.indexArray[index];
				else
					npcIndex = 2047;
				PlayerEntity npc = ImageCache.images[npcIndex];
				if (npc != null && npc.maxHealth > 0) {
					npc.maxHealth = npc.maxHealth - 1;
					if (npc.maxHealth == 0)
						npc.overheadText = null;
				}
			}
			// For i from -21 to 45 the integer division gives zero, so % throws
			// ArithmeticException, which the catch wraps.
			int guard = 98 % ((i - 12) / 34);
			for (int slot = 0; ~EntityCounter.entityCount < ~slot; slot++) {
				int playerIndex = EntityIndexTable.entityIndices[slot];
				NpcEntity player = IntPairNode.entries[playerIndex];
				if (player != null && ~player.maxHealth < -1) {
					player.maxHealth = player.maxHealth - 1;
					if (player.maxHealth == 0)
						player.overheadText = null;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "hp.FA(" + i + ')');
		}
	}
	
	@Override
	public void resetState(int i) {
		try {
			applyCount++;
			if (i != 6)
				loader = null;
			throw new IllegalStateException();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "hp.Q(" + i + ')');
		}
	}
	
	/**
	 * Has the modelId definition build a model for the current frame, the next frame and the time
	 * into the frame. check must lie outside -34..38, or the zero divisor makes % throw; the
	 * callers here pass 47 and -91.
	 */
	public Model buildModel(int i, CollisionMap clipmap, int check) {
		try {
			int guard = 89 % ((check - 2) / 37);
			lookupCount++;
			Definition def = DefinitionCache.getDefinition(modelId, 4096);
			return def.getModel(i, clipmap, frameIndex, (byte) -32, nextFrameIndex, frameTime);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("hp.BA(" + i + ',' + (clipmap != null ? "{...}" : "null") + ',' + check + ')'));
		}
	}
	
	/**
	 * Creates an animator at the current cycle when none exists or the current one is
	 * pendingReset, but only if the model has camera points or configs. The animator is then
	 * refreshed and given the plane and the tile bounds that updateBounds derives from the
	 * position.
	 */
	public void updateModel(CollisionMap clip, Model model, byte DUMMY) {
		try {
			setModelCount++;
			Camera2[] lastCoords = model.getCameraPoints();
			Config[] sequences = model.getConfigs();
			if ((animator == null || animator.pendingReset) && (lastCoords != null || sequences != null))
				animator = new ParticleSystem(AnimationCache.currentCycle);
			if (animator != null) {
				animator.refresh(clip, AnimationCache.currentCycle, lastCoords, sequences, false);
				animator.setBounds(plane, minTileX, maxTileX, minTileY, maxTileY);
			}
			if (DUMMY > -24)
				pitchMode = -6;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (("hp.IA(" + (clip != null ? "{...}" : "null")) + ',' + (model != null ? "{...}" : "null") + ',' + DUMMY + ')'));
		}
	}
	
	/**
	 * A missing file yields null rather than an exception; otherwise the bytes are parsed into an
	 * EntryPool.
	 */
	public static EntryPool loadData(int group, Archive archive, int file) {
		try {
			modelLoadCount++;
			byte[] data = archive.getFile((byte) 0, group, file);
			if (data == null)
				return null;
			return new EntryPool(data);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("hp.HA(" + group + ',' + (archive != null ? "{...}" : "null") + ',' + file + ')'));
		}
	}
	
	@Override
	public RenderJob buildModel(byte b, CollisionMap clip) {
		try {
			drawCount++;
			Model model = buildModel(1024, clip, 47);
			if (model == null)
				return null;
			Camera camera = clip.getMaterial();
			camera.setRotationZ(pitch);
			camera.rotateY(yaw);
			camera.translate((int) x, (int) y, (int) horizontalVelocityZ);
			if (animator != null) {
				AnimationFrame animation = animator.getBank();
				clip.drawModel(model, animation, camera, null, 0);
			} else
				model.draw(camera, null, 0);
			height = model.getHeight();
			if (b != -120)
				acceleration = -0.6953367214469766;
			updateModel(clip, model, (byte) -100);
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("hp.J(" + b + ',' + (clip != null ? "{...}" : "null") + ')'));
		}
	}
	
	@Override
	public void render(CollisionMap clip, byte b) {
		try {
			updateCount++;
			Model model = buildModel(0, clip, -91);
			if (b >= -50)
				isValid(false);
			if (model != null) {
				Camera camera = clip.getMaterial();
				camera.setRotationZ(pitch);
				camera.rotateY(yaw);
				camera.translate((int) x, (int) y, (int) horizontalVelocityZ);
				height = model.getHeight();
				updateModel(clip, model, (byte) -111);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("hp.N(" + (clip != null ? "{...}" : "null") + ',' + b + ')'));
		}
	}
	
	@Override
	public int computeOffset(int i) {
		try {
			getHeightCount++;
			if (i != 131910471)
				resetState(56);
			return height;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "hp.T(" + i + ')');
		}
	}
	
	/**
	 * Sets per-cycle velocities that reach (xOffset, zOffset) at the given height over the 1 +
	 * flightTime - z remaining cycles. With recalc true only the horizontal velocities change.
	 */
	public void initTrajectory(boolean recalc, int height, int z, int zOffset, int xOffset) {
		try {
			initCount++;
			if (!started) {
				double forward = xOffset - fineX;
				double right = zOffset + -fineY;
				double dist = Math.sqrt(forward * forward + right * right);
				y = heightOffset;
				// forward/dist and right/dist form a unit vector, so forward 30, right 40 and
				// maxRange 10 put the start 6 and 8 units from the source.
				x = maxRange * forward / dist + fineX;
				horizontalVelocityZ = fineY + maxRange * right / dist;
			}
			// Cycles left until arrival: flightTime 100 and z 91 leave 10.
			double time = 1 + flightTime - z;
			verticalSpeed = (-horizontalVelocityZ + zOffset) / time;
			horizontalVelocityX = (-x + xOffset) / time;
			if (!recalc) {
				horizontalSpeed = Math
						.sqrt(horizontalVelocityX * horizontalVelocityX + verticalSpeed * verticalSpeed);
				if (pitchMode != -1) {
					if (!started)
						verticalVelocity = -horizontalSpeed * Math.tan(pitchMode * 0.02454369);
					// Solves height = y + v*t + a*t*t/2 for a: y 0, height 100, v 0 and t 10 give
					// a = 2.
					acceleration = (-(time * verticalVelocity) + (-y + height)) * 2.0 / (time * time);
				} else
					verticalVelocity = (-y + height) / time;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("hp.EA(" + recalc + ',' + height + ',' + z + ',' + zOffset + ',' + xOffset + ')'));
		}
	}
	
	/**
	 * Activates the animator only when wipe exceeds 126.
	 */
	public void clearModel(int wipe) {
		if (wipe > 126) {
			clearCount++;
			if (animator != null)
				animator.setActive();
		}
	}
	
	@Override
	public void updateBounds(int i) {
		try {
			minTileY = maxTileY = (short) (int) (horizontalVelocityZ / 128.0);
			minTileX = maxTileX = (short) (int) (x / 128.0);
			if (i != 0)
				finalize();
			syncCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "hp.JA(" + i + ')');
		}
	}
	
	@Override
	public void linkNeighbour(boolean bool, byte b, int i, int j, ClipGrid stutters, int k, CollisionMap clipmap) {
		try {
			stubCallCount++;
			int guard = 67 / ((-16 - b) / 62);
			throw new IllegalStateException();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (("hp.O(" + bool + ',' + b + ',' + i + ',' + j) + ','
					+ (stutters != null ? "{...}" : "null") + ',' + k + ',' + (clipmap != null ? "{...}" : "null") + ')'));
		}
	}
	
	/**
	 * Stores the launch parameters only, so the velocities stay zero until initTrajectory runs; a
	 * sequenceId of -1 means no animation.
	 */
	public Projectile(int modelId, int startX, int startZ, int targetZ, int targetX, int sourceHeight, int flightTime,
			int pitchMode, int maxRange, int launchDelay, int originSlot) {
		super(startX, startZ, targetX, targetZ, startZ >> -874194521, startZ >> 1073895559, targetZ >> -2312921,
				targetZ >> 515624743, false, (byte) 0);
		started = false;
		height = -32768;
		frameTime = 0;
		frameIndex = 0;
		try {
			started = false;
			this.launchDelay = launchDelay;
			this.maxRange = maxRange;
			this.originSlot = originSlot;
			this.flightTime = flightTime;
			this.sourceHeight = sourceHeight;
			this.pitchMode = pitchMode;
			this.modelId = modelId;
			int i = DefinitionCache.getDefinition(this.modelId, 4096).sequenceId;
			if (~i != 0)
				sequence = AnimationCache.getSequence(-8192, i);
			else
				sequence = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("hp.<init>(" + modelId + ',' + startX + ',' + startZ + ',' + targetZ + ',' + targetX + ','
							+ sourceHeight + ',' + flightTime + ',' + pitchMode + ',' + maxRange + ',' + launchDelay
							+ ',' + originSlot + ')'));
		}
	}
	
	/**
	 * Switches the global client state to i and does nothing when it already matches.
	 */
	public static void setState(int i, int check) {
		try {
			setStateCount++;
			if (Npc.clientState != i) {
				// Leaving state 0 closes the startup screen; entering 40 begins a transition, and
				// entering any other state closes and drops the session.
				if (~Npc.clientState == -1)
					StartupScreen.close(-116);
				if (~i == -41)
					StateTransition.begin((byte) -49);
				if (~i != -41 && SessionNode.session != null) {
					SessionNode.session.close((byte) -69);
					SessionNode.session = null;
				}
				// Leaving 25 or 28 drops the seven archives to priority 2; the next block raises
				// them to 1 when entering 25 or 28, so a move from 25 to 28 ends at 1.
				if (~Npc.clientState == -26 || ~Npc.clientState == -29) {
					ArchiveHolder.archive.priority = 2;
					CacheHolder.archive.priority = 2;
					ResourceNode.archive.priority = 2;
					ResourceTables.archive.priority = 2;
					StoreNode.archive.priority = 2;
					StoreTables.archive.priority = 2;
					IndexNode.archive.priority = 2;
				}
				if (~i == -26 || i == 28) {
					StepTracker.step = 1;
					IdNode.idCounter = 1;
					CounterNode.counter = 0;
					BaseNode.baseIndex = 0;
					ListRegistry.count = 0;
					LoadingScreen.resetState(28450, true);
					ArchiveHolder.archive.priority = 1;
					CacheHolder.archive.priority = 1;
					ResourceNode.archive.priority = 1;
					ResourceTables.archive.priority = 1;
					StoreNode.archive.priority = 1;
					StoreTables.archive.priority = 1;
					IndexNode.archive.priority = 1;
				}
				if (i == 25 || ~i == -11)
					TextureLoader.refreshToolbar((byte) 87);
				// Throws ArithmeticException, which is wrapped, when check is from -79 to 3.
				int guard = -118 % ((-38 - check) / 42);
				if (i == 5)
					InvertTextureOp.loadTitleArchive((byte) -44, CacheStore.primaryArchive, Display.renderer);
				else
					DisplayNode.refresh(1);
				// States 5, 10 and 28 form one group; the block below runs only on moving into or
				// out of it.
				boolean targetMatches = i == 5 || i == 10 || ~i == -29;
				boolean currentMatches = ~Npc.clientState == -6 || ~Npc.clientState == -11 || Npc.clientState == 28;
				if ((targetMatches ? 0 : 1) != (currentMatches ? 0 : 1)) {
					if (!targetMatches) {
						SlotPool.resetState(-1, 2);
						VerticalGradientOperation.requester.sendPriority(true, -4733);
						if (HandleNode.handle != null) {
							HandleNode.handle.release(-99);
							HandleNode.handle = null;
						}
					} else {
						HashUtil.sentinel = JoinNode.joinFlag;
						// ~maxAlpha != -1 means maxAlpha is non-zero; only then is a track loaded,
						// otherwise the slot pool is reset as it is on leaving.
						if (~OpacitySettings.maxAlpha != -1)
							TrackLoader.load(JoinNode.joinFlag, 2, Buffer.musicArchive, false, 0, 255,
									true);
						else
							SlotPool.resetState(-1, 2);
						VerticalGradientOperation.requester.sendPriority(false, -4733);
					}
				}
				if (i == 25 || ~i == -29 || i == 40)
					Display.renderer.commit();
				// Stored last so every test above sees the previous state.
				Npc.clientState = i;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "hp.DA(" + i + ',' + check + ')');
		}
	}
	
	/**
	 * Drops the static pool, loader and buffers references.
	 */
	public static void clearShared(byte b) {
		try {
			if (b < 110)
				loader = null;
			pool = null;
			loader = null;
			buffers = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "hp.GA(" + b + ')');
		}
	}
	
	static {
		// Starts every counter at zero, with an empty pool and no loader or buffers.
		finalizeCount = 0;
		buffers = null;
		initCount = 0;
		setModelCount = 0;
		syncCount = 0;
		pool = new LinkedList();
		checkCount = 0;
		enabled = false;
		setStateCount = 0;
		lookupCount = 0;
		updateCount = 0;
		drawCount = 0;
		clearCount = 0;
		applyCount = 0;
		stepCount = 0;
		resetCount = 0;
		modelLoadCount = 0;
		getHeightCount = 0;
		loader = null;
		stubCallCount = 0;
		tickCount = 0;
	}
}
