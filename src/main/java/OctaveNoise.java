/**
 * Turns weighted per-octave contributions into a byte sample stream. The constructor builds one
 * fixed-point weight per octave, accumulate adds weighted inputs into an accumulator, and
 * flushSample clamps that sum, scales it to 8 bits and writes it at the next write position before
 * zeroing it; reset rewinds that position. The static helpers work on shared global state:
 * removing a name from parallel name arrays and sending a packet, escaping angle brackets, nulling
 * static caches, binding an archive and linking list nodes. Static counters record calls to most
 * methods.
 */
public class OctaveNoise extends NoiseGenerator {
	public int accumulator;
	public static int accumulateCount;
	public static int emitCount;
	public static int flushCount;
	public static int linkCount;
	public static int escapeCount;
	public static int bindCount;
	public static int[] lookup = new int[2500];
	public static boolean discard = false;
	public static int removeCount;
	public static CollisionMap collisionMap;
	public int writePos;
	public static int resetCount;

	static {
		new ClanChatStrings(null, "die k\u00fcrzlich gesprochen oder gehandelt haben.", null, null);
	}

	public static LinkedList pending = new LinkedList();
	public static long timestamp = -1L;
	public int[] weights;
	public static int writeCount;
	public byte[] buffer;

	@Override
	public void flushSample(byte mode) {
		try {
			// Throws ArithmeticException for mode values from -4 to 116
			int i = 14 / ((mode - 56) / 61);
			// Taking the absolute value and capping at 4095 keeps the sum in 0..4095, so shifting
			// right by 4 yields 0..255; for example 5000 is capped to 4095 and becomes 255, which
			// the byte cast turns into -1.
			accumulator = Math.abs(accumulator);
			emitCount++;
			if (accumulator >= 4096) {
				accumulator = 4095;
			}
			writeSample(writePos++, (byte) (accumulator >> 4));
			// Zeroing here starts the next sample from an empty sum, so accumulate calls must come
			// between flushes.
			accumulator = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.C(" + mode + ')');
		}
	}

	@Override
	public void accumulate(int index, boolean clear, int scale) {
		accumulateCount++;
		// Weights are fixed-point with 4096 meaning 1.0, so the shift divides that scale back out;
		// with weight 2048 and scale 1000 this adds 2048*1000>>12 = 500.
		accumulator += weights[index] * scale >> 12;
		if (clear) {
			// Passing clear drops the weight table, so any later accumulate call fails with a
			// NullPointerException that is not wrapped.
			weights = null;
		}
	}

	public void writeSample(int index, byte sample) {
		try {
			writeCount++;
			// The index comes from writePos in flushSample, so samples land in consecutive slots
			// until reset rewinds to 0.
			buffer[index] = (byte) (RegionIdStore.bitAnd(sample >> 1, 127) + 127);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.J(" + index + ',' + sample + ')');
		}
	}

	public OctaveNoise(int seed, int octaves, int frequency, int stepX, int stepY, float persistence) {
		super(seed, octaves, frequency, stepX, stepY);
		try {
			weights = new int[this.octaves];
			for (int i = 0; this.octaves > i; i++) {
				// The short cast truncates persistence^i*4096; persistence 0.5 gives 4096, 2048,
				// 1024, while 3 at i=2 gives 36864, which wraps to -28672.
				weights[i] = (short) (Math.pow(persistence, i) * 4096.0);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.<init>(" + seed + ',' + octaves + ',' + frequency + ',' + stepX + ',' + stepY + ',' + persistence + ')');
		}
	}

	public static void removeEntry(boolean clearCache, String name) {
		try {
			removeCount++;
			if (name == null) {
				return;
			}
			// A leading asterisk is ignored on both the argument and each stored entry, so "*Bob"
			// and "Bob" compare equal after normalising.
			if (name.startsWith("*")) {
				name = name.substring(1);
			}
			if (clearCache) {
				lookup = null;
			}
			String normalized = FrameHolder.normalizeName((byte) 74, name);
			if (normalized == null) {
				return;
			}
			// Only the first matching entry is removed. Every parallel array is shifted down by
			// one over its slot (j - -1 is j+1), so they stay aligned at the same index.
			for (int i = 0; i < Definition.friendCount; i++) {
				String entry = ActorList.entryNames[i];
				if (entry.startsWith("*")) {
					entry = entry.substring(1);
				}
				entry = FrameHolder.normalizeName((byte) 74, entry);
				if (entry != null && entry.equals(normalized)) {
					Definition.friendCount--;
					for (int j = i; Definition.friendCount > j; j++) {
						ActorList.entryNames[j] = ActorList.entryNames[j - -1];
						Bzip2Tables.names[j] = Bzip2Tables.names[j - -1];
						ObjectDefinition.cachedNames[j] = ObjectDefinition.cachedNames[j - -1];
						Compression.friendNoteNames[j] = Compression.friendNoteNames[j - -1];
						HashTable.flags[j] = HashTable.flags[j - -1];
					}
					ChangeTracker.unusedCounter2++;
					ObjectDefinition.cachedId = ConnectionHolder.currentTick;
					// The packet body is the name length byte followed by the name as passed, with
					// any asterisk already stripped.
					OutgoingPackets.outStream.sendPacket(209, -2);
					OutgoingPackets.outStream.writeByte(ComponentEvents.stringSize(name, (byte) -49), (byte) -112);
					OutgoingPackets.outStream.writeString(name, false);
					return;
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Failures are rethrown with the argument text hidden, showing only whether it was
			// null.
			throw ExceptionWrapper.wrap(runtimeexception, "ja.P(" + clearCache + ',' + (name != null ? "{...}" : "null") + ')');
		}
	}

	public static void bindBuffer(Archive archive, int index) {
		try {
			Stream.boundArchive = archive;
			bindCount++;
			// The archive is stored before it is queried, so a null archive still replaces the
			// bound one before the NullPointerException is wrapped.
			LoaderState.stateFlag = Stream.boundArchive.getFileCount(index, (byte) 56);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.N(" + (archive != null ? "{...}" : "null") + ',' + index + ')');
		}
	}

	public static void flushOutput(boolean force) {
		try {
			// The second origin coordinate is -1 when the offset is disabled, otherwise the scene
			// offset plus 256.
			Display.renderer.setOrigin(ViewState.originX, !Camera.offsetEnabled ? -1 : SceneOffset.offset + 256);
			if (force) {
				discard = true;
			}
			flushCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.O(" + force + ')');
		}
	}

	@Override
	public void reset(int mode) {
		try {
			writePos = 0;
			accumulator = 0;
			// Modes below 84 also drop the buffer, so a new one must be assigned before the next
			// write.
			if (mode < 84) {
				buffer = null;
			}
			resetCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.E(" + mode + ')');
		}
	}

	public static String escapeAngles(String text, int level) {
		try {
			escapeCount++;
			int length = text.length();
			int extra = 0;
			// Levels of 118 or less also clear the static caches and set the discard flag as a
			// side effect.
			if (level <= 118) {
				clearCaches(true);
			}
			for (int index = 0; index < length; index++) {
				char ch = text.charAt(index);
				if (ch == '<' || ch == '>') {
					// Each angle bracket grows from one character to a four-character tag, so the
					// first pass sizes the buffer exactly; "a<b" needs 3+3 = 6 for "a<lt>b".
					extra += 3;
				}
			}
			StringBuffer buffer = new StringBuffer(length + extra);
			for (int j = 0; j < length; j++) {
				char c = text.charAt(j);
				if (c == '<') {
					buffer.append("<lt>");
				} else if (c == '>') {
					buffer.append("<gt>");
				} else {
					buffer.append(c);
				}
			}
			return buffer.toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.Q(" + (text != null ? "{...}" : "null") + ',' + level + ')');
		}
	}

	/**
	 * The parameter shadows the static field, which is why the assignment below qualifies it with
	 * the class name.
	 */
	public static void clearCaches(boolean discard) {
		pending = null;
		collisionMap = null;
		lookup = null;
		if (discard) {
			OctaveNoise.discard = true;
		}
	}

	public static void insertAfter(Node node, Node after, int order) {
		try {
			// A node that is already linked is unlinked first, so it is never in two places at
			// once.
			if (node.prev != null) {
				node.unlink((byte) -22);
			}
			linkCount++;
			node.next = after;
			node.prev = after.prev;
			node.prev.next = node;
			// The back link from after to node is set only when order is below -47.
			if (order < -47) {
				node.next.prev = node;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ja.L(" + (node != null ? "{...}" : "null") + ',' + (after != null ? "{...}" : "null") + ',' + order + ')');
		}
	}
}
