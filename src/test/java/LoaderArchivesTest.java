import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import standin.PlaceholderCache;
import standin.StandardCache;
import standin.UpdateServer;

/**
 * The loading step against the stand-in hands the loaders their archives (LoadingSteps.giveArchives,
 * through the setters the files hold) and the toolkit its texture source: definitions the stand-in
 * serves are decoded by the loaders the game calls, and the toolkit generates the stand-in's
 * texture through SequenceLoader.
 */
public class LoaderArchivesTest {
	UpdateServer server;

	/** Runs the loading step (which tends the requester) until the condition holds, or 5 s. */
	static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			LoadingSteps.step();
			Thread.sleep(2);
		}
		return true;
	}

	@After
	public void tearDown() {
		LoadingStageTest.stopLoading(server, SceneRenderer.asyncLoader);
	}

	@Test
	public void aLocAnNpcItsModelAndASpotAnimationAreDecodedFromTheArchivesTheSettersHandOn() throws Exception {
		PlaceholderCache cache = StandardCache.create();
		// loc 5 (archive 17, ByteArrayNode.setActiveChannel): its name
		cache.addFile(17, 0, null, 5, new byte[] { 2, 'D', 'o', 'o', 'r', 0, 0 });
		// NPC 3 (archive 32, AnimatedSceneLoc.setArchive): one model, 7
		cache.addFile(LoadingSteps.NPCS, 0, null, 3, new byte[] { 1, 1, 0, 7, 0 });
		// model 7 (archive 33): no vertices, no triangles
		cache.addGroup(LoadingSteps.MODELS, 7, StandardCache.blankModel());
		// spot animation 9 (archive 14, ReferenceNode.initBuffers): model 7, sequence 2
		cache.addFile(14, 0, null, 9, new byte[] { 1, 0, 7, 2, 0, 2, 0 });
		server = LoadingStageTest.loadFrom(cache, 40, 20);

		assertTrue(runUntil(() -> HeightSettings.archive.isFileReady(false, 0, 5)));
		assertEquals("Door", SceneryDefinitionLoader.getSceneryDefinition(5, false).name);
		assertTrue(runUntil(() -> ArchiveRegistry.activeArchive.isFileReady(false, 0, 3)));
		SceneObjectDefinition npc = ObjectDefinitionLoader.loadDefinition(3, (byte) -117);
		assertArrayEquals(new int[] { 7 }, npc.archiveIds);
		assertTrue(runUntil(() -> ModelCache.modelArchive.isFileReady(false, 7, 0)));
		assertNotNull(ArchiveEntry.load(npc.archiveIds[0]));
		assertTrue(runUntil(() -> GlobalState.extraArchive.isFileReady(false, 0, 9)));
		Definition spot = DefinitionCache.getDefinition(9, 4096);
		assertEquals(7, spot.modelId);
		assertEquals(2, spot.sequenceId);
	}

	@Test
	public void theToolkitGeneratesTheStandInsTextureThroughTheTextureSource() throws Exception {
		server = LoadingStageTest.loadFrom(StandardCache.create(), 40, 20);

		RasterSurface toolkit = (RasterSurface) Display.renderer;
		assertNotNull(TextureSourceHolder.textureSource);
		assertSame(TextureSourceHolder.textureSource, toolkit.listener);
		Rasterizer rasterizer = toolkit.getRendererFor(Thread.currentThread()).rasterizer;
		// the program group comes in on request; then texture 0 (64 pixels square, the small size
		// of its index entry) is the product of a brick pattern and a brick red
		assertTrue(runUntil(() -> rasterizer.getTexturePixels(0) != null));
		int[] pixels = rasterizer.getTexturePixels(0);
		assertEquals(64 * 64, pixels.length);
		int mortar = 0;
		int brick = 0;
		for (int pixel : pixels) {
			if (pixel == 0xff000000) {
				mortar++;
			} else if ((pixel >> 16 & 0xff) > (pixel >> 8 & 0xff) && (pixel >> 8 & 0xff) > (pixel & 0xff)) {
				brick++;
			}
		}
		assertTrue(mortar > 0);
		assertEquals(64 * 64, mortar + brick);
	}
}
