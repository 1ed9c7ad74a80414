import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A level's tiles handed to the software terrain (ColorTween.renderScene, as the map build runs
 * it): an overlay covers the polygon of its shape and rotation, the rest of the tile is the
 * underlay's, and the terrain keeps the overlay's colour for the faces it covers (the minimap's).
 */
public class TerrainOverlayTest {
	@Test
	public void anOverlayIsCutToItsShape() {
		RasterSurface toolkit = new RasterSurface(new int[64 * 64], 64, 64);
		DebugCommands.buildPalette((byte) -95);
		int size = 4;
		int[][] heights = new int[size + 1][size + 1];
		PaletteTable terrain = toolkit.createTerrain(size, size, heights, null, 128, 0, 0);
		// underlay 1: green; overlay 1: blue
		World grass = new World();
		grass.rgbColor = 0x00ff00;
		ZoomRenderer.underlays.put((byte) 13, grass, 0);
		HitbarConfig water = new HitbarConfig();
		water.colorA = water.colorB = 0x0000ff;
		HitbarDefinitions.cache.put((byte) 13, water, 0);
		byte[][] underlays = new byte[size][size];
		byte[][] overlays = new byte[size][size];
		byte[][] shapes = new byte[size][size];
		byte[][] rotations = new byte[size][size];
		// tile 1, 1: the diagonal half (shape 1) turned once; tile 2, 1: the whole tile (shape 0)
		underlays[1][1] = underlays[2][1] = 1;
		overlays[1][1] = overlays[2][1] = 1;
		shapes[1][1] = 1;
		rotations[1][1] = 1;
		ImageCache.state = 0;
		DetailSettings.lowDetail = false;
		ColorTween.renderScene(-1, terrain, null, heights, underlays, false, toolkit, size, size, overlays, 0, shapes, rotations);

		TerrainTable table = (TerrainTable) terrain;
		// the cut tile: the overlay's triangle (south-east, north-east, south-west corners after the
		// turn), then the underlay's piece north-west of the diagonal, two triangles
		FaceTile cut = table.faceTiles[1][1];
		assertNotNull(cut);
		assertEquals(3, cut.faceCount);
		assertTrue(cut.faceAlpha[0] != 0);
		assertEquals(0, cut.faceAlpha[1]);
		assertEquals(0, cut.faceAlpha[2]);
		assertEquals(128 + 128, cut.vertexX[0]);
		assertEquals(128, cut.vertexZ[0]);
		assertTrue(cut.faceColor[0] != cut.faceColor[3]);
		// the whole-tile overlay stays a flat tile in the overlay's colour
		assertNull(table.faceTiles[2][1]);
		assertTrue(table.recordTiles[2][1].offset != 0);
	}
}
