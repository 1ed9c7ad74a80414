/**
 * Turns a SceneObjectDefinition into up to three models per frame, then draws them, hit-tests them
 * and moves the entity along a short path. The boolean buildModel fills the models array:
 * models[0] comes from the definition, models[1] from a spot-animation definition and models[2]
 * from pathHandler's sprite. The drawing method and pick both call it first, then place a camera
 * at fineX, heightOffset and fineY, turned by facing. The static counters, modelCache, dirty and
 * stateCode are shared by every instance, and many check arguments only decide side effects such
 * as clearing those statics.
 */
public class NpcEntity extends Entity {
	/**
	 * Static call counters shared by all instances; each one is bumped on every call by a single
	 * method below.
	 */
	public static int getDirectionCalls;
	public static int hasModelCalls;
	public static int setModelCalls;
	public static int getModelHeightCalls;
	public static int drawModelCalls;
	public static int getModelDepthCalls;
	/**
	 * Static flag cleared by buildModel and hasModel when their check argument differs from the
	 * value their callers pass.
	 */
	public static boolean dirty = false;
	public static int renderCalls;
	public static int resetStateCalls;
	public static int pickCalls;
	public static int isAnimatingCalls;
	/**
	 * Shared by all instances; clearCache, render and the RenderJob buildModel set it to null.
	 */
	public static ActorList modelCache = new ActorList(16);
	/**
	 * Set by setModel. When its modelIds is non-null, the getters try getVariant first and fall
	 * back to this definition's own field. Methods that read it without a null test need it to be
	 * set.
	 */
	public SceneObjectDefinition definition;
	public static int applyTransformCalls;
	public static int buildModelCalls;
	public static int hasAnimationCalls;
	public static int pushPositionCalls;
	public static int getModelWidthCalls;
	/**
	 * Static code that clearCache, getSequenceId and pushPosition overwrite with a fixed value
	 * when their argument is not the expected one.
	 */
	public static int stateCode;

	/**
	 * Returns lowerBound, which buildModel sets to the height of models[0]. Any i other than
	 * 131910471 first drops the shared cache.
	 */
	@Override
	public int computeOffset(int i) {
		try {
			if (i != 131910471) {
				clearCache(false);
			}

			getDirectionCalls++;
			return lowerBound;
		} catch (RuntimeException runtimeexception) {
			// Rethrows any runtime failure wrapped with a tag naming this method and its argument.
			throw ExceptionWrapper.wrap(runtimeexception, "qm.T(" + i + ')');
		}
	}

	/**
	 * With flag false, this also sets stateCode.
	 */
	public static void clearCache(boolean flag) {
		modelCache = null;
		if (!flag) {
			stateCode = 36;
		}

	}

	/**
	 * Because || short-circuits, buildModel runs only when modelDirty is false. updateModel then
	 * runs if the models were already dirty or were rebuilt. A null definition skips both.
	 */
	@Override
	public void render(CollisionMap collisionMap, byte check) {
		try {
			if (check >= -50) {
				modelCache = null;
			}

			renderCalls++;
			if (definition != null && (modelDirty || buildModel((byte) -101, 0, collisionMap))) {
				updateModel(modelDirty, models, collisionMap, -43);
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"qm.N(" + (collisionMap != null ? "{...}" : "null") + ',' + check + ')');
		}
	}

	/**
	 * Always returns false. A false flag first calls linkNeighbour, which throws, so
	 * isValid(false) ends in an exception.
	 */
	@Override
	public boolean isValid(boolean flag) {
		try {
			if (!flag) {
				linkNeighbour(true, (byte) 50, 32, 106, null, 45, null);
			}

			isAnimatingCalls++;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.P(" + flag + ')');
		}
	}

	/**
	 * Returns the variant's ambientSoundId unless it is -1, otherwise the definition's own. For
	 * example, variant -1 and base 12 gives 12. A flag other than -1 first runs hasAnimation.
	 */
	@Override
	public int getBaseSequenceId(int flag) {
		try {
			getModelWidthCalls++;
			if (flag != -1) {
				hasAnimation((byte) -72);
			}

			if (definition.modelIds != null) {
				SceneObjectDefinition variant = definition.getVariant((byte) 120);
				if (variant != null && variant.ambientSoundId != -1) {
					return variant.ambientSoundId;
				}
			}

			return definition.ambientSoundId;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.C(" + flag + ')');
		}
	}

	/**
	 * Uses the same variant-then-base lookup for shadowSprite, where ~x != 0 means x != -1. When
	 * the chosen value is -1, the superclass result is used.
	 */
	@Override
	public int getSpeedBonus(byte check) {
		try {
			getModelHeightCalls++;
			if (definition.modelIds != null) {
				SceneObjectDefinition variant = definition.getVariant((byte) -34);
				if (variant != null && ~variant.shadowSprite != 0) {
					return variant.shadowSprite;
				}
			}

			// result unused; fails with a zero divisor for some check values
			int guard = 57 / ((-29 - check) / 51);
			if (definition.shadowSprite == -1) {
				return super.getSpeedBonus((byte) -98);
			} else {
				return definition.shadowSprite;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.A(" + check + ')');
		}
	}

	/**
	 * Never returns normally: it counts the call, then throws, and the exception leaves wrapped
	 * with every argument summarised.
	 */
	@Override
	public void linkNeighbour(boolean bool, byte check, int i, int j, ClipGrid entity, int k,
			CollisionMap collisionMap) {
		try {
			applyTransformCalls++;
			// result unused; fails with a zero divisor for some check values
			int guard = -87 / ((check - -16) / 62);
			throw new IllegalStateException();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"qm.O(" + bool + ',' + check + ',' + i + ',' + j + ','
							+ (entity != null ? "{...}" : "null") + ',' + k + ','
							+ (collisionMap != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Returns false only when the main model cannot be built, and it returns before touching
	 * models[1] and models[2]. baseFlags keeps the caller's flags so the extra models do not
	 * inherit the |= 7 below.
	 */
	public boolean buildModel(byte check, int flags, CollisionMap collisionMap) {
		try {
			buildModelCalls++;
			int baseFlags = flags;
			AnimationData renderAnimation = getSequence(4);
			SequenceDefinition primarySequence = null;
			// ~x != 0 means x != -1, and ~x == -1 means x == 0. So the idle sequence is used only
			// with combatLevel 0.
			if (~idleAnimationId != 0 && ~combatLevel == -1) {
				primarySequence = AnimationCache.getSequence(-8192, idleAnimationId);
			}

			SequenceDefinition secondarySequence = null;
			// The emote sequence is skipped when updating is set and an idle sequence was found.
			if (emoteDuration != -1 && (!updating || primarySequence == null)) {
				secondarySequence = AnimationCache.getSequence(-8192, emoteDuration);
			}

			int offset = renderAnimation.ambientOffset;
			int size = renderAnimation.ambientSize;
			// Any non-zero ambient value sets the low three flag bits; for example, 1024 becomes
			// 1031.
			if (~offset != -1 || ~size != -1 || ~renderAnimation.ambientDelay != -1
					|| renderAnimation.ambientFlags != 0) {
				flags |= 7;
			}

			models[0] = definition.buildModel(graphicsOffset, pendingSequence, currentHealth, flags, secondarySequence,
					collisionMap, interactionTarget, spawnDelay, primarySequence, mapHeights, 1663604207,
					targetX);
			if (models[0] == null) {
				return false;
			} else {
				// This is the value computeOffset returns later.
				lowerBound = models[0].getHeight();
				applyRotation((byte) -119, models[0]);
				int rotation = facing.getAngle((byte) -121);
				// These are reset before computeScreenBounds, and the tilt steps below apply only
				// non-zero values.
				projectedHeight = 0;
				roll = 0;
				pitch = 0;
				// Java keeps the low five bits of an int shift count, so both counts reduce to 7.
				// Each argument is therefore the move speed times 128.
				if (offset == 0 && size == 0) {
					computeScreenBounds(getMoveSpeed(-30129) << 131910471, (byte) -33, getMoveSpeed(-30129) << -2140759993,
							rotation);
				} else {
					computeScreenBounds(size, (byte) -33, offset, rotation);
					if (~pitch != -1) {
						models[0].rotateX(pitch);
					}

					if (roll != 0) {
						models[0].rotateZ(roll);
					}

					if (projectedHeight != 0) {
						models[0].translate(0, projectedHeight, 0);
					}
				}

				// Cleared on every successful build and refilled only when a spot model is
				// produced.
				models[1] = null;
				if (check > -97) {
					dirty = false;
				}

				if (~spotAnimationId != 0 && ~tintValue != 0) {
					// This local definition hides the field of the same name for the rest of the
					// block.
					Definition definition = DefinitionCache.getDefinition(spotAnimationId, 4096);
					// The flags are baseFlags plus 7 when followsRotation is set, else plus 2. The
					// model gets the main model's tilt and lift only when it follows rotation and
					// an ambient value is non-zero.
					Model model = definition.getModel(baseFlags | (definition.followsRotation ? 7 : 2), collisionMap,
							tintValue, (byte) -32, lastTargetId, emoteId);
					if (model != null) {
						model.translate(0, -sequenceFrame, 0);
						if (definition.followsRotation && (~offset != -1 || size != 0)) {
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
				// pathHandler is dropped once currentCycle reaches interactionDistance. Its sprite
				// is built only while queueSize <= currentCycle < interactionDistance.
				if (pathHandler != null) {
					if (interactionDistance <= AnimationCache.currentCycle) {
						pathHandler = null;
					}

					if (AnimationCache.currentCycle >= queueSize && interactionDistance > AnimationCache.currentCycle) {
						Model model = pathHandler.createSprite(collisionMap, true, baseFlags | 7);
						if (model != null) {
							// The sprite is offset relative to the entity's fine position, then
							// turned by the facing angle.
							model.translate(-fineX + groupId, lastDirection - heightOffset, -fineY + bodyHeight);
							if (rotation != 0) {
								model.rotateY(rotation);
							}

							models[2] = model;
						}
					}
				}

				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.I(" + check + ',' + flags + ','
					+ (collisionMap != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Rebuilds with flags 1024, places the camera, draws an optional shadow, then draws the batch.
	 * It returns a pooled RenderJob when hasAnimation is true, else null. A null definition or a
	 * failed build returns null before anything is drawn.
	 */
	@Override
	public RenderJob buildModel(byte check, CollisionMap collisionMap) {
		try {
			drawModelCalls++;
			if (definition == null || !buildModel((byte) -124, 1024, collisionMap)) {
				return null;
			} else {
				if (check != -120) {
					modelCache = null;
				}

				Camera camera = collisionMap.getMaterial();
				int i = facing.getAngle((byte) -121);
				camera.setRotationY(i);
				camera.translate(fineX, heightOffset, fineY);
				AnimationData renderAnimation = getSequence(4);
				SceneObjectDefinition activeDefinition = definition.modelIds != null
						? definition.getVariant((byte) -74)
						: definition;
				if (ClientOptions.shadowsEnabled && activeDefinition.hasShadow && renderAnimation.looping) {
					SequenceDefinition primarySequence = null;
					if (~idleAnimationId != 0 && combatLevel == 0) {
						primarySequence = AnimationCache.getSequence(-8192, idleAnimationId);
					}

					SequenceDefinition secondarySequence = null;
					if (~emoteDuration != 0 && (!updating || primarySequence == null)) {
						secondarySequence = AnimationCache.getSequence(-8192, emoteDuration);
					}

					// Colours and intensities are masked to unsigned 16- and 8-bit values. The
					// emote sequence is preferred and pairs with targetX; otherwise the idle
					// sequence pairs with spawnDelay.
					Model model = ExperienceTable.buildTexturedModel(0xffff & definition.shadowColorA, collisionMap, i,
							0xff & definition.shadowIntensityA, models[0], roll, (secondarySequence != null ? targetX : spawnDelay),
							0xffff & definition.shadowColorB, 0, 0xff & definition.shadowIntensityB, turning,
							secondarySequence != null ? secondarySequence : primarySequence, pitch, projectedHeight,
							definition.widthInTiles);
					if (model != null) {
						float zoom = collisionMap.getZoom();
						float aspectRatio = collisionMap.getAspectRatio();
						// For the shadow draw only, the second limit drops by 150 and wireframe is
						// off. Afterwards the limit is restored and wireframe ends set true.
						collisionMap.setWireframe(false);
						collisionMap.setLimits(zoom, -150.0F + aspectRatio);
						model.draw(camera, null, 0);
						collisionMap.setLimits(zoom, aspectRatio);
						collisionMap.setWireframe(true);
					}
				}

				RenderJob placeholder = null;
				if (hasAnimation((byte) 100)) {
					placeholder = ScreenBoundsPool.obtain(models.length, 21534);
				}

				// With a tracker, the batch draws using its current frame bank. Bounds are
				// collected only when a RenderJob was obtained.
				if (tracker != null) {
					AnimationFrame frame = tracker.getBank();
					collisionMap.drawBatch(models, frame, camera,
							placeholder == null ? null : placeholder.bounds, 0);
				} else {
					collisionMap.drawBatchSimple(models, camera,
							placeholder != null ? placeholder.bounds : null, 0);
				}

				updateModel(false, models, collisionMap, -86);
				// This reversal runs after the batch draw, so the draw used the moved sprite.
				if (models[2] != null) {
					if (i != 0) {
						models[2].rotateY(-i);
					}
					// This turn and translation are the exact opposites of those applied to
					// models[2] in buildModel.
					models[2].translate(fineX - groupId, heightOffset - lastDirection, fineY - bodyHeight);
				}

				return placeholder;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"qm.J(" + check + ',' + (collisionMap != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Uses the variant-then-base lookup for animationId. Any i other than -1 also sets stateCode;
	 * pick uses this when its check is off.
	 */
	@Override
	public int getSequenceId(int i) {
		try {
			getModelDepthCalls++;
			if (definition.modelIds != null) {
				SceneObjectDefinition variant = definition.getVariant((byte) -87);
				if (variant != null && ~variant.animationId != 0) {
					return variant.animationId;
				}
			}

			if (i != -1) {
				stateCode = -112;
			}

			return definition.animationId;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.G(" + i + ')');
		}
	}

	/**
	 * Returns true exactly when a definition is set.
	 */
	public boolean hasModel(int i) {
		try {
			hasModelCalls++;
			if (definition == null) {
				return false;
			} else {
				if (i != -27076) {
					dirty = false;
				}

				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.B(" + i + ')');
		}
	}

	/**
	 * Pushes a new path head one tile from the current head, shifting older entries back. A
	 * direction outside 0..7 pushes a copy of the head.
	 */
	public void pushPosition(int direction, byte check, int moveType) {
		try {
			pushPositionCalls++;
			int x = pathX[0];
			int y = pathY[0];
			// directions 0..7 step clockwise starting north
			if (~direction == -1) {
				y++;
			}

			if (direction == 1) {
				y++;
				x++;
			}

			if (direction == 2) {
				x++;
			}

			if (direction == 3) {
				y--;
				x++;
			}

			if (~direction == -5) {
				y--;
			}

			if (~direction == -6) {
				y--;
				x--;
			}

			if (direction == 6) {
				x--;
			}

			if (direction == 7) {
				x--;
				y++;
			}

			if (check != -17) {
				stateCode = 116;
			}

			// An idle or spot sequence whose moveBehaviour is 1 is cancelled when the entity
			// steps.
			if (idleAnimationId != -1 && AnimationCache.getSequence(-8192, idleAnimationId).moveBehaviour == 1) {
				idleAnimationId = -1;
			}

			if (~spotAnimationId != 0) {
				Definition definition = DefinitionCache.getDefinition(spotAnimationId, 4096);
				if (definition.animated && definition.sequenceId != -1
						&& ~AnimationCache.getSequence(-8192, definition.sequenceId).moveBehaviour == -2) {
					spotAnimationId = -1;
				}
			}

			// pathLength stops at 9, so the shift loop writes at most index 9. Once the path is
			// full, the oldest entry falls off; at length 9, slot 8 overwrites slot 9.
			if (pathLength < 9) {
				pathLength++;
			}

			for (int step = pathLength; ~step < -1; step--) {
				pathX[step] = pathX[-1 + step];
				pathY[step] = pathY[-1 + step];
				pathFlags[step] = pathFlags[-1 + step];
			}

			pathX[0] = x;
			// The byte cast keeps only the low 8 bits of moveType.
			pathFlags[0] = (byte) moveType;
			pathY[0] = y;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.H(" + direction + ',' + check + ',' + moveType + ')');
		}
	}

	/**
	 * Returns definition.interactive. A check below 16 first runs the RenderJob build with a null
	 * CollisionMap.
	 */
	public boolean hasAnimation(byte check) {
		try {
			if (check < 16) {
				buildModel((byte) 39, null);
			}

			hasAnimationCalls++;
			return definition.interactive;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.E(" + check + ')');
		}
	}

	/**
	 * Never returns normally; an i other than 6 first calls hasAnimation.
	 */
	@Override
	public void resetState(int i) {
		try {
			if (i != 6) {
				hasAnimation((byte) 65);
			}
			resetStateCalls++;
			throw new IllegalStateException();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qm.Q(" + i + ')');
		}
	}

	/**
	 * Rebuilds with flags 65536 and tests each non-null model in order, returning true on the
	 * first hit. It passes whether widthInTiles is 1 as the last intersects argument.
	 */
	@Override
	public boolean pick(int x, CollisionMap collisionMap, int check, int y) {
		try {
			pickCalls++;
			if (definition == null || !buildModel((byte) -101, 65536, collisionMap)) {
				return false;
			} else {
				Camera camera = collisionMap.getMaterial();
				int rotation = facing.getAngle((byte) -127);
				camera.setRotationY(rotation);
				camera.translate(fineX, heightOffset, fineY);

				for (int index = 0; index < models.length; index++) {
					if (models[index] != null
							&& models[index].intersects(x, y, camera, definition.widthInTiles == 1)) {
						return true;
					}
				}

				if (check != 4835) {
					getSequenceId(-48);
				}

				return false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"qm.L(" + x + ',' + (collisionMap != null ? "{...}" : "null") + ',' + check + ',' + y + ')');
		}
	}

	/**
	 * Swaps in a new definition and resets the tracker. An i below 84 first runs the RenderJob
	 * build with a null CollisionMap; no exception wrapping happens here.
	 */
	public void setModel(SceneObjectDefinition newDefinition, int i) {
		definition = newDefinition;
		setModelCalls++;
		if (i < 84) {
			buildModel((byte) 47, null);
		}

		if (tracker != null) {
			tracker.reset();
		}

	}
}
