/*
 * Holds a renderer's per-instance scratch storage and raster objects, plus static helpers that
 * build a drawing surface and tear down client-wide state. The constructor stores a RasterSurface
 * and builds one Rasterizer and six ScratchBuffers over it, and recreateRenderer later replaces
 * only the Rasterizer. The static methods share the bitReverser and rasterizers2 fields and
 * several call counters. Every method catches RuntimeException and rethrows it through
 * ExceptionWrapper.wrap with a tag and its arguments, writing object arguments only as "{...}" or
 * "null".
 */
import java.awt.Canvas;

public class SceneRenderer2 {

	public CameraState cameraState;
	/**
	 * Call counters: each is incremented once per call of resetState, setRunnable,
	 * recreateRenderer or createContext respectively.
	 */
	public static int resetCount;
	public static int runnableSetCount;
	public Rasterizer rasterizer;
	public RasterSurface context;
	public static int rendererCount;
	public static int contextCount;
	public static Rasterizer2[] rasterizers2;
	/**
	 * Built with 64 at class load; clearCaches leaves this one in place.
	 */
	public static BitReverser modelCache = new BitReverser(64);
	public Runnable runnable;
	public static BitReverser bitReverser;
	public int[] rowsA;
	public int[] rowsB;
	public boolean[] visibleFlags;
	public int[] slotIndices;
	public ScratchBuffer bufferA;
	public int[] depthA;
	public int[] depthB;
	public int[] depthC;
	public int[] sortKeys;
	public int[] edgeBuffer;
	public int[] pointerCounts;
	public boolean[] flagsB;
	public ScratchBuffer bufferB;
	public int[] indexBuffer;
	public int[] vertexBuffer;
	public int[] lengthBuffer;
	public static float scale;
	public int[][] tileMatrix;
	public ScratchBuffer bufferC;
	public int[] countArray;
	public int[] indexBuffer2;
	public int[] stackA;
	public int[] stackSizes;
	public int[] runsB;
	public int[] pointTable;
	public ScratchBuffer bufferD;
	public int[] facesA;
	public int[] facesB;
	public int[] facesC;
	public ScratchBuffer bufferE;
	public int viewCount;
	public int[] sliceA;
	public int[] polyEdges;
	public int[] polyEdges2;
	public int frameCount;
	public int[] queueBuffer;
	public int[][] tileMatrix2;
	public int[] countsB;
	public int[] sizes;
	public int[][] tileMatrix3;
	public int[] countsC;
	public int pendingCount;
	public SceneEntry[] entries;
	public int[] indexPool;
	public ScratchBuffer bufferF;
	/** Per-vertex scratch of the calling thread: projected screen x and y, and view depth (or fog). */
	public int[] screenX = new int[4096];
	public int[] screenY = new int[4096];
	public int[] depth = new int[4096];

	public void setRunnable(Runnable runnable, int value) {
		try {
			runnableSetCount++;
			// The result is discarded and only the division's effect matters. (34 - value) / 47 is
			// zero for any value from -12 to 80, so 111 % 0 throws ArithmeticException, which is
			// wrapped before runnable is set. For value -58, 92 / 47 is 1 and 111 % 1 is 0, so the
			// assignment goes through.
			int i = 111 % ((34 - value) / 47);
			this.runnable = runnable;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "cg.C(" + (runnable != null ? "{...}" : "null") + ',' + value
					+ ')');
		}
	}

	public void recreateRenderer(byte b) {
		try {
			// Uses the stored context, so the surface is kept and only the rasterizer is replaced.
			rasterizer = new Rasterizer(context);
			// Any b up to 59 clears the runnable, since -58 passes setRunnable's division, as
			// traced there.
			if (b <= 59)
				setRunnable(null, -58);
			rendererCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "cg.E(" + b + ')');
		}
	}

	public static void clearCaches(int i) {
		try {
			// Both fields end up null whatever i is.
			if (i != 2)
				bitReverser = null;
			bitReverser = null;
			rasterizers2 = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "cg.B(" + i + ')');
		}
	}

	public static CollisionMap createContext(byte b, Canvas canvas, int i, PaletteGenerator contextListener) {
		try {
			// Any b below 6 first drops the static caches.
			if (b < 6)
				clearCaches(-90);
			contextCount++;
			// The declared return type is CollisionMap, so the RasterSurface is handed back
			// through that type.
			return new RasterSurface(canvas, contextListener, i);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "cg.D(" + b + ',' + (canvas != null ? "{...}" : "null") + ','
					+ i + ',' + (contextListener != null ? "{...}" : "null") + ')');
		}
	}

	public static void resetState(int start) {
		try {
			++resetCount;
			// The connection is closed and forgotten first, so the later steps run with none held.
			if (ConnectionHolder.connection != null) {
				ConnectionHolder.connection.close((byte) 52);
				ConnectionHolder.connection = null;
			}
			ParticleEmitter.clearCaches(-19093);
			RegionResetHelper.clearRegionData();
			// ~i > -5 holds while i < 4, so slots 0 to 3 are reset.
			for (int i = 0; ~i > -5; ++i) {
				SlotPool.slots[i].reset(false);
			}

			LoadingScreen.resetState(28450, false);
			// Asks for a collection after the caches above are released, before the pools are
			// reset.
			System.gc();
			SlotPool.resetState(-1, 2);
			HashUtil.sentinel = -1;
			ClientRuntimeException.musicChanged = false;
			SceneObjectArray.resetArrays(20881, true);
			AnimationFrame.frameFlag = false;
			PoolStats.unusedCount = 0;
			DecodedText.decodedCount = 0;
			CounterA.total = 0;
			CounterB.total = 0;

			// ~length < ~i holds while i < length, so every request slot is cleared.
			for (int i = 0; ~OnDemandRequester.requests.length < ~i; ++i) {
				OnDemandRequester.requests[i] = null;
			}

			EntityCounter.entityCount = 0;
			CounterC.total = 0;

			// Only indices from start to 2047 are cleared; a start of 2048 or more clears none.
			for (int i = start; i < 2048; ++i) {
				ImageCache.images[i] = null;
				StreamTable.streamNodes[i] = null;
			}

			// ~i > -32769 holds while i < 32768, so 32768 entries are cleared.
			for (int i = 0; ~i > -32769; ++i) {
				IntPairNode.entries[i] = null;
			}

			CacheBaseSub.cacheTable.flush(-94);
			ActionEntry.resetState((byte) -90);
			SoundDefinition.widgetCount = 0;
			CameraLocation.reset(-47644573);
			ObjectDefinition.resetCaches(true);
			CacheBase.trim(256);
			ChannelState.resetWorld(-1, true);

			try {
				// Any Throwable from the "loggedout" window call is swallowed, so the reset
				// completes even when it fails.
				ClientUtil.callWindowFunctionNoArgs(LoaderHolder.loader.applet, 55, "loggedout");
			} catch (Throwable e) {
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "cg.A(" + start + ')');
		}
	}

	public SceneRenderer2(RasterSurface context) {
		cameraState = new CameraState();
		// 8 * 512 gives 4096 flags, the same length as the 4096-entry per-vertex arrays.
		visibleFlags = new boolean[8 * 512];
		pointerCounts = new int[12];
		pointTable = new int[32];
		vertexBuffer = new int[10000];
		stackSizes = new int[10];
		tileMatrix = new int[2200][64];
		edgeBuffer = new int[8191];
		countArray = new int[2200];
		depthC = new int[4096];
		depthA = new int[4096];
		flagsB = new boolean[4096];
		lengthBuffer = new int[4096];
		facesA = new int[8];
		facesC = new int[64];
		sortKeys = new int[12];
		slotIndices = new int[8];
		rowsA = new int[4096];
		sliceA = new int[10];
		countsB = new int[4096];
		facesB = new int[64];
		tileMatrix2 = new int[12][12287];
		sizes = new int[10];
		countsC = new int[4096];
		tileMatrix3 = new int[32][512];
		rowsB = new int[8];
		polyEdges2 = new int[8191];
		depthB = new int[4096];
		indexBuffer = new int[12287];
		runsB = new int[4096];
		queueBuffer = new int[10000];
		indexBuffer2 = new int[12287];
		entries = new SceneEntry[8191];
		stackA = new int[64];
		indexPool = new int[8191];
		polyEdges = new int[8191];

		try {
			this.context = context;
			// The rasterizer and all six scratch buffers share this one surface, so context must
			// be stored first.
			rasterizer = new Rasterizer(this.context);
			bufferA = new ScratchBuffer(this.context);
			bufferF = new ScratchBuffer(this.context);
			bufferB = new ScratchBuffer(this.context);
			bufferC = new ScratchBuffer(this.context);
			bufferD = new ScratchBuffer(this.context);
			bufferE = new ScratchBuffer(this.context);
		} catch (RuntimeException runtimeexption) {
			throw ExceptionWrapper.wrap(runtimeexption, "cg.<init>(" + (context != null ? "{...}" : "null") + ')');
		}
	}

	static {
		// Runs once at class load, so bitReverser is non-null until clearCaches drops it.
		bitReverser = new BitReverser(64);
	}
}
