import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import standin.StandardCache;

/**
 * A map region's loc file decoded and placed by the files' own loader (Settings2.decodeLocations,
 * LocationSpawner): each loc in its tile's holder, as the scene draw and the minimap take it, and
 * its collision flags as the route finder and the minimap's collision view read them; and the
 * region's terrain file (ObjectDefinition.loadMapRegion), whose occlusion flags stay with the chunk.
 */
public class LocPlacementTest {
	static final int WALL = 7000, DECORATION = 7001, OBJECT = 7002;

	@After
	public void forgetTheDefinitions() {
		SceneryDefinition.reverser.clear((byte) 44);
	}

	@Test
	public void aLocFilesLocsAreInTheirHoldersWithTheirFlags() {
		DefaultServer.tiles = new TileEntry[4][104][104];
		TileData.tileFlags = new byte[4][104][104];
		TerrainData.heights = new int[4][105][105];
		ImageSource.paletteTables = new PaletteTable[4];
		PathGrid[] grids = new PathGrid[4];
		for (int level = 0; level < 4; level++) {
			grids[level] = SceneRenderer.createGrid(-116, 104, 104);
		}
		// the loc types: a wall and a wall decoration of one tile, an object of 2 x 2 (opcodes 14, 15)
		define(WALL, new byte[] { 0 });
		define(DECORATION, new byte[] { 0 });
		define(OBJECT, new byte[] { 14, 2, 15, 2, 0 });
		// the file ({ id, x, y, shape, rotation }): the wall on the north side of 40, 41 (shape 0,
		// rotation 1) with a decoration on it (shape 4), and the object at 50, 50 (shape 10)
		byte[] file = StandardCache.locsFile(new int[][] { { WALL, 40, 41, 0, 1 }, { DECORATION, 40, 41, 4, 1 }, { OBJECT, 50, 50, 10, 0 } });

		RasterSurface toolkit = new RasterSurface(new int[64 * 64], 64, 64);
		Settings2.decodeLocations(toolkit, 0, (byte) -117, false, 0, file, grids);

		// the wall in the wall slot, on the north side (flag 2, the scene draw's mask bit)
		TileEntry tile = DefaultServer.tiles[0][40][41];
		assertTrue(tile.wall instanceof StaticWallObject);
		assertEquals(2, tile.wall.sizeY);
		// the decoration in the decoration slot: shape 4, rotation 1, on the north side, found as
		// the minimap finds locs (Interface9)
		assertTrue(tile.wallDecoration instanceof StaticWallDecoration);
		assertEquals(2, tile.wallDecoration.duration);
		Interface9 decoration = (Interface9) DecorationLookup.findDecoration(0, 40, 41);
		assertEquals(4, decoration.getHeight(-5944));
		assertEquals(1, decoration.getWidth(124) & 3);
		assertEquals(DECORATION, decoration.getCount((byte) -96));
		assertNull(tile.secondWallDecoration);
		// the object in the object list of the four tiles it covers
		assertTrue(Loader.findEntityAt(0, 50, 50, Interface9.class) instanceof StaticSceneLoc);
		assertTrue(DefaultServer.tiles[0][51][51].objectList.sceneObject instanceof StaticSceneLoc);

		// collision: the wall's walking bits (north of 40, 41, south of 40, 42) and the same 22
		// places up; the object's 0x100 and 0x40000000 on its four tiles only; the decoration none
		int[][] flags = grids[0].flags;
		int gx = -grids[0].originX;
		int gy = -grids[0].originY;
		assertEquals(0x2 | 0x800000, flags[gx + 40][gy + 41]);
		assertEquals(0x20 | 0x8000000, flags[gx + 40][gy + 42]);
		for (int x = 49; x <= 52; x++) {
			for (int y = 49; y <= 52; y++) {
				boolean covered = x >= 50 && x <= 51 && y >= 50 && y <= 51;
				assertEquals(covered ? 0x100 | 0x40000000 : 0, flags[gx + x][gy + y]);
			}
		}
		// the route finder reads the same: from 40, 42 to 40, 41 north of it the way goes round the
		// wall, more than one straight step
		int[] routeX = new int[25];
		int[] routeY = new int[25];
		assertTrue(KaleidoscopeOperation.findRoute(0, 40, false, -129, 40, routeX, grids[0], 0, 1, -2, 41, 0, 42, 0, routeY) > 1);
	}

	@Test
	public void aTerrainFilesOcclusionFlagsStayWithTheChunk() {
		TerrainData.heights = new int[4][105][105];
		ByteLayers.layers = new byte[4][104][104];
		OverlayLayers.layers = new byte[4][104][104];
		TileStore.tiles = new byte[4][104][104];
		LayerStore.layers = new byte[4][104][104];
		TileFlags.flags = null;
		// one level of 64 x 64 empty tile records (6 bytes each), then section 129: level 0 in 4x4
		// blocks of flag 5, the other three levels none
		byte[] file = new byte[64 * 64 * 6 + 2 + 256 + 3];
		file[64 * 64 * 6] = (byte) 129;
		file[64 * 64 * 6 + 1] = 1;
		Arrays.fill(file, 64 * 64 * 6 + 2, 64 * 64 * 6 + 2 + 256, (byte) 5);
		ObjectDefinition.loadMapRegion(true, 0, 0, 0, (byte) -16, null, 0, 0, 0, 0, null, file);
		assertEquals(5, TileFlags.flags[0][3][3]);
		assertEquals(5, TileFlags.flags[0][7][0]);
	}

	@Test
	public void aTileOnTheMapsLastRowAndColumnHasNoNeighbourBeyondThem() {
		// The scene's normals merge (HeightSettings) links each ground decoration with those of
		// the tiles after it, only where such a tile is in the 104 x 104 map.
		DefaultServer.tiles = new TileEntry[4][104][104];
		MapWidth.sceneWidth = MapHeight.sceneHeight = 104;
		RuntimeHelper.applyNeighbourLinks(null, null, 0, 103, 103);
	}

	static void define(int id, byte[] data) {
		SceneryDefinition definition = new SceneryDefinition();
		definition.definitionKey = id;
		definition.readDefinition((byte) -8, new Stream(data));
		definition.postDecode(100);
		SceneryDefinition.reverser.put((byte) 13, definition, id);
	}
}
