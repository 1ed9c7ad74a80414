import java.net.URL;

/**
 * Abstract timer contract (currentTime, waitForTicks, resetTimer) that ClockTimer and NanoTimer
 * implement, bundled with static helpers that share counters and tables. flushBuffer and
 * flushQueue empty shared structures under their monitors, and queueEntry fills a cached entry.
 * openUrl either records a world entry's host and ports or, in stage 3, sends the applet to a URL
 * built from that entry and global settings. The helpers rewrap runtime exceptions through
 * ExceptionWrapper.wrap with a tag and their arguments.
 */
public abstract class PacketHandler {
	public static int objectCount;
	public static int flushCount;
	public static boolean resetRequested;
	public static int flushBufferCount;
	public static int queueCount;
	public static int[] intCache = new int[64];
	public static int reservedA;
	public static int[][] sizeTable;
	public static int urlOpenCount;
	public static int reservedB;
	public static int[][] gridCache;

	static {
		resetRequested = false;
		gridCache = new int[128][128];
		sizeTable = (new int[][] {
			{
				12, 12, 12, 12
			}, {
				12, 12, 12, 12, 12, 5
			}, {
				5, 5, 1, 1
			}, {
				5, 1, 1, 5
			}, {
				5, 5, 5
			}, {
				5, 5, 5
			}, {
				12, 12, 12, 12, 12, 12
			}, {
				1, 12, 12, 12, 12, 12
			}, {
				1, 1, 7, 1
			}, {
				8, 9, 9, 8, 8, 3, 
				1, 9
			}, {
				8, 8, 9, 8, 9, 9
			}, {
				10, 10, 11, 11, 11, 7, 
				3, 7
			}, {
				12, 12, 12, 12
			}
		});
	}

	public static void flushBuffer(byte check) {
		try {
			// Holding the reverser's monitor keeps the clear from interleaving with other code
			// synchronized on the same object.
			synchronized (SceneryDefinition.reverser) 
			{
				SceneryDefinition.reverser.clearAll((byte) 106);
			}
			flushBufferCount++;
			// This call passes skip true, so queueEntry does nothing.
			if(check != -64)
				queueEntry(45, true, -100, 59);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "wk.F(" + check + ')');
		}
	}

	public static void clearTables(int check) {
		try {
			sizeTable = null;
			intCache = null;
			gridCache = null;
			if(check <= 41)
				intCache = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "wk.H(" + check + ')');
		}
	}

	public abstract long currentTime(int check);

	public abstract int waitForTicks(byte check, int millis);

	public static void queueEntry(int valueB, boolean skip, int key, int valueA) {
		try {
			if(!skip) {
				queueCount++;
				// Runs only when skip is false; the entry is refreshed before argA and argB are
				// written.
				CachedLocation entry = LocationCache.getCachedLocation((byte) 72, 9, key);
				entry.refresh(77);
				entry.argA = valueA;
				entry.argB = valueB;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "wk.E(" + valueB + ',' + skip + ',' + key + ',' + valueA + ')');
		}
	}

	public static void flushQueue(int check) {
		try {
			synchronized (CameraPitch.pitchReverser) 
			{
				CameraPitch.pitchReverser.removeAll(0);
			}
			flushCount++;
			// Any other check also clears the scenery reverser through flushBuffer.
			if(check != -21360)
				flushBuffer((byte) -123);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "wk.I(" + check + ')');
		}
	}

	public static boolean openUrl(int check, int entryId) {
		try {
			urlOpenCount++;
			WorldEntry entry = WorldList.getEntry((byte) 60, entryId);
			if(entry == null)
				return false;
			// ~stage != -4 is stage != 3, and outside stage 3 the entry only sets globals: with
			// offset 1 and a nonzero resetValue, fallbackPort becomes 50001, and altPort and
			// backupPort become 40001.
			if(~ClientMode.stage != -4) {
				ConnectionPorts.basePort = entry.offset;
				TileUtil.name = entry.host;
				if(BitReverser.resetValue != 0) {
					PortConfig.fallbackPort = ConnectionPorts.basePort + 50000;
					AltPortConfig.altPort = 40000 - -ConnectionPorts.basePort;
					BackupPortConfig.backupPort = AltPortConfig.altPort;
				}
				return true;
			}
			String portSuffix = "";
			if(~BitReverser.resetValue != -1) 
				portSuffix = ":" + (7000 + entry.offset);
			String proxySuffix = "";
			if(Drawable.proxy != null) 
				proxySuffix = "/p=" + Drawable.proxy;
			// The port suffix is 7000 plus the offset when resetValue is nonzero, and the j and o
			// flags are 1 when secure or compact is set; if building or showing the URL throws,
			// the method returns false.
			String url = "http://" + entry.host + portSuffix + "/l=" + FlagStore.language + "/a=" + UrlSettings.defaultCount + proxySuffix + "/j" + (!ClientFlags.secure ? "0" : "1") + ",o" + (!PoolIndex.compact ? "0" : "1") + ",a2";
			try {
				ExceptionWrapper.client.getAppletContext().showDocument(new URL(url), "_self");
			} catch(java.lang.Exception _ex) {
				return false;
			}
			if(check != -11745)
				return true;
			else
				return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "wk.G(" + check + ',' + entryId + ')');
		}
	}

	public abstract void resetTimer(int check);
}
