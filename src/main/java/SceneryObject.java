/**
 * Presents a piece of scenery as a grid entity by delegating its shape, animation and effects to a
 * LocAnimator built in the constructor. The render, pick and draw methods each ask the animator
 * for a model at the inherited world position. Pick and draw then move the map's camera there and
 * test or draw the model, and render and draw pass tile coordinates back for effect updates. The
 * query methods return animator fields. Static helpers build and cache the filtered display mode
 * list and clear static text tables. Most methods bump a static call counter, compare a flag
 * argument against a fixed value, and rethrow any RuntimeException through ExceptionWrapper with a
 * tag and their arguments.
 */
public class SceneryObject extends ClipGridSub1 implements SpriteProvider {
	public LocAnimator animator;
	public boolean fadeEnabled;
	public static int callCount1251;
	public static int callCount1252;
	/**
	 * Holds the same message in English, German, French and Portuguese. releaseCaches sets it to
	 * null.
	 */
	public static ClanChatStrings loadingStrings = new ClanChatStrings("Loading config - ", "Lade Konfiguration - ", "Chargement des fichiers config - ", "Carregando config - ");
	public static int callCount1255;
	public static int callCount1256;
	public static int callCount1257;
	public static int callCount27;
	public static int callCount28;
	public static int callCount29;
	public static int callCount30;
	public static int callCount31;
	public static int callCount32;
	public static int callCount33;
	public static int callCount34;
	public static int callCount1265;
	public static int callCount1267;
	public static int callCount1254;
	/**
	 * Each value is one less than a power of two (2^11, 2^14, 2^16), so each works as a low-bit
	 * mask. releaseCaches replaces the array with null.
	 */
	public static int[] depthMasks = { 2047, 16383, 65535 };
	/**
	 * Set to true by pick whenever x is not 4835. It is never cleared here.
	 */
	public static boolean flagged = false;
	public static ClanChatStrings colorLabels;
	/**
	 * Overwritten with fixed codes by render, isReady and reset when their flag misses the
	 * expected value. The static initializer sets it to 0.
	 */
	public static int pendingState;

	public SceneryObject(CollisionMap collisionMap, SceneryDefinition definition, int tileX, int tileY, int rotation, int sizeX, int sizeY, int sizeZ, boolean dynamic, int seed) {
		super(sizeX, sizeY, sizeZ, definition.solidFlag, definition.occludes);
		try {
			animator = new LocAnimator(collisionMap, definition, 22, tileX, tileY, rotation, sizeX, sizeZ, dynamic, seed);
			// Fade applies only to objects with a nonzero interactType that are not dynamic.
			// buildModel can later turn it off for good.
			fadeEnabled = definition.interactType != 0 && !dynamic;
		} catch (RuntimeException e) {
			// Null objects are logged as "null" and others as "{...}", so the message records
			// presence rather than contents.
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.<init>(").append(collisionMap != null ? "{...}" : "null").append(',')
					.append(definition != null ? "{...}" : "null").append(',').append(tileX).append(',').append(tileY)
					.append(',').append(rotation).append(',').append(sizeX).append(',').append(sizeY).append(',').append(sizeZ)
					.append(',').append(dynamic).append(',').append(seed).append(')').toString());
		}
	}

	@Override
	public void render(CollisionMap map, byte flag) {
		callCount1254++;
		// Each shift distance keeps only its low five bits, which come to 7 in every shift in this
		// method. So worldX 300 becomes tile 2 (300 >> 7).
		Model model = animator.buildModel(-12, true, 131072, map, worldZ, true, worldX);
		if (model != null) {
			animator.updateEffects(16287, worldZ >> -384258329, worldX >> -1168092889, worldZ >> 1310778791, false, map, model, worldX >> 831782599);
		}
		// Any flag of -49 or above writes 70 to the shared pendingState.
		if (flag > -50) {
			pendingState = 70;
		}
	}

	@Override
	public int getCount(byte flag) {
		try {
			if (flag >= -36) {
				// spawnEffect is passed -41, which is not 13, so this call also nulls depthMasks,
				// loadingStrings and colorLabels.
				spawnEffect(-90, (byte) -41);
			}
			callCount33++;
			return animator.sequenceId;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.H(").append(flag).append(')').toString());
		}
	}

	@Override
	public boolean pick(int flag, CollisionMap map, int x, int y) {
		try {
			callCount1252++;
			Model model = animator.buildModel(-12, false, 65536, map, worldZ, false, worldX);
			if (model == null) {
				return false;
			}
			// Only the exact value 4835 leaves flagged untouched.
			if (x != 4835) {
				flagged = true;
			}
			Camera camera = map.getMaterial();
			// The camera comes from the map and is shared, so it must be moved to this object
			// before the hit test.
			camera.setTranslation(worldX, worldY, worldZ);
			return model.intersects(flag, y, camera, false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.L(").append(flag).append(',').append(map != null ? "{...}" : "null")
					.append(',').append(x).append(',').append(y).append(')').toString());
		}
	}

	public static void spawnEffect(int tick, byte flag) {
		callCount1267++;
		CachedLocation location = LocationCache.getCachedLocation((byte) 90, 1, tick);
		location.refresh(-11806);
		// Any flag other than 13 releases the static tables after the refresh.
		if (flag != 13) {
			releaseCaches(85);
		}
	}

	@Override
	public int getWidth(int flag) {
		try {
			callCount30++;
			if (flag <= 118) {
				// The model is built only for its side effects. Its return value is discarded.
				createSprite(null, true, 98);
			}
			return animator.variant;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.B(").append(flag).append(')').toString());
		}
	}

	@Override
	public void resetState(int state) {
		try {
			callCount1256++;
			// Only state 6 fails, and the resulting IllegalStateException is wrapped with the tag
			// "ip.Q(6)".
			if (state == 6) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.Q(").append(state).append(')').toString());
		}
	}

	@Override
	public void bind(CollisionMap map, int key) {
		try {
			// Any key other than 4257 nulls the animator first. The following call then throws
			// NullPointerException, which gets wrapped. With 4257 (0x10A1) the call receives
			// 0x10A1 ^ 0x10A3 = 2.
			if (key != 4257) {
				animator = null;
			}
			animator.clearCachedData(key ^ 0x10a3, map);
			callCount28++;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.G(").append(map != null ? "{...}" : "null").append(',').append(key)
					.append(')').toString());
		}
	}

	@Override
	public int getHeight(int flag) {
		try {
			// A wrong flag returns -42 without counting the call or touching the animator.
			if (flag != -5944) {
				return -42;
			}
			callCount31++;
			return animator.shapeType;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.F(").append(flag).append(')').toString());
		}
	}

	@Override
	public Model createSprite(CollisionMap map, boolean enabled, int flag) {
		try {
			if (!enabled) {
				return null;
			}
			callCount32++;
			// The model is built at origin 0,0 rather than at the world position, unlike render
			// and pick.
			return animator.buildModel(-12, false, flag, map, 0, false, 0);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.C(").append(map != null ? "{...}" : "null").append(',').append(enabled)
					.append(',').append(flag).append(')').toString());
		}
	}

	@Override
	public boolean isReady(int flag) {
		try {
			if (flag != -3673) {
				pendingState = -119;
			}
			callCount29++;
			// The result depends only on the animator; the flag affects nothing but pendingState.
			return animator.isAnimationEnabled(-19);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.D(").append(flag).append(')').toString());
		}
	}

	public static SessionConfig[] getDisplayModes(int flag) {
		try {
			// The list is built once and then served from DisplayModeCache.modes until that field
			// is cleared elsewhere.
			if (DisplayModeCache.modes == null) {
				SessionConfig[] configs = IntPairNode.readRectangles(SceneRenderer.asyncLoader, 53);
				SessionConfig[] filtered = new SessionConfig[configs.length];
				int count = 0;
				for (int index = 0; ~configs.length < ~index; index++) {
					SessionConfig configuration = configs[index];
					// The checks mean: pixelWidth is at most 0 or at least 24, and the mode is at
					// least 800x600. It must also pass one of these: tileSize is at least 96,
					// ImageCache.state is nonzero, or the mode is no larger than 1024x768.
					if ((~configuration.pixelWidth >= -1 || ~configuration.pixelWidth <= -25) && configuration.pixelX >= 800 && configuration.pixelHeight >= 600 && (~HeightSettings.tileSize <= -97 || ~ImageCache.state != -1 || (~configuration.pixelX >= -1025 && configuration.pixelHeight <= 768))) {
						// Keep one entry per resolution, preferring the larger pixelWidth value.
						int slot = 0;
						for (;;) {
							// This is the case slot >= count: no kept entry matched, so the mode
							// is appended. For example, with 1024x768 kept at pixelWidth 24, a
							// later 1024x768 at 32 replaces it instead.
							if (~count >= ~slot) {
								filtered[count] = configuration;
								count++;
								break;
							}
							SessionConfig existing = filtered[slot];
							if (~existing.pixelX == ~configuration.pixelX && configuration.pixelHeight == existing.pixelHeight) {
								if (configuration.pixelWidth > existing.pixelWidth) {
									filtered[slot] = configuration;
								}
								break;
							}
							slot++;
						}
					}
				}
				DisplayModeCache.modes = new SessionConfig[count];
				ArrayUtil.copy(filtered, 0, DisplayModeCache.modes, 0, count);
				// Each key is width times height, for example 1024*768 = 786432. It is sorted
				// alongside the modes over indices 0 to length-1.
				int[] areas = new int[DisplayModeCache.modes.length];
				for (int k = 0; k < DisplayModeCache.modes.length; k++) {
					SessionConfig configuration = DisplayModeCache.modes[k];
					areas[k] = configuration.pixelX * configuration.pixelHeight;
				}
				AreaBounds.sortParallel(areas, 1, DisplayModeCache.modes, 0, areas.length - 1);
			}
			// An ArithmeticException is thrown, and wrapped, when (33 - flag) / 36 is 0, which
			// happens for any flag from -2 to 68.
			int i = -71 % ((33 - flag) / 36);
			callCount1265++;
			return DisplayModeCache.modes;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.I(").append(flag).append(')').toString());
		}
	}

	@Override
	public RenderJob buildModel(byte flag, CollisionMap map) {
		try {
			callCount1255++;
			Model model = animator.buildModel(-12, false, 1024, map, worldZ, true, worldX);
			if (model == null) {
				return null;
			}
			Camera camera = map.getMaterial();
			camera.setTranslation(worldX, worldY, worldZ);
			RenderJob overlay = null;
			// Any flag other than -120 turns fading off for this object, and the change lasts
			// beyond this call.
			if (flag != -120) {
				fadeEnabled = false;
			}
			if (fadeEnabled) {
				// With fading on, a pooled RenderJob is obtained, and its first bounds entry
				// collects the drawn area. It is also what gets returned. The method returns null
				// when there is no model or fading is off.
				overlay = ScreenBoundsPool.obtain(1, 21534);
			}
			// Models with an overlay are drawn through the map using the overlay's animation
			// frame. Others draw straight to the camera.
			if (animator.overlay == null) {
				model.draw(camera, overlay != null ? overlay.bounds[0] : null, 0);
			} else {
				AnimationFrame animationframe = animator.overlay.getBank();
				map.drawModel(model, animationframe, camera, overlay == null ? null : overlay.bounds[0], 0);
			}
			animator.updateEffects(16287, worldZ >> 1591608999, worldX >> -707407417, worldZ >> -1218903353, true, map, model, worldX >> -1827726073);
			return overlay;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.J(").append(flag).append(',').append(map != null ? "{...}" : "null")
					.append(')').toString());
		}
	}

	@Override
	public boolean isValid(boolean flag) {
		try {
			callCount1251++;
			// Passing false only bumps a counter via resetState(14). The result is false in every
			// case.
			if (!flag) {
				resetState(14);
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.P(").append(flag).append(')').toString());
		}
	}

	public static void releaseCaches(int flag) {
		try {
			// Every flag value ends with all three static tables set to null. Later readers of
			// them will see null.
			if (flag != -25) {
				depthMasks = null;
			}
			depthMasks = null;
			loadingStrings = null;
			colorLabels = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.M(").append(flag).append(')').toString());
		}
	}

	@Override
	public void reset(int flag) {
		try {
			if (flag != 17184) {
				pendingState = -87;
			}
			callCount27++;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.E(").append(flag).append(')').toString());
		}
	}

	@Override
	public void linkNeighbour(boolean flag, byte kind, int x, int y, ClipGrid grid, int level, CollisionMap map) {
		try {
			// The method always throws. For kind from -77 to 45 the divisor is 0 and an
			// ArithmeticException occurs, and otherwise an IllegalStateException is thrown. Both
			// are wrapped.
			int i = -104 % ((kind - -16) / 62);
			callCount1257++;
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.O(").append(flag).append(',').append(kind).append(',').append(x)
					.append(',').append(y).append(',').append(grid != null ? "{...}" : "null").append(',')
					.append(level).append(',').append(map != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	public void assign(int tick, CollisionMap map) {
		try {
			// tick values from -54 to 54 give a zero divisor, so the rebuild is skipped and a
			// wrapped ArithmeticException is thrown.
			int i = 123 % (tick / 55);
			animator.rebuildModel(map, (byte) -108);
			callCount34++;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder("ip.A(").append(tick).append(',').append(map != null ? "{...}" : "null")
					.append(')').toString());
		}
	}

	static {
		// The banned-channel message is constructed but not stored in any field.
		new ClanChatStrings("You are temporarily banned from this clan channel.",
				"Du wurdest tempor\u00e4r aus diesem Chatraum verbannt.",
				"Vous \u00eates temporairement exclu de ce canal de clan.",
				"Voc\u00ea est\u00e1 temporariamente vetado de entrar nesse canal de cl\u00e3.");
		colorLabels = new ClanChatStrings("purple:", "lila:", "violet:", "roxo:");
		pendingState = 0;
	}
}
