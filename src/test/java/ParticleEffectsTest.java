import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A model's particle affectors as its particle system takes them (ParticleSystem.syncQueue makes a
 * ProjectedConfig of each): the affector's direction, from its definition (SequenceEffect's cache),
 * turned by the model's transform where it has one.
 */
public class ParticleEffectsTest {
	@Test
	public void anAffectorWithNoTransformKeepsItsDefinitionsDirection() {
		ViewBounds definition = new ViewBounds();
		definition.offsetX = 100;
		definition.offsetZ = -50;
		CacheableNode.entryCache.put((byte) 13, definition, 4000);
		// what an earlier projection left in the shared point buffer
		SharedBuffers.indexBuffer = new int[] { 7, 7, 7 };
		ProjectedConfig affector = new ProjectedConfig(new Config(4000), null);
		assertEquals(100, affector.resultX);
		assertEquals(-50, affector.resultY);
	}
}
