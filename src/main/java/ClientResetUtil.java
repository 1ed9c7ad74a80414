/**
 * Static helpers that empty shared queues, reset frame and client state fields held in other
 * classes, sort a long-keyed table and classify characters. Each method bumps its own call
 * counter, and all but resetCaches rethrow runtime failures through ExceptionWrapper.wrap with
 * their arguments in the message.
 */
public class ClientResetUtil {

	public static int charCheckCount, spareCounterA, processLongCount, clearQueueCount, spareCounterB, resetFrameCount, pendingState = 0, resetClientCount, resetCachesCount;
	
	public static void resetCaches(boolean adjustPending, int value) {
		resetCachesCount++;
		CacheResetState.spareCounterB = value;
		// Queues A and B are each cleared while holding that queue's monitor, but clearQueue
		// empties queueC without a lock.
		synchronized (PrimaryQueueOwner.queueA) {
			PrimaryQueueOwner.queueA.removeAll(0);
		}
		synchronized (SecondaryQueueOwner.queueB) {
			SecondaryQueueOwner.queueB.removeAll(0);
		}
		if (adjustPending) {
			pendingState = -106;
		}
	}

	public static void processLongTable(int low, int[] values, long[] keys) {
		try {
			// The upper bound is the last key index, keys.length - 1. A null keys array fails
			// here, and the exception is wrapped below.
			StaticSceneLoc.sortByKey(true, values, keys, -1 + keys.length, low);
			processLongCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("q.A(" + low + ',' + (values != null ? "{...}" : "null") + ',' + (keys != null ? "{...}" : "null") + ')'));
		}
	}

	public static void resetFrameState(int check) {
		try {
			resetFrameCount++;
			ChannelState.stateFlag = 0;
			if (check != -22116) {
				pendingState = -9;
			}
			ResetTargetHolder.resetTarget.reset((byte) 44);
			SceneState.sceneDirty = false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("q.E(" + check + ')'));
		}
	}

	public static boolean isAlphanumericChar(char ch, int check) {
		try {
			charCheckCount++;
			// Any check other than 127 accepts every character.
			if (check != 127) {
				return true;
			}
			// Since ~ch equals -ch - 1, the tests read ch < 48 || ch > 57 and so on. Only ASCII
			// 0-9, A-Z and a-z return true: for 'g' (103) the third group is false, so the method
			// returns true.
			if ((~ch > -49 || ~ch < -58) && (~ch > -66 || ch > 'Z') && (~ch > -98 || ch > 'z')) {
				return false;
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("q.F(" + ch + ',' + check + ')'));
		}
	}

	public static void clearQueue(byte check) {
		try {
			// When check is in -28..94, (33 - check) / 62 is 0, so this line throws
			// ArithmeticException, which is wrapped below.
			int unused = -114 % ((33 - check) / 62);
			TertiaryQueueOwner.queueC.removeAll(0);
			clearQueueCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("q.D(" + check + ')'));
		}
	}

	public static void resetClientState(int check, int action) {
		try {
			resetClientCount++;
			if(check <= 101) {
				pendingState = 38;
			}
			Rasterizer2.spareCounterA = 100;
			Terrain.paletteState = 3;
			ActionState.activeAnimation = action;
			SelectionState.activeIndex = -1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("q.B(" + check + ',' + action + ')'));
		}
	}
}
