/**
 * Keeps a ring of 5000 command slots. Each slot holds a byte code in buffer, an object payload in
 * objects and a float argument in floats, all at the same index. Writers advance writeIndex and
 * readers advance readIndex, and each wraps to 0 after 4999. commandCount counts slots written but
 * not yet taken. pendingCount counts commands not yet finished, so it can stay above commandCount
 * while a taken command is still running. Subclasses supply the enqueue, wait and flush
 * operations, and the static helpers rethrow any runtime failure wrapped with the call's
 * arguments.
 */
public abstract class CommandQueue {
	public byte[] buffer = new byte[5000];
	public Object[] objects;
	public volatile int commandCount;
	public static int dispatchCount;
	public static int sessionCount;
	public int writeIndex = 0;
	public int readIndex = 0;
	public float[] floats;
	public volatile int pendingCount;
	public abstract void enqueueTask(int mode, TileEntry task);

	public abstract void awaitIdle(int token);

	public abstract void writeByte(int value, int mode);

	public abstract void enqueueRemove(TileEntry task, boolean skip);

	public abstract void enqueueSetting(int index, boolean flag, float value, byte shift, PaletteTable palette);

	public abstract void pushFront(int mode, TileEntry task);

	public abstract void resizeSlots(int count, int start);

	public abstract void flush(int token);
	public static int protocolVersion = 2;
	public static int flushTotal;
	public static int checksumSeed = 13156520;

	public CommandQueue() {
		objects = new Object[5000];
		commandCount = 0;
		floats = new float[5000];
		pendingCount = 0;
	}

	public static void dispatch(int id, int subId) {
		try {
			dispatchCount++;
			CachedLocation location = LocationCache.getCachedLocation((byte) 80, id, subId);
			location.refresh(id ^ 0xffffd1ea);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("vg.R(").append(id).append(',')
					.append(subId).append(')').toString());
		}
	}

	/**
	 * Builds a Session and caches it under id, then prepares the tile and marks the cached
	 * definition and any pending handle dirty before updating the scene. When not blocking it also
	 * sends the tile action and dispatches events for a pending playback id other than -1.
	 */
	public static Session openSession(int i, int flagValue, boolean blocking, int tileIndex, int id) {
		try {
			sessionCount++;
			if (i != -336)
				protocolVersion = -95;
			Session session = new Session();
			session.tileIndex = tileIndex;
			session.flagsValue = flagValue;
			GlobalState.nodeCache.put(session, id, 1);
			TileHandler.prepare(tileIndex, 120);
			CacheHandle cache = CachedNode.getCachedDefinition(id, -25835);
			if (cache != null)
				WidgetRedraw.markDirty(cache, (byte) -116);
			// The pending handle is cleared after being marked, so a later session does not mark
			// it again.
			if (ActiveState.pendingHandle != null) {
				WidgetRedraw.markDirty(ActiveState.pendingHandle, (byte) 77);
				ActiveState.pendingHandle = null;
			}
			ShadowState.updateScene((byte) -121);
			if (cache != null)
				HandleDispatcher.dispatch(!blocking, cache, (byte) -90);
			if (!blocking)
				ActionSender.send(tileIndex);
			if (!blocking && PlaybackState.pendingId != -1)
				InterfaceOutputStream.dispatchEvents(1, 0, PlaybackState.pendingId);
			return session;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("vg.Q(").append(i).append(',')
					.append(flagValue).append(',').append(blocking).append(',').append(tileIndex).append(',').append(id)
					.append(')').toString());
		}
	}

}
