import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import standin.StandardCache;
import standin.UpdateServer;

/**
 * The world map's area: the loading step decodes the stand-in's area record
 * (NodeIterator.decodeRecord into CameraZoomState.areas); the area the scene's tile lies in is the
 * one the region load keeps (CameraZoomState.create, as MapRegionLoader calls it); the world-map
 * component drawn with no area chosen takes it and its loading (BlurOperation.advanceLoading) runs
 * to 100, centred on the player; then drawn, its static element leaves its box in
 * EntityUpdater.targetList (HashUtil.drawLocation) and the hover pass (QualityState.updateCamera)
 * adds its option to the menu.
 */
public class WorldMapAreaTest {
	UpdateServer server;

	@After
	public void tearDown() {
		LoadingStageTest.stopLoading(server, SceneRenderer.asyncLoader);
		CameraZoomState.currentArea = null;
		LoadingState.spareC = 0;
		EntityUpdater.targetList.clear((byte) 0);
		ColourTable.hasTargets = false;
		MenuEntries.list.clear((byte) 0);
		ChannelState.stateFlag = 0;
	}

	@Test
	public void theAreaHoldingThePlayerIsChosenAndLoadedWhenTheMapIsDrawn() throws Exception {
		// the colour table, as the start makes it (client.prepareScene)
		DebugCommands.buildPalette((byte) -95);
		server = LoadingStageTest.loadFrom(StandardCache.create(), 240, 320);
		ClientFrame.canvas = CanvasHolder.canvas;

		MapArea area = (MapArea) CameraZoomState.areas.first((byte) 0);
		assertEquals(StandardCache.WORLD_MAP_AREA, area.fileName);
		assertNull(CameraZoomState.areas.next(true));

		// the player on tile 3240, 3220 (the scene's base plus its fine position over 128)
		MapBaseX.unusedCount = 3200;
		MapBaseY.offsetY = 3200;
		CacheRegistry.plane = 0;
		LocalPlayerHolder.localPlayer = new PlayerEntity();
		LocalPlayerHolder.localPlayer.fineX = 40 * 128;
		LocalPlayerHolder.localPlayer.fineY = 20 * 128;
		TileRootHolder.tileRoot = CameraZoomState.create(3240, 3220);
		CameraZoomState.currentArea = null;
		LoadingState.spareC = 0;
		assertTrue(LoaderArchivesTest.runUntil(() -> {
			DefinitionDecoder.drawOverlay(0, 0, 320, TextureSourceHolder.textureSource, Display.renderer, 56, 240);
			return LoadingState.spareC == 100;
		}));

		assertSame(area, CameraZoomState.currentArea);
		assertNotNull(CameraZoomState.terrainChunks);
		// the view's centre is the player's tile within the loader's random -5..4 offset
		int x = LevelState.activeLevel + CameraZoomState.originX;
		int y = MapView.centerY + CameraZoomState.originY;
		assertTrue("x " + x, x >= 3235 && x <= 3244);
		assertTrue("y " + y, y >= 3215 && y <= 3224);

		// drawn, the area's static element goes through HashUtil.drawLocation, which leaves its
		// icon's box for the hover pass (once the icon's sprite is in)
		assertTrue(LoaderArchivesTest.runUntil(() -> {
			DefinitionDecoder.drawOverlay(0, 0, 320, TextureSourceHolder.textureSource, Display.renderer, 56, 240);
			AreaBounds box = (AreaBounds) EntityUpdater.targetList.first((byte) 0);
			return box != null && box.firstMaxX > box.firstMinX;
		}));
		AreaBounds box = (AreaBounds) EntityUpdater.targetList.first((byte) 0);
		assertEquals(StandardCache.MAP_ELEMENT, box.entity.entityKey);
		assertNull(EntityUpdater.targetList.next(true));
		// with the mouse on the icon the pass adds the element's option to the menu
		MenuEntries.list.clear((byte) 0);
		QualityState.updateCamera((box.firstMinY + box.firstMaxY) / 2, (box.firstMinX + box.firstMaxX) / 2, -9762);
		ActionEntry entry = (ActionEntry) MenuEntries.list.first((byte) 0);
		assertEquals(1007, entry.kind);
		assertEquals(StandardCache.MAP_ELEMENT, entry.time);
		assertNull(MenuEntries.list.next(true));
	}
}
