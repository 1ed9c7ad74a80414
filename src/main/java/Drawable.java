/*
 * Declares an abstract surface whose subclasses draw into an AWT Graphics and attach to a Canvas,
 * plus static client helpers. The helpers are a highest-set-bit function, a region step that
 * either shifts the scene to the local player or dispatches input and plane changes, interface
 * unloading that drops cached image handles, and sprite and text cache clearing. Each helper
 * except resetMessage bumps a public call counter. Each helper except updateRegion rethrows a
 * RuntimeException through ExceptionWrapper.wrap with a string of the method tag and its
 * arguments. Unexpected check arguments trigger extra calls such as clearCaches.
 */
import java.awt.Canvas;
import java.awt.Graphics;

public abstract class Drawable {
	public static String message;
	public int[] pixels;
	public int originX;
	public int originY;
	public static int clearCachesCalls;
	public static int releaseCalls;
	public static int mixCalls;
	public static int updateCalls;
	/** The orbit camera's pitch (1024 to 3072 of the 16384-unit circle, QualityState clamps it). */
	public static float scale;
	public static boolean active;
	public static int resetLevel;
	public static String proxy;
	public static float position;
	public static int zoom;

	static {
		// The ClanChatStrings instance built here is not kept. Scale starts at 1024, and message,
		// active and resetLevel start cleared.
		new ClanChatStrings("Unable to send message - player not on your friendlist.", "Nachricht kann nicht geschickt werden,",
				"Impossible d'envoyer un message - joueur non inclus dans votre liste d'amis.",
				"N\u00e3o foi poss\u00edvel enviar a mensagem. O jogador n\u00e3o est\u00e1 na sua lista de amigos.");
		scale = 1024.0F;
		message = null;
		active = false;
		resetLevel = 0;
	}

	public abstract void draw(int x, int y, int width, Graphics g);
	public abstract void drawSprite(int x, int y, boolean flip, int width, int height, Graphics g);
	public abstract void attachCanvas(Canvas canvas, int i);

	// Keeps only the highest set bit of value.
	public static int highestOneBit(int check, int value) {
		int bits;
		try {
			mixCalls++;
			// Java uses only the low five bits of a shift count, so the shifts here and below move
			// by 1, 1, 2, 4, 8 and 16, setting every bit under the top bit of value>>>1; for value
			// 12, bits ends as 7 and ~7 & 12 gives 8, and value 0 gives 0.
			bits = value >>> 1122676673;
			bits |= bits >>> -583426143;
			bits |= bits >>> 1730965570;
			bits |= bits >>> 1623724420;
			// Any check other than -583426143 also clears the sprite and text caches.
			if (check != -583426143) {
				clearCaches(-81);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ve.C(").append(check).append(',').append(value).append(')').toString());
		}
		bits |= bits >>> 469716264;
		bits |= bits >>> -275915568;
		return ~bits & value;
	}

	public static void updateRegion(byte i) {
		updateCalls++;
		// The ~a != ~b tests are plain inequality. When loading is not busy and
		// CacheRegistry.plane differs from PlaneState.plane, the scene shifts around the local
		// player's first path point; otherwise input is dispatched. With i = -100 the XORs yield 1
		// here and 64 below.
		if (!LoadingState.isBusy(i ^ 0xffffff9d) && ~CacheRegistry.plane != ~PlaneState.plane) {
			MapRegionLoader.shiftScene((byte) 97, LocalPlayerHolder.localPlayer.pathX[0],
					LocalPlayerHolder.localPlayer.pathY[0], MapOrigin.baseX, false,
					CacheRegistry.plane, RegionState.baseY, false);
		} else {
			InputDispatcher.dispatch(Display.renderer, i ^ 0xffffffdc);
			if (i != -100) {
				// The result is discarded; the call clears caches because -102 is not the check
				// value highestOneBit expects.
				highestOneBit(-102, 15);
			}
			if (~CacheRegistry.plane != ~PlaneTracker.lastPlane) {
				PlaneChange.onPlaneChanged(-62);
			}
		}
	}

	public static void resetMessage(byte i) {
		try {
			message = null;
			// Only an i of 5 or less changes resetLevel.
			if (i <= 5) {
				resetLevel = -105;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ve.B(").append(i).append(')').toString());
		}
	}

	public static void unloadInterface(int id, byte i) {
		try {
			releaseCalls++;
			// An id of -1, or one not marked loaded, is left alone.
			if (id != -1 && InterfaceFlags.loaded[id]) {
				ArchiveHolder.archive.unload(id, 25930);
				if (ImageSource.cacheHandles[id] != null) {
					boolean clearAll = true;
					// The recursive call passes -128, which fails this test, so it recurses only
					// one level.
					if (i >= -118) {
						unloadInterface(97, (byte) -128);
					}
					int index = 0;
					while (true) {
						if (index >= ImageSource.cacheHandles[id].length) {
							if (clearAll) {
								ImageSource.cacheHandles[id] = null;
							}
							// The loaded flag is cleared only on this path, so an id with no
							// handle array stays marked loaded after its archive entry is
							// unloaded.
							InterfaceFlags.loaded[id] = false;
							return;
						}
						if (ImageSource.cacheHandles[id][index] != null) {
							// Handles of type 2 (~type == -3) survive, and any survivor keeps the
							// array from being dropped.
							if (~ImageSource.cacheHandles[id][index].type == -3) {
								clearAll = false;
							} else {
								ImageSource.cacheHandles[id][index] = null;
							}
						}
						index++;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ve.G(").append(id).append(',').append(i).append(')').toString());
		}
	}

	public static void clearCaches(int i) {
		try {
			clearCachesCalls++;
			SpriteStore.cache.removeAll(0);
			TextTables.textCache.clearAll((byte) 106);
			// A non-zero i clears both caches a second time through clearCaches(0), which stops
			// there, so the counter rises by two.
			if (i != 0) {
				clearCaches(0);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ve.E(").append(i).append(')').toString());
		}
	}
}
