import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The preferences: a typed command changes a setting and saves the file
 * (MessageHandler.applyUpdate, preferences.dat in the cache folder); the next start restores the
 * defaults and reads the file back (SessionConfig.resetAndLoad, ColorSpriteTextureOp.readSceneHeader)
 * into the fields the game reads.
 */
public class PreferencesTest {
	@Test
	public void aSettingACommandChangesIsSavedAndReadBackAtTheNextStart() throws Exception {
		File dir = Files.createTempDirectory("preferences").toFile();
		// the helper thread's file access in the cache folder; the commands save through it
		AsyncLoader loader = SceneRenderer.sceneState = new AsyncLoader(dir);
		try {
			// no file yet: the defaults (ground blending on)
			SessionConfig.resetAndLoad((byte) 7, loader);
			assertTrue(GroundState.groundToggle);
			// off live, out of game: the commands run, nothing is sent
			BitReverser.resetValue = 2;
			Npc.clientState = 0;
			DebugCommands.handleCommand("gb", false, 10);
			DebugCommands.handleCommand("shadows 2", false, 10);
			DebugCommands.handleCommand("setba 1", false, 10);
			assertFalse(GroundState.groundToggle);
			assertTrue(new File(dir, "preferences.dat").isFile());

			// the next start
			SceneDetail.level = 0;
			ZoomState.zoom = 0;
			SessionConfig.resetAndLoad((byte) 7, loader);
			assertFalse(GroundState.groundToggle);
			assertEquals(2, SceneDetail.level);
			assertEquals(1, ZoomState.zoom);
		} finally {
			loader.stop();
			SceneRenderer.sceneState = null;
			GroundState.groundToggle = true;
			SceneDetail.level = 1;
			ZoomState.zoom = 0;
		}
	}
}
