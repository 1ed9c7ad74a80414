/**
 * Static helpers that count their calls and act on shared global state. They look up a name,
 * ignoring case, in two name tables, refresh a cached location, and send a packet carrying the
 * widget count. They also clear the pending request queue under its lock and tear down scene data.
 * clearRegionData destroys each tile and clip entry before nulling their arrays, then drops
 * terrain, layer and collision data.
 */
public class RegionResetHelper {

	public static BitReverser reverser = new BitReverser(64);
	
	public static int resetState = 2;
	
	public static int validationCount;
	
	public static int cacheClearCount;
	
	public static int widgetPacketCount;
	
	public static int entryCount;
	
	public static int pendingCount;

	/**
	 * Returns true when the name matches, ignoring case, any of the first Definition.friendCount
	 * entries of either Bzip2Tables.names or NameList.names; a null name is never blocked.
	 */
	public static boolean isBlockedName(String name, byte arg) {
		try {
			validationCount++;
			if (name == null) {
				return false;
			}
			String[] offensive_names = null;
			String[] immune_names = null;
			if (arg >= -34) {
				reverser = null;
			}
			// Both arrays are indexed by the same counter, so each must hold at least friendCount
			// entries or this throws.
			for (int counter = 0; counter < Definition.friendCount; counter++) {
				offensive_names = Bzip2Tables.names;
				immune_names = NameList.names;
				if (name.equalsIgnoreCase(offensive_names[counter])) {
					return true;
				}
				if (name.equalsIgnoreCase(immune_names[counter])) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException exception) {
			// Runtime failures are rethrown wrapped with a tag listing the arguments; the name
			// shows only as {...} or null.
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("u.A(").append(name != null ? "{...}" : "null").append(',').append(arg)
					.append(')').toString());
		}
	}

	public static void releaseCache(byte arg) {
		try {
			if (arg != -120) {
				resetState = -68;
			}
			reverser = null;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("u.F(").append(arg).append(')').toString());
		}
	}

	public static void createEntry(int data, int value, int index) {
		entryCount++;
		CachedLocation entry = LocationCache.getCachedLocation((byte) 110, 16, value);
		// The refresh argument is offset from index: an index of -22243 gives refresh(22324 -
		// 22243) = refresh(81).
		entry.refresh(22324 + index);
		entry.argA = data;
		if (index != -22243) {
			reverser = null;
		}
	}

	public static void sendWidgetUpdate(int arg) {
		try {
			PacketStats.sentCount++;
			widgetPacketCount++;
			OutgoingPackets.outStream.sendPacket(arg, -2);
			// The packet is started before the short is written, so the widget count follows it in
			// the stream.
			OutgoingPackets.outStream.writeShort(SoundDefinition.widgetCount, false);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("u.E(").append(arg).append(')').toString());
		}
	}

	public static void clearCache(byte arg) {
		try {
			if (arg != 6) {
				clearCache((byte) -30);
			}
			// Clearing under the queue's monitor keeps this clear from overlapping other code that
			// synchronizes on the same queue.
			synchronized (RequestQueue.pending) {
				RequestQueue.pending.clear((byte) 106);
			}
			cacheClearCount++;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("u.D(").append(arg).append(')').toString());
		}
	}

	public static void clearRegionData() {
		if (DefaultServer.tiles != null) {
			// Only the plane count comes from the array; each plane is walked over sceneWidth by
			// sceneHeight cells, so every inner array must be at least that large.
			int pre_calculation = DefaultServer.tiles.length;
			for (int plane = 0; plane < pre_calculation; plane++) {
				for (int regionX = 0; regionX < MapWidth.sceneWidth; regionX++) {
					for (int regionY = 0; regionY < MapHeight.sceneHeight; regionY++) {
						if (DefaultServer.tiles[plane][regionX][regionY] != null) {
							DefaultServer.tiles[plane][regionX][regionY]
									.destroy((byte) 78);
						}
						// Each cell is nulled whether or not it held a tile.
						DefaultServer.tiles[plane][regionX][regionY] = null;
					}
				}
			}
		}
		DefaultServer.tiles = null;
		SceneLayers.groundLayers = null;
		if (TileClipData.tileEntries != null) {
			int pre_calculation = TileClipData.tileEntries.length;
			for (int plane = 0; plane < pre_calculation; plane++) {
				for (int regionX = 0; regionX < MapWidth.sceneWidth; regionX++) {
					for (int regionY = 0; regionY < MapHeight.sceneHeight; regionY++) {
						if (TileClipData.tileEntries[plane][regionX][regionY] != null) {
							TileClipData.tileEntries[plane][regionX][regionY]
									.destroy((byte) 89);
						}
						TileClipData.tileEntries[plane][regionX][regionY] = null;
					}
				}
			}
		}
		TileClipData.tileEntries = null;
		OverlayLayers.layers = null;
		TileStore.tiles = null;
		LayerStore.layers = null;
		ProgressCount.count = 0;
		if (ProgressState.entries != null) {
			for (int counter = 0; counter < ProgressCount.count; counter++) {
				ProgressState.entries[counter] = null;
			}
		}
		if (SceneState.sceneNodes != null) {
			for (int counter = 0; counter < SceneNodeCount.count; counter++) {
				SceneState.sceneNodes[counter] = null;
			}
			// The count is reset only after the loop, because the loop uses the old count as its
			// bound.
			SceneNodeCount.count = 0;
		}
		if (SceneObjectArray.objects != null) {
			for (int counter = 0; counter < PacketHandler.objectCount; counter++) {
				SceneObjectArray.objects[counter] = null;
			}

			for (int plane = 0; plane < PlaneInfo.planeCount; plane++) {
				for (int regionX = 0; regionX < MapWidth.sceneWidth; regionX++) {
					for (int regionY = 0; regionY < MapHeight.sceneHeight; regionY++) {
						// Flags are zeroed rather than dropped, over PlaneInfo.planeCount planes,
						// so the flags array is kept for the next region.
						TileFlags.flags[plane][regionX][regionY] = 0;
					}
				}
			}

			// This count is likewise reset only after the object loop has used it as its bound.
			PacketHandler.objectCount = 0;
		}
		// The remaining globals are released whether or not the arrays above existed.
		TerrainData.heights = null;
		SceneCleaner.clear((byte) 27);
		SceneRegistry.tiles.clear(95);
		RegionHolder.region = null;
		ColourTable.entries = null;
		ExceptionWrapper.state = null;
		World.collisionMap = null;
	}
}
