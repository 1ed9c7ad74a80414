/**
 * Emits, moves and queues particles from a triangle whose three corners are copied from a
 * Camera2's fields, and also holds unrelated static helpers for clearing caches, setting up the
 * viewport, searching names and drawing a tooltip. The constructor picks a ColorTween config and
 * calls recomputeGeometry, which derives the triangle's centroid, a unit normal and the yaw and
 * pitch spread. Each tick emitParticles decides whether spawning is allowed, spawns particles at
 * random points on the triangle, and advances every particle in the list; updateParticles then
 * inserts them into the scene. Every method except emitParticles catches a RuntimeException and
 * rethrows it through ExceptionWrapper, tagged with its arguments.
 */
public class ParticleEmitter extends LinkedNode {

	/**
	 * Picked in the constructor; its bounds, rates, colour ranges and flags drive both
	 * recomputeGeometry and emitParticles.
	 */
	public ColorTween tween;
	public Camera2 camera;
	public ParticleSystem owner;
	/**
	 * Live particles, walked by updateParticles and emitParticles from nextNode until the cursor
	 * returns null.
	 */
	public Buffer particles;
	/**
	 * Spawn budget in 1/64ths of a particle; whole particles are taken out and the remainder below
	 * 64 is kept.
	 */
	public int spawnAccumulator;
	/**
	 * Set by recomputeGeometry when all three corners coincide; while true, emitParticles spawns
	 * nothing.
	 */
	public boolean frozen;
	/**
	 * Base time for the emission window in emitParticles.
	 */
	public long startTime;
	/**
	 * Reset and recounted on each emitParticles call, then added to the ParticleSystem total.
	 */
	public int activeCount;
	/**
	 * Triangle corners copied from camera fields by recomputeGeometry; the C corner is only
	 * refreshed on a full recompute.
	 */
	public int vertexAX;
	public int vertexAY;
	public int vertexAZ;
	public int vertexBX;
	public int vertexBY;
	public int vertexBZ;
	public int vertexCX;
	public int vertexCY;
	public int vertexCZ;
	/**
	 * Average of the corners, kept so that an unchanged centroid skips the normal and angle work.
	 */
	public int centroidX;
	public int centroidY;
	public int centroidZ;
	/**
	 * Face normal rescaled to a length of about 32767.
	 */
	public int normalX;
	public int normalY;
	public int normalZ;
	/**
	 * Start angle and width of the random yaw and pitch windows, only set when the tween's max
	 * bounds allow spread.
	 */
	public int yawOffset;
	public int pitchOffset;
	public int yawRange;
	public int pitchRange;
	/**
	 * When true, emitParticles spawns nothing but still advances the existing particles.
	 */
	public boolean finished;
	/**
	 * Counters that each method increments once per call.
	 */
	public static int resetCount;
	public static int stepCount;
	public static int setupCount;
	public static int drawCount;
	public static int cooldown;
	public static int searchCount;
	public static int recalcCount;
	public static int tickCount;

	public void updateParticles(long start, int ignored) {


		try {
			stepCount++;
			// The scene insert runs only when ignored is below -109; any larger value returns at
			// once.
			if (ignored >= -109) {
				return;
			}
			for (Particle particle = (Particle) this.particles.nextNode((byte) 51); particle != null; particle = (Particle) this.particles.nextCursorNode(0)) {
				particle.insertIntoScene(start);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ob.G(" + start + ',' + ignored + ')');
		}
	}

	public ParticleEmitter(CollisionMap collision, Camera2 camera, ParticleSystem owner, long startTime) {
		this.spawnAccumulator = 0;
		this.frozen = false;
		this.finished = false;

		try {
			this.startTime = startTime;
			this.owner = owner;
			this.camera = camera;
			// If the collision map is not closed and lastId is not -1, the config for lastId
			// replaces the one picked by plane.
			this.tween = ParamDefinition.getConfig((byte) -16, this.camera.plane);
			if (!collision.isClosed() && ~this.tween.lastId != 0) {
				this.tween = ParamDefinition.getConfig((byte) -75, this.tween.lastId);
			}
			this.particles = new Buffer();
			// Starts the budget at a random value from 0 to 63.
			this.spawnAccumulator = (int) (this.spawnAccumulator + Math.random() * 64.0);
			// Passing false does the full recompute, so the corners, centroid and normal are set
			// before the first tick.
			this.recomputeGeometry(false);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ob.<init>(" + (collision != null ? "{...}" : "null") + ',' + (camera != null ? "{...}" : "null") + ',' + (owner != null ? "{...}" : "null") + ',' + startTime + ')');
		}
	}

	/**
	 * Resets a long fixed list of stores, queues and caches one after another; emitParticles calls
	 * it with 71 when step is not 37.
	 */
	public static void clearCaches(int ignored) {


		try {
			// Several arguments here are computed from ignored, so a different input changes what
			// these calls receive.
			CameraLocation.reset(19101 + ignored);
			resetCount++;
			BufferPool.resetBuffer((byte) 121);
			CacheWriter.flushWriter(0);
			Camera.flushCaches(2420);
			Bzip2Tables.clearCaches(ignored ^ 0x7c8e);
			RegionNode.clearCaches((byte) 94);
			FlusherB.clearCaches((byte) -13);
			HitbarConfig.clearCache(ignored + 18973);
			StreamUtil.flushLockedQueue((byte) 4);
			TaskQueue.flushQueue(0);
			DefinitionLoader.clearCache(-1);
			ModelStore.clearCaches(22);
			EffectStore.clearCache((byte) 94);
			ScriptStore.clearCache((byte) -93);
			ClientResetUtil.clearQueue((byte) 113);
			PatchCache.clearPatchCache(false);
			RectDrawer.resetAndDraw((byte) 121);
			PacketDispatcher.clearCaches(ignored - 7754);
			TextureStore.clearCache((byte) -121);
			GlyphLoader.clearCache(ignored ^ 0xffffb561);
			SpriteStore.clearCache((byte) -53);
			Compression.reset(-15166);
			// The region data is cleared and spareD zeroed only when LoaderState.mode is not 0.
			if (-1 != ~LoaderState.mode) {
				for (int i = 0; ~i > ~MapRegionLoader.regionData.length; i++) {
					MapRegionLoader.regionData[i] = null;
				}
				TileUtil.spareD = 0;
			}
			ConnectionHolder.reset(false);
			StateHolder.reset2(74);
			BufferTask.flushBuffer(-26868);
			SearchResults.reset((byte) -9);
			BitRange.reset(-81);
			ActionSender.store.reset(0);
			Display.renderer.resetState();
			NodeStore.table.reset(-1451629407);
			HardReferenceNode.closeConnection(105);
			ImageStore.cache.removeAll(0);
			AnimationStore.cache.removeAll(0);
			TrigTables.cache.removeAll(0);
			FrameStore.cache.clear((byte) -98);
			PacketDispatcher.cache.clear((byte) -98);
			DefinitionLoader.cache.clear((byte) -98);
			Buffer.cache.clear((byte) -98);
			SkinStore.cache.removeAll(0);
			MeshStore.cache.removeAll(0);
			LightStore.cache.clear((byte) -98);
			GlyphSet.cache.removeAll(0);
			ObjectStore.cache.clear((byte) -98);
			CacheableNode.cache.clear((byte) -98);
			OverlayStore.cache.clear((byte) -98);
			VarbitStore.cache.removeAll(0);
			WidgetStore.cache.clear((byte) -98);
			EnumStore.cache.removeAll(0);
			ParamStore.cache.removeAll(0);
			TileUtil.cache.clear((byte) -98);
			StructStore.cache.removeAll(0);
			DecodedText.cache.clear((byte) -98);
			ItemStore.cache.clear((byte) -98);
			NpcStore.cache.clear((byte) -98);
			AnimationCache.sequenceCache.clear((byte) -98);
			SpotStore.cache.removeAll(0);
			ListRegistry.cache.removeAll(0);
			EntityRenderer.cache.clear((byte) -98);
			MinimapState.cache.clear((byte) -98);
			FloorStore.cache.clear((byte) -98);
			InterfaceStore.store.reset(0);
			World.store.reset(0);
			HashUtil2.store.reset(ignored ^ ignored);
			TileCache.store.reset(0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ob.B(" + ignored + ')');
		}
	}

	/**
	 * Chooses one of three viewport setups from DisplayMode, then records the current animation
	 * cycle in GroundItems.
	 */
	public static void configureViewport(int ignored) {


		try {
			setupCount++;
			// Any ignored of -52 or more also sets cooldown to 30.
			if (ignored >= -52) {
				cooldown = 30;
			}
			int mode = DisplayMode.getMode((byte) -101);
			if (mode == 0) {
				TileFlags.flags = null;
				ModelCacheEntry.configure(0, 0);
			} else if (mode == 1) {
				ViewportSettings.apply((byte) 0, 4);
				ModelCacheEntry.configure(0, 512);
				if (TileFlags.flags != null) {
					ReferenceNode.countVisibleTiles((byte) -125);
				}
			} else {
				// The level is offset by 4 and wrapped into a byte, so level 2 gives 254, which
				// the byte cast turns into -2.
				ViewportSettings.apply((byte) (DisplaySettings.level - 4 & 255), 4);
				ModelCacheEntry.configure(0, 2);
			}
			GroundItems.cycleSnapshot = AnimationCache.currentCycle;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ob.F(" + ignored + ')');
		}
	}

	/**
	 * With ignored true only corners A and B are copied; otherwise all three are copied and the
	 * centroid, normal and angles are rebuilt.
	 */
	public void recomputeGeometry(boolean ignored) {
		try {
			this.vertexAX = this.camera.width;
			this.vertexAY = this.camera.depth;
			this.vertexAZ = this.camera.offsetX;
			this.vertexBX = this.camera.tileY;
			this.vertexBY = this.camera.minY;
			this.vertexBZ = this.camera.rotation;
			if (ignored) {
				return;
			}
			this.vertexCX = this.camera.maxY;
			this.vertexCY = this.camera.height;
			recalcCount++;
			this.vertexCZ = this.camera.offsetY;
			// All three corners equal on every axis means no area and no normal, so the emitter is
			// frozen instead.
			if (this.vertexBX == this.vertexCX && ~this.vertexBX == ~this.vertexAX && this.vertexCY == this.vertexBY && this.vertexCY == this.vertexAY && ~this.vertexAZ == ~this.vertexBZ && this.vertexCZ == this.vertexAZ) {
				this.frozen = true;
			} else {
				this.frozen = false;
				int avgX = (this.vertexAX + this.vertexBX + this.vertexCX) / 3;
				int avgY = (this.vertexCY + this.vertexBY + this.vertexAY) / 3;
				int avgZ = (this.vertexCZ + this.vertexBZ + this.vertexAZ) / 3;
				// An unchanged centroid returns early and keeps the previous normal and angle
				// windows.
				if (~avgX == ~this.centroidX && avgY == this.centroidY && this.centroidZ == avgZ) {
					return;
				}
				this.centroidZ = avgZ;
				this.centroidY = avgY;
				this.centroidX = avgX;
				// The normal below is the cross product of these two difference vectors.
				int dx1 = this.vertexBX + -this.vertexCX;
				int dy1 = this.vertexCY + -this.vertexBY;
				int dz1 = this.vertexAZ + -this.vertexBZ;
				int dx2 = -this.vertexCX + this.vertexAX;
				int dy2 = -this.vertexBY + this.vertexAY;
				int dz2 = -this.vertexBZ + this.vertexCZ;
				this.normalX = dy1 * dz2 + -(dy2 * dz1);
				this.normalY = -(dx1 * dz2) + dz1 * dx2;
				this.normalZ = -(dy1 * dx2) + dy2 * dx1;
				// Halve the normal until every component fits in a signed 16-bit range
				while (-32768 > ~this.normalX || -32768 > ~this.normalY || -32768 > ~this.normalZ || 32766 < ~this.normalX || 32766 < ~this.normalY || this.normalZ < -32767) {
					this.normalX >>= 1;
					this.normalZ >>= 1;
					this.normalY >>= 1;
				}
				int length = (int) Math.sqrt(this.normalX * this.normalX + this.normalZ * this.normalZ + this.normalY * this.normalY);
				// A zero length becomes 1, so the division below cannot fail; the normal then
				// stays zero.
				if (~length >= -1) {
					length = 1;
				}
				// A component of 100 on a length of 200 becomes 100 * 32767 / 200 = 16383.
				this.normalX = this.normalX * 32767 / length;
				this.normalY = this.normalY * 32767 / length;
				this.normalZ = this.normalZ * 32767 / length;
				// Spread angles are needed only when boundMaxX or boundMaxY is positive, the same
				// test emitParticles uses to choose a random direction.
				if (~this.tween.boundMaxX < -1 || this.tween.boundMaxY > 0) {
					// 2607.59... equals 16384 / (2π), so the radians from atan2 land on the 0 to
					// 16383 index range that emitParticles masks with 0x3fff.
					int yaw1 = (int) (2607.5945876176133 * Math.atan2(this.normalZ, this.normalX));
					int pitch = (int) (Math.atan2(this.normalY, Math.sqrt((double) (this.normalZ * this.normalZ + this.normalX * this.normalX))) * 2607.5945876176133);
					this.yawRange = this.tween.boundMaxX + -this.tween.boundMinX;
					// The shift counts reduce to 1, so half the range is subtracted: boundMinX
					// -100 and boundMaxX 100 give a range of 200 and an offset of yaw1 - 200.
					this.yawOffset = -(this.yawRange >> -650403199) + yaw1 + this.tween.boundMinX;
					this.pitchRange = -this.tween.boundMinY + this.tween.boundMaxY;
					this.pitchOffset = pitch + this.tween.boundMinY + -(this.pitchRange >> 1533680065);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ob.D(" + ignored + ')');
		}
	}

	/**
	 * Finds enabled MessageTemplate entries whose joined names contain the query, ignoring case,
	 * and hands the names and indexes to SearchResults.
	 */
	public static void searchByName(String query, boolean reset, boolean ignored) {


		try {
			searchCount++;
			query = query.toLowerCase();
			short[] matches = new short[16];
			if (ignored) {
				cooldown = 48;
			}
			int count = 0;
			// reset chooses the index block: 0 to primaryCount, or 32768 to 32768 plus
			// ExtendedIndex.count.
			int start = !reset ? 0 : 32768;
			int end = (!reset ? SearchState.primaryCount : ExtendedIndex.count) + start;
			for (int index = start; index < end; index++) {
				MessageTemplate entry = MessageTemplate.lookupEntry(114, index);
				// indexOf is not -1 exactly when the lowercased name contains the query.
				if (entry.enabled && 0 != ~entry.joinNames(80).toLowerCase().indexOf(query)) {
					// A further match once 50 are already held cancels the search: resultCount
					// becomes -1 and the ids become null.
					if (~count <= -51) {
						SearchState.resultCount = -1;
						ResultIds.ids = null;
						return;
					}
					// A full array is doubled, from 16 to 32 to 64, copying the first count
					// entries.
					if (~matches.length >= ~count) {
						short[] grown = new short[matches.length * 2];
						for (int k = 0; ~k > ~count; k++) {
							grown[k] = matches[k];
						}
						matches = grown;
					}
					matches[count++] = (short) index;
				}
			}
			CommandQueue.flushTotal = 0;
			SearchState.resultCount = count;
			ResultIds.ids = matches;
			// Only the first resultCount slots are read; the ids array may be longer than that.
			String[] names = new String[SearchState.resultCount];
			for (int n = 0; SearchState.resultCount > n; n++) {
				names[n] = MessageTemplate.lookupEntry(-32, matches[n]).joinNames(80);
			}
			SearchResults.setResults(8240, names, ResultIds.ids);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ob.C(" + (query != null ? "{...}" : "null") + ',' + reset + ',' + ignored + ')');
		}
	}

	/**
	 * Works out whether the emitter may spawn, spawns whole particles from the budget, then
	 * advances and counts every particle.
	 */
	public void emitParticles(CollisionMap collision, byte step, int dt, boolean emitting, long now) {


		if (!this.finished) {
			// Emission stops when defaultMode is below delayA or its level is under the required
			// level.
			if (StreamUtil.defaultMode < this.tween.delayA || LevelTable.levels[StreamUtil.defaultMode] < ConnectionHolder.requiredLevel) {
				emitting = false;
			} else if (this.frozen) {
				emitting = false;
			} else if (this.tween.lastTarget != -1) {
				int ticks = (int) (now + -this.startTime);
				if (!this.tween.startFlag && ~this.tween.lastTarget > ~ticks) {
					emitting = false;
				} else {
					ticks %= this.tween.lastTarget;
				}
				// startZ is a threshold on the wrapped time: without endFlag emission begins at
				// startZ, and with endFlag it ends there.
				if (!this.tween.endFlag && ~this.tween.startZ < ~ticks) {
					emitting = false;
				}
				if (this.tween.endFlag && ~ticks <= ~this.tween.startZ) {
					emitting = false;
				}
			}
		} else {
			emitting = false;
		}

		tickCount++;
		if (emitting) {
			// Each time unit adds a random rate between sizeY and sizeZ, in 1/64ths.
			this.spawnAccumulator += (int) ((this.tween.sizeY + (-this.tween.sizeY + this.tween.sizeZ) * Math.random()) * dt);
			// A budget of at least 64 spawns budget / 64 particles (the shift count reduces to 6);
			// 200 gives 3 particles and leaves 8.
			if (-64 > ~this.spawnAccumulator) {
				int count = this.spawnAccumulator >> 971592678;
				this.spawnAccumulator &= 63;
				for (int i = 0; i < count; i++) {
					int dirX;
					int dirY;
					int dirZ;
					// With no positive max bound, particles travel straight along the face normal.
					if (~this.tween.boundMaxX >= -1 && ~this.tween.boundMaxY >= -1) {
						dirX = this.normalX;
						dirY = this.normalY;
						dirZ = this.normalZ;
					} else {
						// Yaw is masked into 0 to 16383 and pitch into 0 to 8191 before the table
						// lookups.
						int yawAngle = (int) (this.yawRange * Math.random()) + this.yawOffset;
						yawAngle &= 0x3fff;
						int yawSine = TrigTables.sine[yawAngle];
						int yawCosine = TrigTables.cosine[yawAngle];
						int pitchAngle = (int) (Math.random() * this.pitchRange) + this.pitchOffset;
						pitchAngle &= 0x1fff;
						int pitchSine = TrigTables.sine[pitchAngle];
						// Both shift counts reduce to 15; dirY takes the pitch cosine, negated and
						// unshifted.
						dirX = yawCosine * pitchSine >> 2091817647;
						int pitchCosine = TrigTables.cosine[pitchAngle];
						dirY = -1 * pitchCosine;
						dirZ = yawSine * pitchSine >> -1215013617;
					}
					// Random weights in 16-bit fixed point for mixing the three vertices
					int weightA = (int) (65535.0 * Math.random());
					int weightB = (int) (65535.0 * Math.random());
					// When the two weights add up to more than 65535, both are mirrored so the sum
					// falls below 65535; 50000 and 30000 become 15535 and 35535, leaving weightC
					// at 14465.
					if (~(weightA - -weightB) < -65536) {
						weightB = -weightB + 65535;
						weightA = 65535 + -weightA;
					}
					int weightC = 65535 - weightA + -weightB;
					// Each coordinate is a weighted sum of the three corners shifted right by 16,
					// putting the point on the triangle.
					int x = weightA * this.vertexCX - (-(weightB * this.vertexBX) + -(this.vertexAX * weightC)) >> 1996519152;
					int y = weightC * this.vertexAY + (weightA * this.vertexBY - -(weightB * this.vertexCY)) >> 966119152;
					int z = weightC * this.vertexCZ + weightA * this.vertexBZ + weightB * this.vertexAZ >> 360009456;
					// Lifetime, scale and angle are each drawn at random between their tween start
					// and end values.
					int life = (int) (Math.random() * (-this.tween.startHeight + this.tween.endHeight)) + this.tween.startHeight;
					int scale = this.tween.sizeX + (int) (Math.random() * (-this.tween.sizeX + this.tween.scaleBase));
					int angle = (int) ((-this.tween.startAngle + this.tween.maxAngle) * Math.random()) + this.tween.startAngle;
					int colour;
					// A repeating tween uses one random value for all four channels so they move
					// together; otherwise each channel gets its own, packed as green << 24, hue <<
					// 16, saturation << 8, light.
					if (this.tween.repeating) {
						double shared = Math.random();
						colour = (int) (this.tween.sourceGreen + this.tween.greenDelta * shared) << -1782347848 | (int)
								(this.tween.sourceSaturation + shared * this.tween.saturationDelta) << 19300904 | (int)
								(this.tween.sourceHue + shared * this.tween.hueDelta) << -1248886800 | (int)
								(this.tween.lightDelta * shared + this.tween.sourceLight);
					} else {
						colour = (int) (this.tween.saturationDelta * Math.random() + this.tween.sourceSaturation) << -1686374360 |
								(int) (this.tween.sourceHue + this.tween.hueDelta * Math.random()) << -32968720 |
								(int) (this.tween.sourceLight + Math.random() * this.tween.lightDelta) |
								(int) (this.tween.sourceGreen + this.tween.greenDelta * Math.random()) << -659764104;
					}
					int particleEndX = this.tween.endX;
					// An open collision map sets the end value to -1 unless the tween is always
					// active.
					if (!collision.isClosed() && !this.tween.alwaysActive) {
						particleEndX = -1;
					}
					// Equal indexes mean the release ring is empty, so a new Particle is made;
					// otherwise the particle at slotA is reused and slotA steps forward, wrapping
					// at 1024.
					if (~ParticlePool.freeIndex == ~ParticlePool.slotA) {
						new Particle(this, x, y, z, dirX, dirY, dirZ, life, scale, colour, angle, particleEndX, this.tween.enabled);
					} else {
						Particle reused = ParticlePool.releasedEffects[ParticlePool.slotA];
						ParticlePool.slotA = 1023 & ParticlePool.slotA - -1;
						reused.initialize(this, x, y, z, dirX, dirY, dirZ, life, scale, colour, angle, particleEndX, this.tween.enabled);
					}
				}
			}
		}
		this.activeCount = 0;
		// step - 37 is 0 when step is 37, the same cursor argument updateParticles uses.
		for (Particle particle = (Particle) this.particles.nextNode((byte) 51); particle != null; particle = (Particle) this.particles.nextCursorNode(step - 37)) {
			particle.advance(now, dt);
			this.activeCount++;
		}
		ParticleSystem.activeCount += this.activeCount;
		// Any step other than 37 also runs the full clearCaches reset.
		if (step != 37) {
			clearCaches(71);
		}
	}

	/**
	 * Draws a text box up to 250 wide at a fixed 4-pixel margin, marks its area dirty and
	 * optionally opens the renderer.
	 */
	public static void drawTooltip(byte pad, boolean flush, String text, SceneObjectArray target) {
		try {
			drawCount++;
			// x is the margin and y and y2 are 10, so the box starts at 6 and is width + 8 by
			// height + 8, with 13 pixels per line.
			int x = 4;
			int y = x + 6;
			int y2 = x + 6;
			int width = FontHolder.font.measureWidth(null, 0, text, 250);
			int height = 13 * FontHolder.font.countLines((byte) 20, 250, null, text);
			// -16777216 is 0xFF000000 as a signed int.
			Display.renderer.drawPolygon(y - x, y2 - x, x + (x + width), x + (height + x), -16777216, 0);
			Display.renderer.drawSprite(-x + y, y2 + -x, x + x + width, x + height + -(-x), -1, 0);
			target.drawText(y, true, null, height, 0, y2, -1, null, null, 1, 0, -1, width, text, 0, 1);
			RegionTracker.markDirty(x + (width + x), x + height + x, -x + y, 0, -x + y2);
			// A pad from 9 to 75 makes the divisor 0, and the ArithmeticException that follows is
			// wrapped by the catch below.
			int guard = 26 / ((42 - pad) / 34);
			if (flush) {
				Display.renderer.open();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ob.E(" + pad + ',' + flush + ',' + (text != null ? "{...}" : "null") + ',' + (target != null ? "{...}" : "null") + ')');
		}
	}
}
