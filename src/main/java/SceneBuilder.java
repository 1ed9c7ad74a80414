/**
 * The ground step of a map build (SpriteTextureOperation, after the heights, tiles and locs are
 * in): every level's terrain (ImageSource.paletteTables, made by ObjectDataStore.buildTiles) gets
 * its tiles from the decoded map of that level (ByteLayers underlays, OverlayLayers overlays,
 * TileStore shapes, LayerStore rotations, TerrainData heights) through ColorTween.renderScene,
 * and is then finished (PaletteTable.reset). The surface pass (surfaceHeights null) records its
 * heights in TextureOperation.layerData for the underwater pass that follows.
 */
public class SceneBuilder {
	public static int buildCount;

	public static void buildScene(int[][] surfaceHeights, PathGrid[] grids, int levels, boolean underwater, CollisionMap toolkit, int guard) {
		buildCount++;
		if (!underwater)
			TextureOperation.layerData = TerrainData.heights;
		for (int level = 0; level < levels; level++) {
			PaletteTable terrain = ImageSource.paletteTables[level];
			if (terrain == null)
				continue;
			PaletteTable above = level + 1 < levels ? ImageSource.paletteTables[level + 1] : null;
			ColorTween.renderScene(-1, terrain, above, TerrainData.heights[level], ByteLayers.layers[level], DetailSettings.lowDetail, toolkit,
					MapWidth.sceneWidth, MapHeight.sceneHeight, OverlayLayers.layers[level], level, TileStore.tiles[level], LayerStore.layers[level]);
			terrain.reset();
		}
	}
}
