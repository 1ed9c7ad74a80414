import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameSession;

/**
 * In game against the stand-in (as GameSessionTest starts it): the actors' updates and the
 * effects it sends once in game, through the ticks and frames of the start.
 */
public class ActorsAndEffectsTest {
	GameSessionTest session = new GameSessionTest();

	@Before
	public void setUp() throws Exception {
		session.setUp();
		GameSessionTest.runUntil(() -> Npc.clientState == 10);
		GameSessionTest.logIn();
	}

	@After
	public void tearDown() throws Exception {
		session.tearDown();
	}

	@Test
	public void thePlayerWithItsAppearanceAndTheNpcWalk() throws Exception {
		PlayerEntity player = LocalPlayerHolder.localPlayer;
		NpcEntity npc = IntPairNode.entries[EntityIndexTable.entityIndices[0]];
		int playerY = player.fineY;
		int npcX = npc.fineX;
		// the player's steps go north, the NPC's first east
		GameSessionTest.runUntil(() -> player.fineY > playerY + 128 && npc.fineX > npcX + 128);
		assertTrue(player.fineY > playerY + 128);
		assertTrue(npc.fineX > npcX + 128);
		assertEquals(GameSession.PLAYER_NAME, player.displayName);
		// the body built from the appearance's models, and the NPC's from its definition's
		assertNotNull(player.appearanceModel);
		assertNotNull(npc.models[0]);
		// walking: the render animation's sequence (0)
		assertEquals(0, player.emoteDuration);
	}

	@Test
	public void aChangeOfLevelRebuildsTheSceneWithThePlayerOnItsTile() throws Exception {
		PlayerEntity player = LocalPlayerHolder.localPlayer;
		int startY = player.pathY[0];
		// a step north, so that the player's x and y differ
		GameSessionTest.runUntil(() -> player.pathY[0] > startY);
		int x = player.pathX[0];
		// the level a movement update sets (LocalMovement); with roofs hidden the next frame
		// rebuilds the scene for it
		boolean roofsHidden = RoofOptions.roofsHidden;
		RoofOptions.roofsHidden = true;
		CacheRegistry.plane = 1;
		try {
			GameSessionTest.runUntil(() -> PlaneState.plane == 1);
		} finally {
			RoofOptions.roofsHidden = roofsHidden;
		}
		assertEquals(1, PlaneState.plane);
		assertEquals(x, player.pathX[0]);
	}

	@Test
	public void anInstancedRebuildDropsTheNpcsItLeavesOutsideTheScene() throws Exception {
		GameSessionTest.runUntil(() -> EntityCounter.entityCount == 1);
		PlayerEntity player = LocalPlayerHolder.localPlayer;
		// the scene 10 chunks (80 tiles) further east, as an instanced region packet (MapRegion)
		// sets it, with the player on the same tile
		MapRegionLoader.shiftScene((byte) 97, player.pathX[0], player.pathY[0], MapOrigin.baseX + 10, true,
				CacheRegistry.plane, RegionState.baseY, true);
		assertEquals(0, EntityCounter.entityCount);
	}

	@Test
	public void theProjectileAndTheSpotAnimationAreSteppedPlacedInTheSceneAndGone() throws Exception {
		GameSessionTest.runUntil(() -> !QueueHolder.projectiles.isEmpty(false) && !GraphicQueue.graphics.isEmpty(false));
		Projectile projectile = ((QueueEntry) QueueHolder.projectiles.first((byte) 0)).projectile;
		SequenceEffect graphic = ((TileGraphicEntry) GraphicQueue.graphics.first((byte) 0)).graphic;
		double startX = projectile.x;
		GameSessionTest.runUntil(() -> projectile.started && graphic.currentFrame > 0);
		assertTrue(projectile.x > startX);
		assertTrue(Registry.sceneActors.contains(projectile));
		assertTrue(Registry.sceneActors.contains(graphic));
		assertFalse(graphic.finished);
		GameSessionTest.runUntil(() -> QueueHolder.projectiles.isEmpty(false) && GraphicQueue.graphics.isEmpty(false));
		assertTrue(graphic.finished);
		assertTrue(QueueHolder.projectiles.isEmpty(false));
		assertTrue(GraphicQueue.graphics.isEmpty(false));
		// at the end of its flight: the NPC's tile, two east of the player's
		assertEquals(LocalPlayerHolder.localPlayer.pathX[0] * 128 + 64 + 256, projectile.x, 1.0);
		client.drawFrame(20);
		assertFalse(Registry.sceneActors.contains(projectile));
		assertFalse(Registry.sceneActors.contains(graphic));
	}
}
