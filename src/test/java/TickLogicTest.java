import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The tick's logic in game (ColorTween.processFrame, as client.tick runs it): its interface pass
 * keeps the saved-variable flags (CollisionMap.flagArray), so a varp change queued for a later
 * tick (op 1, SpawnState.spawnObjectEffect) and ::scramblevarcs run on them; each tick counts one
 * more tick for the frame step to hand on (RetryState.counterB).
 */
public class TickLogicTest {
	static final int SAVED_VARP = 40;

	/** The saved varps are written through the file loader, to a folder of the test's own. */
	@Before
	public void openLoader() throws IOException {
		SceneRenderer.asyncLoader = new AsyncLoader(Files.createTempDirectory("tick-logic").toFile());
	}

	@After
	public void stopLoader() {
		SceneRenderer.asyncLoader.stop();
	}

	@Test
	public void aVarpChangeAndScramblevarcsRunOnTheTicksAfterTheInterfacePass() {
		Npc.clientState = 30;
		ConnectionHolder.connection = null;
		WidgetState.pendingWidget = -1;
		BitReverser.resetValue = 2;
		CollisionMap.flagArray[SAVED_VARP] = true;
		RetryState.counterB = 0;
		ColorTween.processFrame(0);
		ColorTween.processFrame(0);
		assertEquals(2, RetryState.counterB);

		// a varp change the next tick applies: a saved varp marks the saved settings dirty
		SpawnState.spawnObjectEffect(1, -1, 1234, SAVED_VARP, 4);
		DirtyState.dirtyFlag = false;
		ColorTween.processFrame(0);
		assertEquals(1234, VarpStore.values[SAVED_VARP]);
		assertTrue(DirtyState.dirtyFlag);

		// the command scrambles the saved varps and writes them out (which clears the request)
		SceneObjectArray.saveRequested = true;
		MessageSourceStore.messageSources[0] = null;
		DebugCommands.handleCommand("scramblevarcs", false, 10);
		assertFalse(SceneObjectArray.saveRequested);
		assertEquals(null, MessageSourceStore.messageSources[0]);
	}

	@Test
	public void anEmoteThatTakesOverWithNoFramesEndsTheEmote() {
		// A one-frame emote (id 70) whose last frame has passed, and a render animation that hands
		// on to emote 71, which has no file (AnimationCache keeps it with no frames).
		SequenceDefinition emote = new SequenceDefinition();
		emote.frameIds = new int[] { 1 };
		emote.frameDurations = new int[] { 1 };
		AnimationCache.sequenceCache.put((byte) 63, emote, 70);
		AnimationCache.sequenceCache.put((byte) 63, new SequenceDefinition(), 71);
		int primary = MapDefinition.animationData.primaryModelId;
		MapDefinition.animationData.primaryModelId = 71;
		PlayerEntity actor = new PlayerEntity();
		actor.emoteDuration = 70;
		actor.updating = true;
		actor.graphicsOffset = 1;
		actor.idleAnimationId = -1;
		try {
			RegionNode.advanceAnimation(false, actor);
		} finally {
			MapDefinition.animationData.primaryModelId = primary;
		}
		assertEquals(-1, actor.emoteDuration);
		assertFalse(actor.updating);
	}
}
