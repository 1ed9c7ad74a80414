import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandardCache;
import standin.UpdateServer;

/**
 * The toolkit switch: the loading step against the stand-in update server hands the loaders their
 * archives (LoadingSteps.giveArchives), then the typed commands tk1, tk0 and tk2 remake the toolkit
 * (AreaBounds.resetState: the loading text drawn with the font metrics, the toolkit, the fonts) and
 * keep the choice (DisplayOptions.mode, saved with the preferences; the start creates its toolkit
 * from it).
 */
public class ToolkitSwitchTest {
	@Test
	public void theTypedCommandsSwitchTheToolkitAndKeepTheChoice() throws Exception {
		File dir = Files.createTempDirectory("toolkitswitch").toFile();
		AsyncLoader loader = LoadingStageTest.freshStart(dir);
		// the commands save the preferences through it
		SceneRenderer.sceneState = loader;
		UpdateServer server = LoadingStageTest.startStandIn(StandardCache.create());
		try {
			// the start's toolkit: the software one, on the canvas
			CanvasHolder.canvas = new Canvas();
			CanvasHolder.canvas.setSize(64, 48);
			KaleidoscopeOperation.initRenderer(false, -27343, 0);
			FontHolder.font = PlaceholderFont.create(Display.renderer);
			assertTrue(LoaderArchivesTest.runUntil(() -> LoadingSteps.step() == 100));
			Archive metrics = ArchiveHolder.secondaryArchive;
			BitReverser.resetValue = 2;
			Npc.clientState = 0;

			DebugCommands.handleCommand("tk1", false, 10);
			assertTrue(Display.renderer instanceof OpenGlRenderer);
			assertEquals(1, DisplayOptions.mode);
			// the fonts are the new toolkit's, from the font-metrics archive the loading step opened
			assertSame(metrics, ArchiveHolder.secondaryArchive);
			assertSame(Display.renderer, FontHolder.font.toolkit);

			DebugCommands.handleCommand("tk0", false, 10);
			assertTrue(Display.renderer instanceof RasterSurface);
			assertEquals(0, ColourImageCache.state);
			assertEquals(0, DisplayOptions.mode);
			// the choice is saved: the next start reads it back
			SessionConfig.resetAndLoad((byte) 7, loader);
			assertEquals(0, DisplayOptions.mode);

			// mode 2 can't be made: the files' fallback, the software toolkit
			DebugCommands.handleCommand("tk2", false, 10);
			assertTrue(Display.renderer instanceof RasterSurface);
			assertEquals(0, ColourImageCache.state);
			assertEquals(2, DisplayOptions.mode);
		} finally {
			LoadingStageTest.stopLoading(server, loader);
			SceneRenderer.sceneState = null;
			CanvasHolder.canvas = null;
			DisplayOptions.mode = 2;
		}
	}
}
