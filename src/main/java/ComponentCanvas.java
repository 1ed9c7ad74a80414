/*
 * A Canvas that hands its paint and update calls to a wrapped AWT component and counts them. It
 * also holds static client routines that share static state. handleCommand looks up a local player
 * by name and writes an outgoing packet for that player's index. resetState rewinds the outgoing
 * stream, writes a session packet and resets the login counters. setArchives installs the
 * animation and sequence archives. clearTileEntries unlinks an entry, clears state for its tile
 * and recurses into linked entries on the same tile. Through clearRasterizers it can also reach
 * handleCommand. Most methods rethrow a RuntimeException through ExceptionWrapper with a text that
 * names the call.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public class ComponentCanvas extends Canvas {
	public static int paintCount;
	public static int updateCount;

	@Override
	public void update(Graphics g) {
		try {
			// Forwarding to the component replaces Canvas's own clear-then-paint behaviour.
			// updateCount only rises when component.update returns normally, while paintCount
			// below is raised before painting.
			component.update(g);
			updateCount++;
		} catch (RuntimeException runtimeexception) {
			// The wrapped text shows a non-null Graphics as "{...}" and a null one as "null".
			throw ExceptionWrapper.wrap(runtimeexception,
					("jb.update(" + (g != null ? "{...}" : "null") + ')'));
		}
	}

	@Override
	public void paint(Graphics g) {
		try {
			paintCount++;
			component.paint(g);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("jb.paint(" + (g != null ? "{...}" : "null") + ')'));
		}
	}

	public Component component;

	public ComponentCanvas(Component component) {
		try {
			this.component = component;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					("jb.<init>(" + (component != null ? "{...}" : "null") + ')'));
		}
	}

	public static void clearRasterizers(int guard) {
		rasterizerArray = null;
		// Any guard other than 17439 also runs handleCommand with a null name. A null name never
		// matches, so that call sends no packet and only logs.
		if (guard != 17439) {
			handleCommand(122, 54, null);
		}
	}

	public static void handleCommand(int guard, int action, String name) {
		handleCommandCalls++;
		boolean found = false;
		int i = 0;
		// The loop stops at the first player among the first localCount indexes whose name matches
		// case-insensitively.
		while (PlayerList.localCount > i) {
			PlayerEntity entry = (ImageCache.images[(ClientOutputStream.indexArray[i])]);
			if (entry != null && entry.name != null
					&& entry.name.equalsIgnoreCase(name)) {
				// This means action is not 1. Actions 4, 5, 6 and 7 each send their own packet,
				// and any other value sends nothing but still counts as found.
				if (~action != -2) {
					if (action == 4) {
						LookupHelper.sharedCounter++;
						OutgoingPackets.outStream.sendPacket(59, -2);
						OutgoingPackets.outStream.writeShort(
								(ClientOutputStream.indexArray[i]), false);
						OutgoingPackets.outStream.writeFlagA(-53, 0);
					} else if (~action == -6) {
						Model.modelCounter++;
						OutgoingPackets.outStream.sendPacket(33, -2);
						OutgoingPackets.outStream
								.writeShortLE((ClientOutputStream.indexArray[i]),
										-17029);
						OutgoingPackets.outStream.writeByte(0, (byte) -48);
					} else if (~action == -7) {
						OutgoingPackets.outStream.sendPacket(169, -2);
						SpareCounters.spareCounter++;
						OutgoingPackets.outStream.writeByteOffset(-2,
								(ClientOutputStream.indexArray[i]));
						OutgoingPackets.outStream.writeFlagA(-69, 0);
					} else if (action == 7) {
						OutgoingPackets.outStream.sendPacket(40, -2);
						CollisionData.spareCounterA++;
						OutgoingPackets.outStream.writeByteOffset(-2,
								(ClientOutputStream.indexArray[i]));
						OutgoingPackets.outStream.writeByte(0, (byte) -82);
					}
				} else {
					// Action 1 sends packet 2 with the player index written little-endian.
					OutgoingPackets.outStream.sendPacket(2, -2);
					SocketStream.loadCount++;
					OutgoingPackets.outStream.writeFlag(301673864, 0);
					OutgoingPackets.outStream.writeShortLE(
							(ClientOutputStream.indexArray[i]), -17029);
				}
				found = true;
				break;
			}
			i++;
		}
		// If guard is between 30 and 106 the divisor is zero, so ArithmeticException is thrown and
		// the log below is skipped. With guard 122 it is 54/39 = 1.
		int probe = 25 / ((guard - 68) / 39);
		if (!found) {
			// The message is label 25 in the current language followed by the name, which reads
			// "null" for a null name.
			ConnectionState.logMessage(("" + (DirectBuffer.labelTable.lookup(
					25, FlagStore.language)) + name + ""), (byte) -45);
		}

	}

	public static boolean enabled;
	public static int resetMarker;

	static {
		enabled = true;
		resetMarker = 0;
	}

	public static int resetStateCalls;
	public static float threshold = 0.0F;
	public static int setArchivesCalls;
	public static int clearTileEntriesCalls;
	public static int handleCommandCalls;
	public static Rasterizer2[] rasterizerArray;

	public static void resetState(long sessionId, byte guard) {
		try {
			resetStateCalls++;
			// Rewinding the offset first makes the byte 21 and the 8-byte session id the start of
			// a fresh buffer.
			OutgoingPackets.outStream.offset = 0;
			OutgoingPackets.outStream.writeByte(21, (byte) -114);
			if (guard < 9)
				resetMarker = 29;
			OutgoingPackets.outStream.writeLong(sessionId, 94);
			ModelCache2.loadState = 1;
			HostCycler.attempts = 0;
			LoginResult.resultCode = -3;
			CacheStore.timeoutTicks = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jb.E(" + sessionId
					+ ',' + guard + ')'));
		}
	}

	public static void setArchives(Archive lAnimcache, Archive lSeqcache,
			boolean guard) {
		try {
			SequenceDefinition.sequenceArchive = lSeqcache;
			setArchivesCalls++;
			if (!guard)
				threshold = -1.4897178F;
			// The same animation archive is stored in both fields.
			OverlayNode.entryArchive = AnimationArchives.archive = lAnimcache;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					("jb.B(" + (lAnimcache != null ? "{...}" : "null") + ',' + (lSeqcache != null ? "{...}"
							: "null") + ',' + guard + ')'));
		}
	}

	public static void clearTileEntries(Session tileEntry,
			boolean force, boolean deepClear, byte guard) {
		try {
			clearTileEntriesCalls++;
			// Both values are read before unlink. The cast keeps only the low 32 bits of the key.
			int tileIndex = tileEntry.tileIndex;
			int definitionId = (int) tileEntry.key;
			tileEntry.unlink((byte) -22);
			if (force)
				Drawable.unloadInterface(tileIndex, (byte) -121);
			MovementController.clearById(tileIndex, false);
			CacheHandle cacheHandle = CachedNode
					.getCachedDefinition(definitionId, -25835);
			if (cacheHandle != null)
				WidgetRedraw.markDirty(cacheHandle, (byte) 101);
			ShadowState.updateScene((byte) -121);
			if (!deepClear && (~WidgetState.pendingWidget != 0))
				InterfaceOutputStream.dispatchEvents(1, 0, WidgetState.pendingWidget);
			// A guard below 74 clears the rasterizers. The recursive calls pass 90, so only the
			// outermost call does this.
			if (guard < 74)
				clearRasterizers(126);
			NodeIterator nodeIterator = new NodeIterator(
					GlobalState.nodeCache);
			for (Session currentEntry = ((Session) nodeIterator
					.firstNode(-124)); (currentEntry != null); currentEntry = (((Session) nodeIterator
					.nextNode((byte) -122)))) {
				// an entry that was unlinked meanwhile restarts the walk
				if (!currentEntry.isLinked((byte) 35)) {
					currentEntry = (((Session) nodeIterator
							.firstNode(-107)));
					if (currentEntry == null)
						break;
				}
				// Only entries whose flagsValue is 3 are checked.
				if (~currentEntry.flagsValue == -4) {
					// The shift distance masks to 16, so the entry's tile index is the upper half
					// of the low 32 key bits.
					int currentTileIndex = ((int) currentEntry.key >>> -423400880);
					if (currentTileIndex == tileIndex)
						clearTileEntries(currentEntry, true, deepClear,
								(byte) 90);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("jb.C("
					+ (tileEntry != null ? "{...}" : "null") + ',' + force
					+ ',' + deepClear + ',' + guard + ')'));
		}
	}
}
