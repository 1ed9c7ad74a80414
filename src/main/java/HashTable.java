/*
 * Implements a chained hash table keyed by long, where each bucket is a circular doubly linked
 * list behind a sentinel Node. put links nodes in, and get then findNext return every node with
 * one key through the shared lastKey and cursor. startIteration then nextNode walk all buckets
 * through iterIndex and nextCursor, so one search and one walk can be active per table.
 * countNodes, collectNodes and clear sweep every bucket. Static helpers share the class: a
 * per-frame client update of camera, input, redraw flags and cursor, a connection toggle, a grid
 * hole filler, a GMT date formatter and an applet focus switch.
 */
import java.util.Date;

public class HashTable {
	/**
	 * Key of the last get, which findNext matches against.
	 */
	public long lastKey;
	/**
	 * Next node findNext will examine in lastKey's bucket; null once the search is exhausted.
	 */
	public Node cursor;
	/**
	 * Number of buckets, not of stored nodes; countNodes gives the node count.
	 */
	public int size;
	public Node[] buckets;
	/**
	 * nextCursor and iterIndex carry the bucket walk of startIteration and nextNode, and iterIndex
	 * is one past the bucket being walked.
	 */
	public Node nextCursor;
	public int iterIndex = 0;
	public static SlotEntry[] slots = new SlotEntry[14];
	public static int[] offsets = {32, 39, 44, 47};
	public static HashTable instance = new HashTable(8);
	public static boolean[] flags = new boolean[100];
	public static int clearCalls;
	public static int countCalls;
	public static int collectCalls;
	public static int findCalls;
	public static int getCalls;
	public static int putCalls;
	public static int startCalls;
	public static int nextCalls;
	public static int dateCalls;
	public static int fillCalls;
	public static int processCalls;
	public static int setEnabledCalls;
	public static int sizeCalls;
	public static int focusCalls;
	public static float loadFactor;
	public static Archive archive;
	public static Archive hashArchive;

	/**
	 * Each bucket gets a sentinel whose prev and next point to itself, so head.next == head means
	 * empty. Lookups index with key & (size - 1), which reaches every bucket only when capacity is
	 * a power of two; with 8 buckets, key 13 lands in bucket 5.
	 */
	public HashTable(int capacity) {
		try {
			buckets = new Node[capacity];
			size = capacity;
			for (int i = 0; i < capacity; i++) {
				Node node = buckets[i] = new Node();
				node.prev = node;
				node.next = node;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.<init>(").append(capacity).append(')').toString());
		}
	}

	public int countNodes(boolean reset) {
		try {
			// Passing true returns 50 without counting or touching the counter.
			if (reset) {
				return 50;
			}
			countCalls++;
			int total = 0;
			for (int i = 0; ~i > ~size; i++) {
				Node bucket = buckets[i];
				for (Node node = bucket.next; node != bucket; node = node.next) {
					total++;
				}
			}
			return total;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.A(").append(reset).append(')').toString());
		}
	}

	public static void setConnected(boolean x, byte y) {
		try {
			setEnabledCalls++;
			// !x == connected holds only when x differs from the stored flag, so repeating the
			// current state does nothing.
			if (!x == ConnectionFlags.connected) {
				ConnectionFlags.connected = x;
				// Any y other than 106 also nulls the shared static tables through releaseStatics.
				if (y != 106) {
					releaseStatics((byte) -68);
				}
				Bzip2Tables.clearCaches(y ^ 0xffffc98f);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.C(").append(x).append(',').append(y).append(')').toString());
		}
	}

	public static void processFrame(byte i, long elapsed) {
		try {
			processCalls++;
			if (DefaultServer.tiles != null) {
				// Camera modes 1 and 5 use SceneLoader and mode 4 (~mode == -5) uses AmbientSound.
				// Other modes skip interpolation, and none of it runs while tiles is null.
				if (CacheRegistry.cameraMode != 1 && CacheRegistry.cameraMode != 5) {
					if (~CacheRegistry.cameraMode == -5) {
						AmbientSound.interpolateCamera(-11681, elapsed);
					}
				} else {
					SceneLoader.interpolateCamera(elapsed, 65);
				}
			}
			InputHandler.updateInput(AnimationCache.frame, (byte) -96,
					Display.renderer);
			if (WidgetState.pendingWidget != -1) {
				Bzip2Tables.resetWidget(WidgetState.pendingWidget, (byte) 88);
			}
			// ~keyCount < ~key means key < keyCount. For each slot, a dirty flag latches
			// redrawNeeded, is copied into redrawRequested for this frame only, then cleared so it
			// is not seen twice.
			for (int key = 0; ~KeyBuffer.keyCount < ~key; key++) {
				if (RedrawState.dirtySlots[key]) {
					RedrawState.redrawNeeded[key] = true;
				}
				RedrawState.redrawRequested[key] = RedrawState.dirtySlots[key];
				RedrawState.dirtySlots[key] = false;
			}
			BitRange.lastFrame = AnimationCache.frame;
			if (Display.renderer.isOpen()) {
				ViewState.dirty = true;
			}
			// ~x != 0 means x != -1; a pending widget drops the buffered key count and pending
			// state.
			if (~WidgetState.pendingWidget != 0) {
				KeyBuffer.keyCount = 0;
				SourceHolder.resetPending((byte) 118);
			}
			Display.renderer.close();
			ClientInit.pollInput((byte) -96, Display.renderer);
			int cursorId = CursorFlags.readFlags(81);
			// A flag value of -1 falls back to the default cursor.
			if (~cursorId == 0) {
				cursorId = OnDemandRequester.defaultCursor;
			}
			LocAnimator.setCursor(-1, cursorId);
			SceneRenderer.renderEntities(LocalPlayerHolder.localPlayer.fineX, LocalPlayerHolder.localPlayer.fineY, RetryState.counterB, true, CacheRegistry.plane);
			// counterB is consumed by renderEntities and zeroed so the next frame starts from
			// nothing.
			RetryState.counterB = 0;
			int check = -29 % ((49 - i) / 34);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.G(").append(i).append(',').append(elapsed).append(')').toString());
		}
	}

	public void put(Node node, long bucket, int i) {
		try {
			putCalls++;
			// A node that still has a prev link is unlinked first, so put moves a node rather than
			// linking it into two lists.
			if (node.prev != null) {
				node.unlink((byte) -22);
			}
			// With i = 1 this is the usual mask. The node goes in just before the sentinel, at the
			// tail, so get finds older nodes with the same key first.
			Node head = buckets[(int) (bucket & size - i)];
			node.next = head;
			node.prev = head.prev;
			node.prev.next = node;
			node.next.prev = node;
			node.key = bucket;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.K(").append(node != null ? "{...}" : "null").append(',')
							.append(bucket).append(',').append(i).append(')').toString());
		}
	}

	public static void releaseStatics(byte i) {
		// Static users of these fields see null afterwards.
		archive = null;
		slots = null;
		flags = null;
		instance = null;
		offsets = null;
		if (i != 69) {
			instance = null;
		}
	}

	public Node get(long key, byte i) {
		try {
			// Any i other than -30 returns null without touching lastKey or cursor.
			if (i != -30) {
				return null;
			}
			getCalls++;
			lastKey = key;
			Node head = buckets[(int) (key & size - 1)];
			cursor = head.next;
			while (head != cursor) {
				// ~a == ~b is plain equality. On a hit the cursor moves past the match so findNext
				// resumes after it. On a miss the cursor becomes null, which makes findNext return
				// null at once.
				if (~cursor.key == ~key) {
					Node node = cursor;
					cursor = cursor.next;
					return node;
				}
				cursor = cursor.next;
			}
			cursor = null;
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.M(").append(key).append(',').append(i).append(')').toString());
		}
	}

	public Node findNext(int i) {
		try {
			findCalls++;
			if (cursor == null) {
				return null;
			}
			// Walks from the saved cursor to the bucket's sentinel, so successive calls return
			// each remaining node sharing lastKey in insertion order.
			Node head = buckets[(int) (size - 1 & lastKey)];
			while (head != cursor) {
				if (~lastKey == ~cursor.key) {
					Node node = cursor;
					cursor = cursor.next;
					return node;
				}
				cursor = cursor.next;
			}
			cursor = null;
			if (i != -22097) {
				getSize((byte) 87);
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.D(").append(i).append(')').toString());
		}
	}

	public int getSize(byte i) {
		try {
			// Only -122 returns the bucket count; other values return -22.
			if (i != -122) {
				return -22;
			}
			sizeCalls++;
			return size;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.N(").append(i).append(')').toString());
		}
	}

	public Node startIteration(int i) {
		try {
			// startIteration(0) is the normal start: it sets iterIndex to 0 and calls
			// nextNode(-1), which skips the clear that nextNode makes for other arguments.
			iterIndex = i;
			startCalls++;
			return nextNode(i - 1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.L(").append(i).append(')').toString());
		}
	}

	public Node nextNode(int i) {
		try {
			nextCalls++;
			if (i != -1) {
				clear(-105);
			}
			// While nextCursor has not come back to the sentinel of bucket iterIndex - 1, the walk
			// stays in that bucket. Its successor is read before returning, so the walk does not
			// rely on the returned node's links afterwards.
			if (iterIndex > 0 && nextCursor != buckets[iterIndex - 1]) {
				Node node = nextCursor;
				nextCursor = node.next;
				return node;
			}
			Node head;
			do {
				// Empty buckets, whose head.next is the sentinel, are skipped; reaching size ends
				// the walk with null.
				if (~iterIndex <= ~size) {
					return null;
				}
				head = buckets[iterIndex++].next;
			} while (buckets[iterIndex - 1] == head);
			nextCursor = head.next;
			return head;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.O(").append(i).append(')').toString());
		}
	}

	public int collectNodes(byte i, Node[] nodes) {
		try {
			collectCalls++;
			int count = 0;
			for (int index = 0; ~size < ~index; index++) {
				Node head = buckets[index];
				for (Node node = head.next; node != head; node = node.next) {
					// The caller's array needs room for every node, as many as countNodes reports,
					// or the index error is wrapped and rethrown.
					nodes[count++] = node;
				}
			}
			// Any i other than -109 drops the bucket array after collecting.
			if (i != -109) {
				buckets = null;
			}
			return count;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.H(").append(i).append(',').append(nodes != null ? "{...}" : "null")
							.append(')').toString());
		}
	}

	public void clear(int i) {
		try {
			clearCalls++;
			int index = 0;
			while (index < size) {
				Node head = buckets[index];
				// Each pass unlinks the first node until the sentinel points to itself again.
				while (true) {
					Node node = head.next;
					if (head == node) {
						break;
					}
					node.unlink((byte) -22);
				}
				index++;
			}
			if (i >= -77) {
				countNodes(false);
			}
			// Both cursors are reset so neither findNext nor nextNode resumes on a removed node.
			cursor = null;
			nextCursor = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.I(").append(i).append(')').toString());
		}
	}

	// Fills empty cells of a 36-wide grid whose upper-left neighbour is set.
	public static void fillHoles(byte i, int[] values, int value) {
		try {
			// Rows run 31 down to 1 and columns 35 down to 1 (~col < -1 means col > 0), so the
			// neighbour index rowOffset + col - 37 never drops below 0, and values needs at least
			// 1152 entries. Working bottom-up means every cell is judged against its neighbour's
			// original value, so fills never cascade. With value 9, a zero at 36*2+5 becomes 9 if
			// index 36+4 is non-zero.
			for (int row = 31; row > 0; row--) {
				int rowOffset = 36 * row;
				for (int col = 35; ~col < -1; col--) {
					if (~values[rowOffset + col] == -1
							&& ~values[-37 + (rowOffset + col)] != -1) {
						values[rowOffset + col] = value;
					}
				}
			}
			// An i of 9 or less also calls setConnected(false, 60).
			if (i <= 9) {
				setConnected(false, (byte) 60);
			}
			fillCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.F(").append(i).append(',').append(values != null ? "{...}" : "null")
							.append(',').append(value).append(')').toString());
		}
	}

	public static String formatHttpDate(long timestamp, int pad) {
		try {
			dateCalls++;
			// Fields come from the shared calendar, so its time zone decides them. Calendar
			// constants 7, 5, 2, 1, 11, 12 and 13 are day of week, day of month, month, year, hour
			// of day, minute and second.
			StreamUtil.gmtCalendar.setTime(new Date(timestamp));
			int dow = StreamUtil.gmtCalendar.get(7);
			int dom = StreamUtil.gmtCalendar.get(5);
			// Any pad other than -1 nulls the static flags array.
			if (pad != -1) {
				flags = null;
			}
			int month = StreamUtil.gmtCalendar.get(2);
			int year = StreamUtil.gmtCalendar.get(1);
			int hour = StreamUtil.gmtCalendar.get(11);
			int minute = StreamUtil.gmtCalendar.get(12);
			int second = StreamUtil.gmtCalendar.get(13);
			// DAY_OF_WEEK starts at 1, hence the -1, while MONTH is already zero-based. Day, hour,
			// minute and second are padded to two digits by /10 and %10, so 7 prints as 07; the
			// year is not padded.
			return new StringBuilder()
					.append(SceneObjectDefinition.dayNames[-1 + dow])
					.append(", ").append(dom / 10).append(dom % 10).append("-")
					.append(TextTables.monthNames[month]).append("-").append(year)
					.append(" ").append(hour / 10).append(hour % 10).append(":")
					.append(minute / 10).append(minute % 10).append(":")
					.append(second / 10).append(second % 10).append(" GMT")
					.toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.B(").append(timestamp).append(',').append(pad).append(')').toString());
		}
	}

	public static boolean setAppletActive(boolean active, int check) {
		try {
			// Any other check formats a discarded date with pad -74, which nulls flags.
			if (check != -13981) {
				formatHttpDate(-70L, -74);
			}
			focusCalls++;
			boolean down = Display.renderer.isDown();
			// Returns true at once when the request already matches isDown.
			if ((active ? 0 : 1) == (down ? 0 : 1)) {
				return true;
			}
			if (active) {
				if (!Display.renderer.isReady()) {
					active = false;
				}
			} else {
				Display.renderer.release();
			}
			// Reached when activation was requested but the renderer was not ready. With down
			// false and active true, the fallback sets active to false, matching down, so false is
			// returned with no update.
			if (down == active) {
				return false;
			}
			// Only a real change is stored and pushed through applyUpdate.
			ServerConnection.active = active;
			MessageHandler.applyUpdate(SceneRenderer.renderTarget, (byte) 125);

			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("va.E(").append(active).append(',').append(check).append(')').toString());
		}
	}
}
