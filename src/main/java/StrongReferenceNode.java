/**
 * Pairs a ReferenceKey with a value held by a direct field reference, and keeps a static int table
 * plus helpers that clear shared caches. getValue returns the stored value only for the argument
 * -27364 and returns null for any other argument. isValid reports false whenever it returns.
 */
public class StrongReferenceNode extends KeyedReferenceNode {
	public Object value;
	public static int sequence;
	public static int[] cacheTable;
	public static boolean enabled = false;
	public static int cCalls;
	public static int bCalls;
	public static int dCalls;
	static {
		// Index 2 is never assigned and keeps the array default of 0, while the other ten entries
		// are set here.
		cacheTable = new int[11];
		cacheTable[0] = -1;
		cacheTable[1] = 8192;
		cacheTable[3] = -1;
		cacheTable[4] = 12288;
		cacheTable[5] = 10240;
		cacheTable[6] = 14336;
		cacheTable[7] = -1;
		cacheTable[8] = 4096;
		cacheTable[9] = 6144;
		cacheTable[10] = 2048;
	}

	public StrongReferenceNode(ReferenceKey key, Object object) {
		super(key);
		try {
			value = object;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder("mr.<init>(").append(key != null ? "{...}" : "null").append(',')
					.append(object != null ? "{...}" : "null").append(')').toString());
		}
	}

	public static void reset(int i) {
		try {
			// Both shared caches are cleared on every call, but cacheTable is dropped only when i
			// is not -1.
			RegionResetHelper.reverser.clear((byte) 106);
			if (i != -1)
				cacheTable = null;
			cCalls++;
			SceneRenderer2.modelCache.clearAll((byte) 106);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("mr.C(").append(i).append(')').toString());
		}
	}

	@Override
	public boolean isValid(int i) {
		try {
			bCalls++;
			if (i < 111)
				isValid(79);
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("mr.B(").append(i).append(')').toString());
		}
	}

	@Override
	public Object getValue(int i) {
		try {
			dCalls++;
			if (i != -27364)
				return null;
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("mr.D(").append(i).append(')').toString());
		}
	}

	public static void clearCacheTable(int i) {
		try {
			if (i != -6095)
				clearCacheTable(-65);
			cacheTable = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("mr.A(").append(i).append(')').toString());
		}
	}
}
