/**
 * Updates and draws entities. updateMovement advances an entity one step, keeps it inside the
 * scene and picks its animation, while drawInventorySlot draws an entity's icon into a grid of
 * four-row columns and records a 16 by 16 pick box for it. refreshEntityState decides whether to
 * force the refresh before handing off to EntityRefresher. Bounds checks read the scene size that
 * MapSetup.setMapSize stores in MapWidth and MapHeight, and icons are cached by sequence id in
 * ModelCache so later draws reuse them.
 */
public class EntityRenderer {
	public static int updateCount;
	public static int drawSlotCount;
	public static int moveCount;
	public static int spareCounter;
	public static Archive archive;
	/** Decoded definitions from archive, by id; cleared with the other definition caches. */
	public static ActorList cache = new ActorList(64);
	public static int syncCount;

	public static void updateMovement(Entity actor, int minCoordinate, int ignored) {
		try {
			++moveCount;
			int moveStep = -1;
			int tileCount = 0;
			int speed;
			// ~a > ~b means a < b. Before the cycle reaches waypointIndex the entity is reset, and
			// while animationTick is at or past the cycle it only turns. Otherwise it steps along
			// its path, and the step and tile count that moveActor leaves in LinkedNodeCache and
			// TileNode feed chooseAnimation.
			if (~AnimationCache.currentCycle > ~actor.waypointIndex) {
				ActorReset.resetEntity(false, actor);
			} else if (actor.animationTick >= AnimationCache.currentCycle) {
				EntryPool.updateEntityFacing(actor, (byte)-102);
			} else {
				MovementController.moveActor(true, actor, false);
				moveStep = LinkedNodeCache.unusedCounterA;
				tileCount = TileNode.lastTileCount;
			}

			// snap back to the start of the path when outside the scene
			if (actor.fineX < minCoordinate || ~actor.fineY > -129 || -128 + 128 * MapWidth.sceneWidth <= actor.fineX || ~(-128 + MapHeight.sceneHeight * 128) >= ~actor.fineY) {
				actor.idleAnimationId = -1;
				actor.waypointIndex = 0;
				actor.spotAnimationId = -1;
				actor.animationTick = 0;
				speed = actor.getMoveSpeed(minCoordinate - 30257);
				actor.fineX = speed * 64 + actor.pathX[0] * 128;
				speed = actor.getMoveSpeed(minCoordinate - 30257);
				actor.fineY = speed * 64 + 128 * actor.pathY[0];
				actor.resetPath((byte)-117);
			}

			// the local player must also stay clear of the scene's outer border
			if (actor == LocalPlayerHolder.localPlayer && (~actor.fineX > -1537 || ~actor.fineY > -1537 || (MapWidth.sceneWidth - 12) * 128 <= actor.fineX || ~(128 * (MapHeight.sceneHeight - 12)) >= ~actor.fineY)) {
				actor.waypointIndex = 0;
				actor.spotAnimationId = -1;
				actor.idleAnimationId = -1;
				actor.animationTick = 0;
				speed = actor.getMoveSpeed(-30129);
				actor.fineX = speed * 64 + 128 * actor.pathX[0];
				speed = actor.getMoveSpeed(-30129);
				actor.fineY = speed * 64 + 128 * actor.pathY[0];
				actor.resetPath((byte)-123);
			}

			speed = actor.moveStep(false);
			BlurOperation.chooseAnimation(tileCount, moveStep, speed, actor, false);
			RegionNode.advanceAnimation(true, actor);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("cp.E(").append(actor != null ? "{...}" : "null").append(',').append(minCoordinate)
					.append(',').append(ignored).append(')').toString());
		}
	}

	public static void drawInventorySlot(int zoom, int rotation, int baseY, Entity viewer, int baseX, int slot, Entity actor, int width, int height, byte guard) {
		try {
			++drawSlotCount;
			int sequenceId = actor.getBaseSequenceId(-1);
			if (sequenceId != -1) {
				Rasterizer2 sprite = (Rasterizer2)ModelCache.cache.get(sequenceId, guard - 43);
				if (sprite == null) {
					CursorImage[] images = CursorImage.loadData(CacheStore.primaryArchive, sequenceId, 0);
					if (images == null) {
						return;
					}

					sprite = Display.renderer.loadTexture(images[0], true);
					ModelCache.cache.put((byte)13, sprite, sequenceId);
				}

				if (guard != 43) {
					flushLock((byte)67);
				}

				int offsetY = -16 + baseY;
				int slotSize = 16;
				// Java masks shift counts to five bits, so 2127165921 and 119600641 both shift by
				// 1, halving width and height.
				client.drawQuad(viewer.fineX, viewer.fineY, true, width >> 2127165921, viewer.getMoveSpeed(-30129) * 64, rotation, zoom, 0, height >> 119600641);
				int x = baseX + ScreenOffsets.offsets[0] - 18;
				// Slots fill columns of four, so slot 5 lands in column 1, row 1, 18 pixels right
				// of and below slot 0.
				int columnOffset = 18 * (slot / 4);
				x += columnOffset;
				int y = offsetY - 54 + ScreenOffsets.offsets[1];
				int rowOffset = slot % 4 * 18;
				y += rowOffset;
				sprite.draw(x, y);
				if (actor == viewer) {
					Display.renderer.drawSpriteAt(-256, 1, 18, 18, -1 + y, x - 1);
				}

				PooledEntry hitbox = FlagEntryGroup.takePooledEntry((byte)-116);
				// The pick box spans 16 by 16 from x, y, since y - -16 is y + 16.
				hitbox.bottom = y - -slotSize;
				hitbox.top = y;
				hitbox.right = x + slotSize;
				hitbox.entity = actor;
				hitbox.left = x;
				HitboxList.buffer.insertNode(-121, hitbox);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("cp.A(").append(zoom).append(',').append(rotation).append(',').append(baseY)
					.append(',').append(viewer != null ? "{...}" : "null").append(',').append(baseX).append(',')
					.append(slot).append(',').append(actor != null ? "{...}" : "null").append(',').append(width)
					.append(',').append(height).append(',').append(guard).append(')').toString());
		}
	}

	public static void clearModelCache(int guard) {
		archive = null;
		if (guard >= -84) {
			updateMovement(null, -7, -113);
		}
	}

	public static void flushLock(byte guard) {
		try {
			if (guard != -16) {
				archive = null;
			}

			synchronized(LockHolder.lock) {
				LockHolder.lock.release(489974055);
			}

			++syncCount;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("cp.D(").append(guard).append(')').toString());
		}
	}

	public static void refreshEntityState(int mode, byte guard, boolean force, int width, int height) {
		try {
			++updateCount;
			ClockState.timestamp = 0L;
			int status = ImageCache.getStatus(-75);
			// ~mode == -4 means mode 3; mode 3, status 3 or a toolkit that is not fullscreen each
			// force the refresh.
			if (~mode == -4 || status == 3) {
				force = true;
			}

			if (!Display.renderer.isFullscreen()) {
				force = true;
			}

			EntityRefresher.refreshEntities(6521, width, mode, height, force, status);
			// (36 - guard) / 48 is zero for any guard from -11 to 83, which throws
			// ArithmeticException after refreshEntities has already run.
			int check = 46 / ((36 - guard) / 48);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("cp.C(").append(mode).append(',').append(guard).append(',').append(force)
					.append(',').append(width).append(',').append(height).append(')').toString());
		}
	}
}
