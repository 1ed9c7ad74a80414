/**
 * The per-frame visit of the scene's tiles (ColorSpriteTextureOp.loadScene): marks the tiles of the
 * drawn window that are in view, queues each level's ground and then the tiles, farthest ring from
 * the camera first, on the draw queue (QueueHolder.queue). The queue draws a tile
 * (WordpackLoader.drawTileLocations) only once its farther neighbours are done and then queues the
 * nearer ones, so the scene is painted back to front.
 *
 * While the player stands under a roof (the tile above the player's level carries landscape flag
 * bit 4), the roof tiles on levels from maxLevel (the player's level + 1) up are left out; with no
 * flags (the underwater layer) every level is drawn. threads (the slot count loadScene sized the queue to) and frame (the display's
 * frame stamp) are not needed by the visit itself.
 */
public class TileDrawer {
	public static int drawCount;

	public static void draw(int threads, byte[][][] flags, int maxLevel, byte frame, int playerTileX, int playerTileY) {
		drawCount++;
		int radius = DrawDistance.radius;
		int cameraX = FocusPoint.tileX;
		int cameraY = TileTextureOp.focusTileZ;
		ClipGridSub5Sub5.unusedCalls = cameraX;
		PlayerPosition.playerY = cameraY;
		SequenceHolder.sequence = radius;
		ClipGrid.visible = Renderable.cornerVisible;
		VisibilityFlags.flagsB = Renderable.cornerVisible;
		CacheHolder.minX = RegionStart.tileX;
		MapRegionLoader.state = RegionEnd.tileX;
		RetryCounter.unusedDecodeCount = RegionOrigin.tileZ;
		LoadedRegion.loadCount = ExtendedPacketDispatcher.maxTileZ;
		// A new visit mark per frame, so shapes spanning several tiles are drawn once a frame.
		ClipGridSub5Sub2.unusedStatic++;
		ClientFrame.primed = false;
		TileEntry[][][] tiles = DefaultServer.tiles;
		if (tiles == null)
			return;
		// The player is under a roof when the tile above the player's level carries the roof bit.
		boolean underRoof = flags != null && maxLevel < flags.length && playerTileX >= 0 && playerTileY >= 0
				&& playerTileX < flags[maxLevel].length && playerTileY < flags[maxLevel][playerTileX].length
				&& (flags[maxLevel][playerTileX][playerTileY] & 0x4) != 0;
		int remaining = 0;
		for (int level = 0; level < tiles.length; level++) {
			for (int x = RegionStart.tileX; x < RegionEnd.tileX; x++) {
				for (int y = RegionOrigin.tileZ; y < ExtendedPacketDispatcher.maxTileZ; y++) {
					TileEntry entry = tiles[level][x][y];
					if (entry == null)
						continue;
					boolean shown = Renderable.cornerVisible[x - cameraX + radius][y - cameraY + radius];
					if (shown && underRoof && level >= maxLevel && level < flags.length && (flags[level][x][y] & 0x4) != 0)
						shown = false;
					entry.occupied = shown;
					entry.blocking = shown;
					entry.dirty = shown && entry.objectList != null;
					if (shown)
						remaining++;
				}
			}
		}
		ClipGridSub1Sub1.pendingState = remaining;
		float depth = radius * 128.0F;
		for (int level = 0; level < tiles.length; level++) {
			if (ImageSource.paletteTables != null && level < ImageSource.paletteTables.length && ImageSource.paletteTables[level] != null)
				QueueHolder.queue.enqueueSetting(level, flags == null, depth, (byte) -40, ImageSource.paletteTables[level]);
		}
		QueueHolder.queue.awaitIdle(0);
		for (int pass = 0; pass < 2 && ClipGridSub1Sub1.pendingState > 0; pass++) {
			for (int ring = radius; ring >= 0; ring--) {
				for (int level = 0; level < tiles.length; level++) {
					for (int x = cameraX - ring; x <= cameraX + ring; x++) {
						if (x < RegionStart.tileX || x >= RegionEnd.tileX)
							continue;
						// Only the ring's edge: every y on its two sides, the two ends otherwise.
						int step = x == cameraX - ring || x == cameraX + ring ? 1 : Math.max(1, ring * 2);
						for (int y = cameraY - ring; y <= cameraY + ring; y += step) {
							if (y < RegionOrigin.tileZ || y >= ExtendedPacketDispatcher.maxTileZ)
								continue;
							TileEntry entry = tiles[level][x][y];
							if (entry != null && entry.occupied)
								QueueHolder.queue.enqueueRemove(entry, false);
						}
					}
				}
				QueueHolder.queue.awaitIdle(0);
			}
		}
	}
}
