/**
 * Runs the command ring across worker threads, with every read and most writes of the ring guarded
 * by the single lock object. Writers store a code and optional payload at writeIndex, raise
 * commandCount and pendingCount, and wake sleeping threads only when waiterCount is positive.
 * processSlot blocks until a command is present and takes it only if it suits the slot's bound
 * state. It then acts on the shared collision map, and it lowers pendingCount only after that work
 * ends, which lets awaitIdle block until every queued command has finished.
 */
public class ThreadedCommandQueue extends CommandQueue {
	public Object lock;
	/**
	 * Number of entries in workers, set together with the array in resizeSlots.
	 */
	public int slotCount;
	/**
	 * Threads currently inside lock.wait() in processSlot; writers skip notifyAll while it is
	 * zero.
	 */
	public int waiterCount;
	public SlotWorker[] workers;

	@Override
	public void writeByte(int value, int mode) {
		try {
			writeCount++;
			synchronized (lock) {
				if (mode >= 0)
					lastValue = -118L;
				buffer[writeIndex] = (byte) value;
				writeIndex++;
				// ~writeIndex <= -5001 means writeIndex >= 5000, so after slot 4999 the next write
				// goes to slot 0.
				if (~writeIndex <= -5001)
					writeIndex = 0;
				commandCount++;
				pendingCount++;
				if (waiterCount > 0)
					lock.notifyAll();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.J(").append(value).append(',')
					.append(mode).append(')').toString());
		}
	}

	@Override
	public void enqueueRemove(TileEntry task, boolean skip) {
		try {
			removeCount++;
			if (!skip) {
				synchronized (lock) {
					buffer[writeIndex] = 21;
					objects[writeIndex] = task;
					writeIndex++;
					if (~writeIndex <= -5001)
						writeIndex = 0;
					pendingCount++;
					commandCount++;
					// ~waiterCount < -1 means waiterCount > 0.
					if (~waiterCount < -1)
						lock.notifyAll();
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.D(")
					.append(task != null ? "{...}" : "null").append(',').append(skip).append(')').toString());
		}
	}

	/**
	 * Takes at most one command for this slot and runs it outside the lock, so the lock is held
	 * only while reading the ring.
	 */
	public void processSlot(int mode, SlotWorker slot) {
		try {
			processCount++;
			boolean dequeued = false;
			try {
				boolean unusedFlag = false;
				float f = 0.0F;
				int i = 0;
				synchronized (lock) {
					for (;;) {
						// ~commandCount != -1 means commandCount != 0; on an empty ring the thread
						// waits and rechecks after being woken.
						if (~commandCount != -1) {
							i = buffer[readIndex];
							// codes 0-3 are taken only by a slot without an index, all others only by one with an index
							if (slot.lastIndex >= 0) {
								// ~i > -1 means i < 0. Codes stored above 127 read back as
								// negative and so also go to bound slots.
								if (~i > -1 || i > 3)
									dequeued = true;
							} else if (i >= 0 && i <= 3)
								dequeued = true;
							if (dequeued) {
								slot.payload = objects[readIndex];
								f = floats[readIndex];
								objects[readIndex] = null;
								readIndex++;
								commandCount--;
								if (readIndex >= 5000)
									readIndex = 0;
							}
							if (mode != -6334)
								booleanFlags = null;
							// The loop ends after looking at one command even if this slot did not
							// take it, leaving that command at readIndex for another worker.
							break;
						}
						waiterCount++;
						lock.wait();
						waiterCount--;
					}
				}
				// A slot that took nothing yields so another worker can take the command at
				// readIndex.
				if (!dequeued)
					Thread.yield();
				else if (slot.lastIndex < 0) {
					// ~i >= -4 means i <= 3. For example, code 2 sets lastIndex to 2 and binds
					// index 2 on the collision map.
					if (i >= 0 && ~i >= -4) {
						slot.lastIndex = i;
						World.collisionMap.bindSlot(i);
					}
				} else if (~i != -22) {
					// Code 20 comes from enqueueTask: each non-null wall part is rendered, then
					// every scene object in the entry's linked list.
					if (~i == -21) {
						TileEntry entry = (TileEntry) slot.payload;
						if (entry.wall != null)
							entry.wall.render(World.collisionMap, (byte) -107);
						if (entry.wall2 != null)
							entry.wall2.render(World.collisionMap, (byte) -89);
						if (entry.wallDecoration != null)
							entry.wallDecoration.render(World.collisionMap, (byte) -101);
						if (entry.secondWallDecoration != null)
							entry.secondWallDecoration.render(World.collisionMap, (byte) -88);
						if (entry.grid != null)
							entry.grid.render(World.collisionMap, (byte) -98);
						for (DefaultServer server = entry.objectList; server != null; server = server.next)
							server.sceneObject.render(World.collisionMap, (byte) -60);
					} else if (i >= 30 && ~i >= -34) {
						World.collisionMap.setLimits(3000.0F, f * 1.5F);
						((PaletteTable) slot.payload).setBounds(ClipGridSub5Sub5.unusedCalls,
								PlayerPosition.playerY, SequenceHolder.sequence, ClipGrid.visible,
								~(i - 30) == -1);
					} else if (~i <= -41 && ~i >= -44) {
						World.collisionMap.setLimits(3000.0F, f * 1.5F);
						((PaletteTable) slot.payload).setBounds(ClipGridSub5Sub5.unusedCalls,
								PlayerPosition.playerY, SequenceHolder.sequence, VisibilityFlags.flagsB,
								i - 40 == 0);
					} else if (~i != -23) {
						if (i != 23) {
							if (i == 24)
								World.collisionMap.clearTarget(0, null);
							else if (~i <= -11 && ~i >= -14) {
								World.collisionMap.unbindSlot(slot.lastIndex);
								slot.lastIndex = -1;
							}
						} else
							World.collisionMap.commit();
					} else
						World.collisionMap.setPixel(-1, 1583160, 40);
				} else
					WordpackLoader.drawTileLocations(slot, (TileEntry) slot.payload);
			} catch (Exception exception) {
			} finally {
				// Runs even when the command threw, so pendingCount still reaches zero; the thread
				// that brings it to zero wakes all waiters.
				if (dequeued) {
					synchronized (lock) {
						pendingCount--;
						if (pendingCount == 0)
							lock.notifyAll();
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.G(").append(mode).append(',')
					.append(slot != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	public void resizeSlots(int count, int start) {
		try {
			resizeCount++;
			int i = 0;
			synchronized (lock) {
				if (slotCount == count) {
					// ~slotCount < ~j means j < slotCount.
					for (int j = 0; ~slotCount < ~j; j++)
						emitByte(i++, (byte) 17);
				} else {
					for (int j = 0; ~slotCount < ~j; j++)
						workers[j].stop(61);
					slotCount = count;
					workers = new SlotWorker[slotCount];
					for (int j = start; slotCount > j; j++) {
						workers[j] = new SlotWorker(this);
						workers[j].start2(start - 23491);
						emitByte(i++, (byte) 17);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.C(").append(count).append(',')
					.append(start).append(')').toString());
		}
	}

	/**
	 * Writes code 10 + index, which makes the worker bound to that index unbind. The write is
	 * completed, with the index advanced and both counts raised, only when mode <= -4, as flush
	 * passes -21.
	 */
	public void emitSlotState(int mode, int index) {
		emitStateCount++;
		buffer[writeIndex] = (byte) (10 + index);
		if (mode <= -4) {
			writeIndex++;
			commandCount++;
			pendingCount++;
			if (~writeIndex <= -5001)
				writeIndex = 0;
			if (waiterCount > 0) {
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		}
	}

	@Override
	public void flush(int token) {
		try {
			if (token != 3575)
				enqueueSetting(53, true, 0.020105906F, (byte) 28, null);
			synchronized (lock) {
				for (int i = 0; i < slotCount; i++) {
					if (~workers[i].lastIndex <= -1)
						emitSlotState(-21, workers[i].lastIndex);
				}
			}
			flushCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.B(").append(token).append(')')
					.toString());
		}
	}

	public static void clearFlags(boolean clear) {
		try {
			if (!clear)
				booleanFlags = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.I(").append(clear).append(')')
					.toString());
		}
	}

	@Override
	public void enqueueTask(int mode, TileEntry task) {
		try {
			enqueueCount++;
			synchronized (lock) {
				buffer[writeIndex] = 20;
				objects[writeIndex] = task;
				writeIndex++;
				commandCount++;
				pendingCount++;
				if (mode != -17986)
					workers = null;
				if (writeIndex >= 5000)
					writeIndex = 0;
				if (waiterCount > 0)
					lock.notifyAll();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.F(").append(mode).append(',')
					.append(task != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	public void awaitIdle(int token) {
		try {
			if (token != 0)
				lastValue = 21L;
			waitCount++;
			try {
				synchronized (lock) {
					// ~pendingCount != -1 means pendingCount != 0.
					while (~pendingCount != -1)
						lock.wait();
				}
			} catch (Exception exception) {
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.N(").append(token).append(')')
					.toString());
		}
	}

	/**
	 * A new queue has no workers until resizeSlots creates them.
	 */
	public ThreadedCommandQueue() {
		lock = new Object();
		waiterCount = 0;
		slotCount = 0;
		workers = new SlotWorker[0];
	}

	@Override
	public void pushFront(int mode, TileEntry task) {
		try {
			synchronized (lock) {
				readIndex--;
				if (~readIndex > -1)
					readIndex = 4999;
				buffer[readIndex] = 21;
				objects[readIndex] = task;
				commandCount++;
				pendingCount++;
				if (~waiterCount < -1)
					lock.notifyAll();
			}
			if (mode != 11610)
				emitByte(-36, (byte) -9);
			pushCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.O(").append(mode).append(',')
					.append(task != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	public void enqueueSetting(int index, boolean flag, float value, byte shift, PaletteTable palette) {
		try {
			synchronized (lock) {
				// For example, index 2 gives code 32, or 42 when flag is set, with palette and
				// value stored in the same slot for processSlot.
				buffer[writeIndex] = (byte) (flag ? 40 + index : 30 + index);
				objects[writeIndex] = palette;
				floats[writeIndex] = value;
				writeIndex++;
				if (~writeIndex <= -5001)
					writeIndex = 0;
				int i = 20 / ((-5 - shift) / 33);
				pendingCount++;
				commandCount++;
				if (waiterCount > 0)
					lock.notifyAll();
			}
			settingCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("kr.H(").append(index).append(',')
					.append(flag).append(',').append(value).append(',').append(shift).append(',')
					.append(palette != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Locks only to notify; resizeSlots calls it while already holding the lock. Any mode other
	 * than 17 also queues an empty code-21 command right after this byte.
	 */
	public void emitByte(int value, byte mode) {
		emitCount++;
		buffer[writeIndex] = (byte) value;
		writeIndex++;
		if (~writeIndex <= -5001)
			writeIndex = 0;
		if (mode != 17)
			enqueueRemove(null, false);
		pendingCount++;
		commandCount++;
		if (waiterCount > 0) {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	public static long lastValue = -1L;
	public static int idleCount;
	public static int enqueueCount;
	public static int writeCount;
	public static int removeCount;
	public static int processCount;
	public static int emitCount;
	public static int resizeCount;
	public static int flushCount;
	public static int waitCount;
	public static int settingCount;
	public static int pushCount;
	public static int emitStateCount;
	public static boolean[] booleanFlags;
}
