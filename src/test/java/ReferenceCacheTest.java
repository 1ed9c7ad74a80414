import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The definition caches (BitReverser): a keyed LRU of HardReferenceNode entries that the age sweep
 * demotes to SoftReferenceNode entries made by the Registry Bzip2Tables.createRegistry loads by name.
 */
public class ReferenceCacheTest {
	@Test
	public void aFullCacheDropsTheEntryUsedLeastRecently() {
		BitReverser cache = new BitReverser(2);
		AngleTable one = new AngleTable();
		AngleTable two = new AngleTable();
		AngleTable three = new AngleTable();
		cache.put((byte) 13, one, 1);
		cache.put((byte) 13, two, 2);
		// Getting 1 makes it the most recent, so 2 is now the least recently used.
		assertSame(one, cache.get(1, 0));
		cache.put((byte) 13, three, 3);

		assertNull(cache.get(2, 0));
		assertSame(one, cache.get(1, 0));
		assertSame(three, cache.get(3, 0));
		// Putting a key again replaces its entry in its own slot: 3 stays.
		AngleTable again = new AngleTable();
		cache.put((byte) 13, again, 1);
		assertSame(again, cache.get(1, 0));
		assertSame(three, cache.get(3, 0));
	}

	@Test
	public void entriesIdleLongerThanTheAgeBecomeSoftAndComeBackWhenGot() {
		Registry.loader = Bzip2Tables.createRegistry(25329);
		// The item cache (MapRegionLoader.loadObjectDefinition), one of those the age sweep visits.
		BitReverser cache = Node.cache;
		cache.removeAll(0);
		AngleTable used = new AngleTable();
		AngleTable idle = new AngleTable();
		cache.put((byte) 13, used, 10);
		cache.put((byte) 13, idle, 11);

		// The "compact" command's sweep, age 2: an entry turns soft once its idle count, raised by
		// one per sweep, passes 2, so on the third sweep. Getting 10 before it restarts its count.
		ConnectionFlags.setFlags(2);
		ConnectionFlags.setFlags(2);
		assertSame(used, cache.get(10, 0));
		ConnectionFlags.setFlags(2);

		assertTrue(cache.table.get(10, (byte) -30) instanceof HardReferenceNode);
		assertTrue(cache.table.get(11, (byte) -30) instanceof SoftReferenceNode);
		// A soft entry still gives its value (nothing forced a collection) and is made hard again.
		assertSame(idle, cache.get(11, 0));
		assertTrue(cache.table.get(11, (byte) -30) instanceof HardReferenceNode);
		assertEquals(2, cache.getUsed((byte) 89));
	}
}
