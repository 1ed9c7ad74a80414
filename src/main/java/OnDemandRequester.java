/*
 * Fetches files over a socket on demand. Callers queue keyed requests with createRequest;
 * processRequests writes each queued request as a four-byte packet, adds it to a sent list, and
 * streams responses into the matching request's data buffer. Urgent and normal requests use
 * separate queue and sent list pairs, and connect moves unanswered sent requests back into their
 * queues so the new socket sends them again. Socket failures close the socket, increment
 * errorCount and set status to -2. Static counters record calls, and static helpers draw a zoomed
 * widget and clear two shared caches.
 */
import java.io.IOException;

public class OnDemandRequester {
	public static int hasBacklogCalls;
	public static int flushCachesCalls;
	public static int sendInitCalls;
	public static int sendPriorityCalls;
	public static int isUrgentFullCalls;
	public static int spareCounter;
	public static int processCalls;
	public static boolean enabled = true;
	public static int urgentSizeCalls;
	/**
	 * Set to null by setCallback when w is at most 105, and by resetCache.
	 */
	public static RuntimeHelper[] helpers = new RuntimeHelper[8];
	public static int createRequestCalls;
	public static int sendCloseCalls;
	public static int connectCalls;
	public static int resetCalls;
	/**
	 * Urgent requests waiting to be written; after writing, processRequests appends each one to
	 * urgentSent, where responses are matched by key.
	 */
	public LinkedNodeCache urgentQueue = new LinkedNodeCache();
	public static int drawWidgetCalls;
	/**
	 * Set to -69 by sendInit(true); nothing else here changes it.
	 */
	public static int pendingState = -1;
	/** The cursor shown when nothing asks for another one; -1 is the system cursor. */
	public static int defaultCursor = -1;
	public static boolean isFlipped;
	public static boolean pendingFlag;
	public static int lightingFlags;
	public static int closeCalls;
	public static int setCallbackCalls;
	public static int normalSizeCalls;
	/**
	 * Urgent requests written but not yet fully answered; connect moves them back to urgentQueue.
	 */
	public LinkedNodeCache urgentSent = new LinkedNodeCache();
	public LinkedNodeCache normalQueue = new LinkedNodeCache();
	public static int flushCalls;
	public LinkedNodeCache normalSent = new LinkedNodeCache();
	public long lastTime;
	public Stream writeBuffer = new Stream(4);
	public SocketStream socket;
	/**
	 * Milliseconds without incoming data, grown in steps of at most 200 by processRequests; above
	 * 30000 the socket is dropped.
	 */
	public int idleTicks;
	public volatile int errorCount = 0;
	public Stream readBuffer;
	/**
	 * Set to -2 after any socket write or read failure, or to the caller's value by reset.
	 */
	public volatile int status = 0;
	/**
	 * When nonzero, every byte read from the socket is XORed with it before use.
	 */
	public byte xorKey = 0;
	/**
	 * Request whose body is being read; null while a response header is expected.
	 */
	public OnDemandRequest currentRequest;

	public void flush(boolean flushAll) {
		flushCalls++;
		if (flushAll && this.socket != null)
			this.socket.open(16639);
	}

	public static void drawWidget(int x, CacheHandle widget, byte w2, int y) {
		try {
			drawWidgetCalls++;

			if (w2 != -22)
				flushCaches(93);

			// The clip rectangle starts at (y, x) and spans width by height, so y is the
			// horizontal origin and x the vertical one.
			ZoomState zoomState = widget.getZoom(Display.renderer, 50);
			if (zoomState != null) {
				Display.renderer.setClip(y, x, widget.width + y, widget.height + x);
				if (MinimapState.defaultOffset < 3) {
					Node.spriteRenderer.drawCenteredZoom(
							y + (widget.width / 2.0f),
							x + (widget.height / 2.0f),
							4096,
							(16383 & (int) (-FlagHolder.cameraYaw)) << -30233886,
							zoomState,
							y,
							x
					);
				} else {
					Display.renderer.drawInstanced(-16777216, zoomState, y, x);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.M(" + x + ','
							+ (widget != null
							? "{...}"
							: "null")
							+ ',' + w2 + ',' + y + ')'
			);
		}
	}

	public boolean processRequests(int w) {
		try {
			// Timeout
			if (this.socket != null) {
				long now = TimeClock.monotonicTime(46);
				// Milliseconds since the previous call; the timestamp is stored before clamping so
				// the next call measures from now.
				int elapsed = (int) (0 + now + -this.lastTime);
				this.lastTime = now;

				// ~elapsed < -201 means elapsed > 200, so one long pause adds at most 200 to
				// idleTicks.
				if (~elapsed < -201)
					elapsed = 200;
				this.idleTicks += elapsed;

				// An idle timeout closes and drops the socket without touching errorCount or
				// status.
				if (this.idleTicks > 30000) {
					try {
						this.socket.close((byte) -48);
					} catch (Exception e) {
					}
					this.socket = null;
				}
			}

			processCalls++;
			if (this.socket == null) {
				if (urgentSize(w - 5300) == 0 && normalSize((byte) 31) == 0) {
					return true;
				}
				return false;
			}

			try {
				this.socket.flush(0);

				for (OnDemandRequest request = (OnDemandRequest) this.urgentQueue.firstNode(true); request != null; request = (OnDemandRequest) this.urgentQueue.nextNode((byte) -6)) {
					this.writeBuffer.offset = 0;
					// Packet type 1 marks an urgent request (normal uses 0); the key's low three
					// bytes follow, four bytes in all.
					this.writeBuffer.writeByte(1, (byte) -108);
					this.writeBuffer.writeMedium((int) request.idleCount, (byte) 56);
					this.socket.write(4, (byte) -1, 0, this.writeBuffer.buffer);

					this.urgentSent.addLast(w ^ 0x1511, request);
				}

				if (w != 5390) {
					this.isUrgentFull(true);
				}

				for (OnDemandRequest request = (OnDemandRequest) this.normalQueue.firstNode(true); request != null; request = (OnDemandRequest) this.normalQueue.nextNode((byte) -86)) {
					this.writeBuffer.offset = 0;
					this.writeBuffer.writeByte(0, (byte) -49);
					this.writeBuffer.writeMedium((int) request.idleCount, (byte) 56);
					this.socket.write(4, (byte) -82, 0, this.writeBuffer.buffer);

					this.normalSent.addLast(-104, request);
				}

				// At most 100 read steps per call; any unread data waits for the next call.
				for (int i = 0; ~i > -101; i++) {
					int available = this.socket.available(0);

					// A negative count (~available > -1) is treated as a broken connection.
					if (~available > -1) {
						throw new IOException();
					}

					if (available == 0) {
						return true;
					}

					// Any available data resets the idle timeout.
					this.idleTicks = 0;
					int headerSize = 0;

					// headerSize chooses the read: 8 for a new response header, 1 for the marker
					// byte at a block start, 0 for body bytes.
					if (this.currentRequest == null)
						headerSize = 8;
					else if (~this.currentRequest.blockPosition == -1)
						headerSize = 1;

					if (~headerSize >= -1) {
						// Body bytes fill data up to its length minus padding, leaving padding
						// bytes unfilled. Example: length 100, uncompressed header 5, padding 2
						// gives a 107-byte buffer, limit 105, start offset 5; with blockPosition 8
						// the chunk is min(504, 100, available).
						int chunkLimit = (-this.currentRequest.padding
								+ this.currentRequest.data.buffer.length);
						int chunkSize = 512 + -this.currentRequest.blockPosition;

						if (chunkLimit - this.currentRequest.data.offset < chunkSize)
							chunkSize = chunkLimit - this.currentRequest.data.offset;

						if (available < chunkSize)
							chunkSize = available;

						this.socket.readFully(
								(byte) 125,
								this.currentRequest.data.buffer,
								this.currentRequest.data.offset,
								chunkSize
						);

						if (this.xorKey != 0) {
							for (int j = 0; ~chunkSize < ~j; j++) {
								this.currentRequest.data.buffer[this.currentRequest.data.offset
										+ j] = (byte) Buffer2.xor(
										this.currentRequest.data.buffer[this.currentRequest.data.offset
												+ j],
										this.xorKey
								);
							}
						}

						this.currentRequest.data.offset += chunkSize;
						this.currentRequest.blockPosition += chunkSize;

						// Not finished: when a 512-byte block is used up, blockPosition returns to
						// 0 so the next step reads a one-byte marker.
						if (chunkLimit != this.currentRequest.data.offset) {
							if (this.currentRequest.blockPosition == 512) {
								this.currentRequest.blockPosition = 0;
							}
							continue;
						}

						this.currentRequest.release(-31493);
						this.currentRequest.released = false;
						this.currentRequest = null;
					} else {
						// Only the header bytes still missing are read, so a header split across
						// calls resumes at readBuffer.offset.
						int count = -this.readBuffer.offset + headerSize;
						if (count > available) {
							count = available;
						}

						this.socket.readFully(
								(byte) 125,
								this.readBuffer.buffer,
								this.readBuffer.offset,
								count
						);

						if (this.xorKey != 0) {
							for (int j = 0; ~count < ~j; j++) {
								this.readBuffer.buffer[j + this.readBuffer.offset] = (byte) Buffer2.xor(
										this.readBuffer.buffer[j + this.readBuffer.offset],
										this.xorKey
								);
							}
						}

						this.readBuffer.offset += count;

						if (headerSize <= this.readBuffer.offset) {
							if (this.currentRequest == null) {
								// Response header: index, file, compression flags, length
								this.readBuffer.offset = 0;
								int index = this.readBuffer.readUnsignedByte(w ^ 0xffffeaa1);
								int file = this.readBuffer.readUnsignedShort((byte) 48);
								int flags = this.readBuffer.readUnsignedByte(-119);
								int length = this.readBuffer.readInt(3641);

								// The low seven bits give the compression type; a set high bit
								// means the response answers a normal request rather than an
								// urgent one.
								int compression = 0x7f & flags;
								boolean isNormal = ~(0x80 & flags) != -1;
								// The shift count's low five bits are 16, so key = (index << 16) +
								// file; index 2, file 5 gives 131077, matching createRequest.
								long key = (long) (file + (index << -332867760));
								Object spare = null;
								OnDemandRequest request;

								if (isNormal) {
									for (request = (OnDemandRequest) this.normalSent.firstNode(true); request != null; request = (OnDemandRequest) this.normalSent.nextNode((byte) -109)) {
										if (~key == ~request.idleCount) {
											break;
										}
									}
								} else {
									for (request = (OnDemandRequest) this.urgentSent.firstNode(true); request != null; request = (OnDemandRequest) this.urgentSent.nextNode((byte) 102)) {
										if (~key == ~request.idleCount) {
											break;
										}
									}
								}

								// A response no sent request asked for breaks the connection.
								if (request == null) {
									throw new IOException();
								}

								// Data starts with the compression byte and the four-byte length;
								// a compressed response gets four more header bytes, which arrive
								// as body.
								int headerLength = ~compression != -1 ? 9 : 5;
								long totalLength = (long) request.padding + (long) length + (long) headerLength;
								// Negative lengths or totals beyond int range throw here, before
								// any buffer is allocated.
								if (length < 0 || totalLength < headerLength || totalLength > Integer.MAX_VALUE) {
									throw new IOException();
								}
								this.currentRequest = request;
								this.currentRequest.data = new Stream(this.currentRequest.padding + (length - -headerLength));
								this.currentRequest.data.writeByte(compression, (byte) -122);
								this.currentRequest.data.writeInt(length, w - 4519);
								// The eight header bytes already fill the start of the first
								// 512-byte block.
								this.currentRequest.blockPosition = 8;
								this.readBuffer.offset = 0;
							} else if (this.currentRequest.blockPosition == 0) {
								// Only 0xFF is accepted as the marker and counts as the block's
								// first byte. Any other value drops currentRequest, and because
								// offset stays 1 that byte becomes the first byte of the next
								// eight-byte header.
								if (this.readBuffer.buffer[0] == -1) {
									this.readBuffer.offset = 0;
									this.currentRequest.blockPosition = 1;
								} else {
									this.currentRequest = null;
								}
							} else {
								throw new IOException();
							}
						}
					}
				}

				return true;
			} catch (IOException ioexception) {
				try {
					this.socket.close((byte) -56);
				} catch (Exception ignored) {
				}

				// Failure path: unanswered requests stay in the sent lists until connect requeues
				// them.
				this.errorCount++;
				this.status = -2;
				this.socket = null;
			}

			// With no socket, true means both groups are empty.
			if (~urgentSize(w - 5307) == -1 && normalSize((byte) 87) == 0)
				return true;

			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.O(" + w + ')'
			);
		}
	}

	public boolean hasBacklog(byte b) {
		try {
			if (b <= 83)
				setCallback(null, (byte) 99);

			hasBacklogCalls++;

			// True once the normal group (queued plus sent) holds 20 or more, the cap
			// createRequest enforces.
			if (~normalSize((byte) 76) <= -21)
				return true;

			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.G(" + b + ')'
			);
		}
	}

	public void connect(int c, SocketStream newSocket, boolean priority) {
		try {
			connectCalls++;

			if (socket != null) {
				try {
					socket.close((byte) -101);
				} catch (Exception ignored) {
				}

				socket = null;
			}

			// Any other c sets the key to 40; with 17889 the key keeps its previous value, such as
			// one chosen by reset.
			if (c != 17889)
				xorKey = 40;
			socket = newSocket;
			sendInit(false);
			sendPriority(priority, -4733);
			// Discards any partial response, since the new socket starts a new stream.
			currentRequest = null;
			readBuffer.offset = 0;

			OnDemandRequest request;

			// Requeue everything that was sent but not yet answered
			while (true) {
				request = (OnDemandRequest) urgentSent.popFirst(4);
				if (request == null)
					break;
				urgentQueue.addLast(48, request);
			}

			while (true) {
				request = (OnDemandRequest) normalSent.popFirst(c - 17885);
				if (request == null)
					break;
				normalQueue.addLast(-128, request);
			}

			// A nonzero key is announced in a type 4 packet: the key byte followed by two zero
			// bytes.
			if (this.xorKey != 0) {
				try {
					this.writeBuffer.offset = 0;
					this.writeBuffer.writeByte(4, (byte) -76);
					this.writeBuffer.writeByte(this.xorKey, (byte) -73);
					this.writeBuffer.writeShort(0, false);
					this.socket.write(4, (byte) -13, 0, this.writeBuffer.buffer);
				} catch (IOException ioexception) {
					try {
						this.socket.close((byte) 103);
					} catch (Exception ignored) {
					}

					this.errorCount++;
					this.status = -2;
					this.socket = null;
				}
			}

			this.idleTicks = 0;
			// Restarts timing so the first processRequests after connecting does not count time
			// spent unconnected.
			this.lastTime = TimeClock.monotonicTime(0x4f);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.K(" + c + ',' + (newSocket != null
							? "{...}"
							: "null") + ',' + priority + ')'
			);
		}
	}

	public static void setCallback(Archive archive, byte w) {
		ArchiveRegistry.archive = archive;
		setCallbackCalls++;
		if (w <= 105)
			helpers = null;
	}

	public int normalSize(byte b) {
		try {
			normalSizeCalls++;
			// A b of 19 or less returns 50 without counting or looking at the lists.
			if (b <= 19)
				return 50;

			return normalQueue.size(0) + normalSent.size(0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.J(" + b + ')'
			);
		}
	}

	public void sendInit(boolean markPending) {
		try {
			sendInitCalls++;

			// markPending only changes pendingState; the init packet is sent either way.
			if (markPending)
				pendingState = -69;

			if (this.socket != null) {
				try {
					writeBuffer.offset = 0;
					writeBuffer.writeByte(6, (byte) -98);
					writeBuffer.writeMedium(3, (byte) 56);
					socket.write(4, (byte) -65, 0, writeBuffer.buffer);
				} catch (IOException ioexception) {
					try {
						socket.close((byte) -62);
					} catch (Exception ignored) {
					}
					errorCount++;
					socket = null;
					status = -2;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.B(" + markPending + ')'
			);
		}
	}

	public void close(int w) {
		// Closes but keeps the socket reference, unlike the error paths.
		if (this.socket != null)
			this.socket.close((byte) 97);

		closeCalls++;

		if (w != 0)
			urgentSize(-29);
	}

	public static void flushCaches(int w) {
		flushCachesCalls++;

		// Each cache is cleared while its own lock is held, so other threads synchronizing on it
		// never see a half-cleared cache.
		synchronized (CacheGroup.cache) {
			CacheGroup.cache.clearAll((byte) 106);
		}

		synchronized (NodeCacheGroup.cache) {
			NodeCacheGroup.cache.clearAll((byte) 106);
		}

		if (w < 122)
			return;
	}

	public void sendPriority(boolean priority, int w) {
		try {
			sendPriorityCalls++;

			if (this.socket != null) {
				if (w != -4733)
					normalSize((byte) -93);
				try {
					this.writeBuffer.offset = 0;
					// Type 2 when priority is set, 3 otherwise, with three zero bytes after it.
					this.writeBuffer.writeByte(priority ? 2 : 3, (byte) -108);
					this.writeBuffer.writeMedium(0, (byte) 56);
					this.socket.write(4, (byte) -54, 0, this.writeBuffer.buffer);
				} catch (IOException ioexception) {
					try {
						this.socket.close((byte) -50);
					} catch (Exception ignored) {
					}

					this.status = -2;
					this.socket = null;
					this.errorCount++;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.F(" + priority + ',' + w + ')'
			);
		}
	}

	public void sendClose(int w) {
		try {
			sendCloseCalls++;

			if (this.socket != null) {
				try {
					writeBuffer.offset = 0;
					writeBuffer.writeByte(7, (byte) -93);

					if (w != 339)
						sendPriority(true, 12);

					writeBuffer.writeMedium(0, (byte) 56);
					socket.write(4, (byte) 124, 0, writeBuffer.buffer);
				} catch (IOException ioexception) {
					try {
						socket.close((byte) -29);
					} catch (Exception ignored) {
					}
					errorCount++;
					socket = null;
					status = -2;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.I(" + w + ')'
			);
		}
	}

	public int urgentSize(int b) {
		try {
			// A b below 44 returns -26 without counting or looking at the lists.
			if (b < 44)
				return -26;

			urgentSizeCalls++;
			return 0 + (this.urgentQueue.size(0) + this.urgentSent.size(0));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.E(" + b + ')'
			);
		}
	}

	public static void resetCache(byte b) {
		try {
			// Integer division makes (b - 18) / 54 zero for b from -35 to 71, so the
			// ArithmeticException is wrapped below; only b of 72 or more, or -36 or less, reaches
			// the next line.
			int ratio = 19 / ((b - 18) / 54);
			helpers = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception, "qs.N(" + b + ')'
			);
		}
	}

	public OnDemandRequest createRequest(int index, byte b, boolean f, boolean urgent, int fileId) {
		try {
			if (f) {
				flushCaches(16);
			}

			createRequestCalls++;
			// The shift count's low five bits are 16, so index 3, fileId 10 gives key 196618,
			// packed the same way processRequests unpacks response headers.
			long key = (long) ((index << 789549328) - -fileId);
			OnDemandRequest req = new OnDemandRequest();
			req.padding = b;
			req.idleCount = key;
			req.keep = urgent;
			if (urgent) {
				// Each group holds at most 20 requests, queued plus sent; a full group throws, and
				// the wrap below adds the arguments.
				if (this.urgentSize(107) >= 20) {
					throw new RuntimeException();
				}
				this.urgentQueue.addLast(-121, req);
			} else {
				if (~this.normalSize((byte) 85) <= -21) {
					throw new RuntimeException();
				}
				this.normalQueue.addLast(60, req);
			}

			return req;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"qs.L(" + index + ',' + b + ',' + f + ',' + urgent + ','
							+ fileId + ')'
			);
		}
	}

	public boolean isUrgentFull(boolean b) {
		try {
	        if (!b) {
				drawWidget(19, null, (byte) 109, -99);
			}
			isUrgentFullCalls++;
			if (this.urgentSize(76) >= 20) {
				return true;
			}

			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qs.P(" + b + ')');
		}
	}

	public void reset(int newStatus) {
		try {
			resetCalls++;

			try {
				// A null socket throws NullPointerException here, which is caught, so reset works
				// with or without a connection.
				this.socket.close((byte) -50);
			} catch (Exception e) {
			}

			this.errorCount += 1;
			// The key is always in 1..255 before the byte cast, so it is never 0 and XOR stays on;
			// 200 becomes (byte) -56.
			this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
			this.status = newStatus;
			this.socket = null;
		} catch (java.lang.RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception, "qs.H(" + newStatus + ')'
			);
		}
	}

	public OnDemandRequester() {
		// Eight bytes, the size of the largest header processRequests reads into it.
		readBuffer = new Stream(8);
	}

	/** The hint icons under the name the logout reset (SceneRenderer2.resetState) clears them by. */
	public static RuntimeHelper[] requests = helpers;
}
