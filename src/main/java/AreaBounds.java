/*
 * Tracks an entity's area as two inclusive rectangles and also holds static client helpers: a
 * parallel-array quicksort, a packet-processing wrapper that turns failures into a report and a
 * reset, and cache and scene reset routines. Every method rewraps runtime exceptions with its
 * short name and arguments through ExceptionWrapper, and static counters record how often each
 * routine runs. clearCaches6 can call resetState, and containsPoint reaches clearStatus through
 * sortParallel.
 */
import java.io.IOException;

public class AreaBounds extends Node {
	public EntityState entity;
	/**
	 * Min bounds start at Integer.MAX_VALUE and max bounds at Integer.MIN_VALUE, so until they are
	 * assigned neither rectangle contains any point.
	 */
	public int secondMaxY = Integer.MIN_VALUE;
	public int secondMaxX = Integer.MIN_VALUE;
	public int firstMinX = Integer.MAX_VALUE;
	public int secondMinX = Integer.MAX_VALUE;
	public static int callCount = 0;
	public int secondMinY = Integer.MAX_VALUE;
	public int firstMaxX = Integer.MIN_VALUE;
	public static int sortCount = 0;
	public static String label = "";
	public int firstMinY = Integer.MAX_VALUE;
	public int firstMaxY = Integer.MIN_VALUE;
	public static int lastMode = 0;
	public static int resetCount = 0;
	public static int checkCount = 0;
	public static int clearCount = 0;

	// Quicksorts keys between low and high, moving the values along with them.
	public static void sortParallel(int[] keys, int check, Object[] values,
			int low, int high) {
		try {
			if (low < high) {
				// The middle element is the pivot; it is swapped to high so the loop partitions
				// low to high-1, and each value swap mirrors the key swap so pairs stay together.
				int x = (low + high) / 2;
				int store = low;
				int pivot = keys[x];
				keys[x] = keys[high];
				keys[high] = pivot;
				Object object = values[x];
				values[x] = values[high];
				values[high] = object;
				// ~high < ~index is the same test as index < high, because bitwise NOT reverses
				// order. Keys below the pivot move to store; on odd indices a key equal to the
				// pivot also moves, since the bound there is pivot+1. Example: with pivot 5, a key
				// 5 at index 3 moves left, at index 4 it stays.
				for (int index = low; ~high < ~index; index++) {
					if (keys[index] < (index & 1) + pivot) {
						int tmp = keys[index];
						keys[index] = keys[store];
						keys[store] = tmp;
						Object tmpObject = values[index];
						values[index] = values[store];
						values[store++] = tmpObject;
					}
				}
				// Places the pivot at store, its final position, then recurses on each side
				// without it.
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = object;
				sortParallel(keys, 1, values, low, -1 + store);
				sortParallel(keys, 1, values, 1 + store, high);
			}
			// Every call, recursive ones included, bumps sortCount; only a check other than 1
			// reaches clearStatus.
			sortCount++;
			if (check != 1)
				clearStatus(-91);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("sn.D(" + (keys != null ? "{...}" : "null") + ','
							+ check + ','
							+ (values != null ? "{...}" : "null") + ',' + low
							+ ',' + high + ')'));
		}
	}

	// True when the point lies inside either of the two rectangles.
	public boolean containsPoint(int check, int y, int x) {
		try {
			checkCount++;
			// Bounds are inclusive on all four edges, and the first rectangle is tested before the
			// second.
			if (firstMinX <= x && x <= firstMaxX
					&& firstMinY <= y && y <= firstMaxY)
				return (true);
			if (x >= secondMinX && x <= secondMaxX
					&& y >= secondMinY && y <= secondMaxY)
				return (true);
			// Unless check is Integer.MIN_VALUE, a miss calls sortParallel with low 119 above high
			// -21, which sorts nothing, counts the call and calls clearStatus(-91), leaving label
			// unchanged.
			if (check != -2147483648)
				sortParallel((int[]) null, 51, (Object[]) null, 119, -21);
			return (false);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("sn.C(" + check + ',' + y + ',' + x
							+ ')'));
		}
	}

	public static boolean tryConnect(int mode) {
		try {
			callCount++;
			if (mode != 1)
				lastMode = 116;
			try {
				return (PacketDispatcher.processIncomingPacket((byte) -84));
			} catch (IOException ioexception) {
				// An I/O failure shuts the connection down and still returns true.
				ConnectionHolder.shutdown(1045632600);
				return true;
			} catch (Exception exception) {
				// Other failures build a report of the current and two previous packet ids, the
				// packet length, the local player's first path point offset by the map base, and
				// at most the first 50 input bytes.
				String string = ("T2 - " + PacketHeader.packetId
						+ "," + PacketIdState.packetIdPrev + ","
						+ ChatState2.packetIdPrev2 + " - "
						+ PacketSizeState.packetLength + ","
						+ (MapBaseX.unusedCount + LocalPlayerHolder.localPlayer.pathX[0]) + ","
						+ (MapBaseY.offsetY + LocalPlayerHolder.localPlayer.pathY[0])
						+ " - ");
				for (int i = 0; (i < PacketSizeState.packetLength && i < 50); i++)
					string = string
							+ PacketState.inBuffer.buffer[i]
							+ ",";
				ErrorReporter.reportError(string, exception, -124);
				// After reporting, the scene state is reset and true is returned.
				SceneRenderer2.resetState(0);
				return (true);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("sn.E("
					+ mode + ')'));
		}
	}

	public static void clearCaches6(int arg) {
		try {
			ClipboardHolder.clipboard = null;
			SharedBuffers.initialized = false;
			Model.tempBuffer = null;
			clearCount++;
			FlagCache.flags = null;
			FrameHolder.frameData = null;
			SocketStream.intArray = null;
			// Any arg but 12883 also runs resetState; its check of -18 skips the -117 branch
			// there.
			if (arg != 12883)
				resetState(-58, (byte) -18);
			Node.markAllVisible(false);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("sn.B(" + arg + ')'));
		}
	}

	public static void clearStatus(int check) {
		try {
			// Only 16929 clears label; any other value does nothing.
			if (check == 16929)
				label = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("sn.F(" + check + ')'));
		}
	}

	public AreaBounds(EntityState owner) {
		try {
			this.entity = owner;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("sn.<init>(" + (owner != null ? "{...}" : "null") + ')'));
		}
	}

	public static void resetState(int mode, byte check) {
		try {
			ColorTween.releaseScene(-94);
			resetCount++;
			DisplayState.reset((byte) -105);
			// The check byte is XORed with 0x6aba before reaching the renderer setup.
			KaleidoscopeOperation.initRenderer(true, (check ^ 0x6aba), mode);
			CurveOperation.loadSampleBuffers(0,
					Display.renderer,
					CacheStore.primaryArchive,
					ArchiveHolder.secondaryArchive);
			ArchiveLoader.load(
					Display.renderer,
					CacheStore.primaryArchive, (byte) -54);
			// Only check -117 refreshes the scene and picks a client-state action: state 10 resets
			// the world, ~clientState == -31 holds for state 30, and ~clientState == -6 for state
			// 5.
			if (check == -117) {
				SceneLocation.refresh(
						RasterizerPool.rasterizers, false);
				ModelStore.clear(-21961);
				Node.markAllVisible(false);
				if (Npc.clientState != 10) {
					if (~Npc.clientState == -31)
						Projectile.setState(25, 67);
					else if (~Npc.clientState == -6)
						InvertTextureOp.loadTitleArchive(
								(byte) -44,
								CacheStore.primaryArchive,
								Display.renderer);
				} else
					ChannelState.resetWorld(-1, false);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("sn.A(" + mode + ',' + check + ')'));
		}
	}
}
