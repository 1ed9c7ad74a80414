/*
 * The tables use 16384 steps per turn: a quarter turn (4096) gives sine 1, and a half turn (8192)
 * gives cosine -1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrigTableTest {
	@Test
	public void sixteenThousandStepsMakeOneTurn() {
		assertEquals(1.0F, TrigTable.sinTable[4096], 1e-6F);
		assertEquals(-1.0F, TrigTable.cosTable[8192], 1e-6F);
		assertEquals(0.0F, TrigTable.sinTable[0], 0.0F);
	}
}
