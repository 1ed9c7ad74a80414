/*
 * Wraps a TCP socket so callers read synchronously from its input stream, while writes go into a
 * 5000-byte ring buffer that a background thread drains to the output stream. write copies bytes
 * in under the object's lock, starts the writer thread once through the async loader and wakes it.
 * run sends from readPos toward writePos and flushes when the two meet. Write failures on that
 * thread set ioError, which the next write or flush turns into an IOException. close marks the
 * stream closed, wakes the thread and waits for it to exit, after which run closes the streams and
 * socket.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketStream implements Runnable {

	public Socket socket;

	public boolean closed = false;

	public InputStream inputStream;

	public OutputStream outputStream;

	/**
	 * Allocated by the first write; run sets it back to null after shutdown.
	 */
	public byte[] writeBuffer;

	/**
	 * Index of the next byte the writer thread will send; equal to writePos means nothing is
	 * pending.
	 */
	public int readPos = 0;

	/**
	 * Index of the next free slot; both positions wrap modulo 5000.
	 */
	public int writePos = 0;

	public AsyncResult asyncResult;

	/**
	 * Set by the writer thread when a write or flush fails, and cleared once write or flush
	 * reports it.
	 */
	public boolean ioError = false;

	public AsyncLoader asyncLoader;

	public static ClanChatStrings clanChatStrings = new ClanChatStrings("rating: ", "Kampfstufe: ", "classement ", "qualifica\u00e7\u00e3o: ");

	public static int loadCount;

	public static short[][] shortArrays;

	public static int clearCount;

	public static int[] intArray;

	public static int drawCount;

	public static int finalizeCount;

	public static int closeCount;

	public static int readFullyCount;

	public static int readCount;

	public static int availableCount;

	public static int openCount;

	public static int runCount;

	public static int writeCount;

	public static int flushCount;


	public SocketStream(Socket socket, AsyncLoader loader) throws IOException {
		try {
			this.asyncLoader = loader;
			this.socket = socket;
			// Blocking reads fail with a timeout after 30 seconds without data, and disabling
			// Nagle's algorithm sends small writes at once.
			this.socket.setSoTimeout(30000);
			this.socket.setTcpNoDelay(true);
			this.inputStream = this.socket.getInputStream();
			this.outputStream = this.socket.getOutputStream();
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.<init>("
					+ (socket != null ? "{...}" : "null") + ','
					+ (loader != null ? "{...}" : "null") + ')');
		}
	}


	@Override
	public void run() {
		try {
			runCount++;
			try {
				while (true) {
					int offset, size;
					synchronized (this) {
						// Same as readPos == writePos. With nothing queued the thread exits only
						// when closed is set, so bytes queued before close are still sent;
						// otherwise it waits for write or close to notify.
						if (~readPos == ~writePos) {
							if (closed) {
								break;
							}
							try {
								wait();
							} catch (InterruptedException ie) {}
						}
						offset = readPos;
						// When queued data wraps past the end, only the tail is sent this pass:
						// readPos 4800 and writePos 100 give size 200, readPos becomes 0, and the
						// next pass sends the other 100.
						if (writePos < readPos) {
							size = 5000 + -readPos;
						} else {
							size = writePos + -readPos;
						}
					}

					// After a wakeup with nothing queued, size is 0 and the loop checks again.
					if (size > 0) {
						try {
							outputStream.write(writeBuffer, offset, size);
						} catch (IOException ietwo) {
							ioError = true;
						}
						readPos = (size + readPos) % 5000;

						try {
							// Flushes only once the buffer is drained, so several chunks can go
							// out before one flush.
							if (writePos == readPos) {
								outputStream.flush();
							}
						} catch (IOException ietwo) {
							ioError = true;
						}
					}
				}
				// Reached only after close; errors while closing are ignored so the buffer is
				// still released.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
					if (socket != null) {
						socket.close();
					}
				} catch (IOException e) {

				}
				writeBuffer = null;
			} catch (Exception local) {
				ErrorReporter.reportError(null, local, -107);
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.run()");
		}
	}

	public void readFully(byte flag, byte[] buffer, int offset, int length) throws IOException {
		try {
			if (flag != 125) {
				clearTiles(false);
			}
			readFullyCount++;
			if (!closed) {
				// Loops because one read may return fewer bytes than asked; a result of 0 or -1
				// counts as end of stream. When closed, nothing is read and the buffer is left
				// unchanged.
				while (length > 0) {
					int read = inputStream.read(buffer, offset, length);
					if (read <= 0) {
						throw new EOFException();
					}
					length -= read;
					offset += read;
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.F("
					+ flag + ',' + (buffer != null ? "{...}" : "null") + ','
					+ offset + ',' + length + ')');
		}
	}

	public void write(int count, byte mode, int offset, byte[] data) throws IOException {
		try {
			int startOffset = -4 / ((61 - mode) / 59);
			writeCount++;
			if (!closed) {
				// A failure seen by the writer thread surfaces here once, then the flag resets.
				if (ioError) {
					ioError = false;
					throw new IOException();
				}


				if (writeBuffer == null) {
					writeBuffer = new byte[5000];
				}

				synchronized (this) {

					// ring buffer; fail when the write position nearly catches up with unsent data
					for (int i = 0; i < count; i++) {
						writeBuffer[writePos] = data[i + offset];
						writePos = (writePos + 1) % 5000;
						// Throws once writePos is 4900 ahead of readPos, e.g. readPos 0 and
						// writePos reaching 4900, so at least 100 slots stay free; the byte that
						// triggered it is already stored.
						if ((4900 + readPos) % 5000 == writePos) {
							throw new IOException();
						}
					}


					// The writer thread is started once per stream and kept here so close can join
					// it.
					if (asyncResult == null) {
						asyncResult = asyncLoader.startThread(this, 3, (byte) 56);
					}


					notifyAll();
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.G("
					+ count + ',' + mode + ',' + offset + ','
					+ (data != null ? "{...}" : "null") + ')');
		}

	}

	public void flush(int mode) throws IOException {
		flushCount++;
		if (!closed) {
			if (ioError) {
				ioError = false;
				throw new IOException();
			}
			// Any nonzero mode calls open(-69), which closes the stream and swaps in dummy
			// streams.
			if (mode != 0) {
				open(-69);
			}
		}
	}

	public static void clearTiles(boolean keep) {
		try {
			clearCount++;
			synchronized (CacheHolder.cache) {
				// The cache is cleared in every case; keep only decides whether shortArrays is
				// dropped as well.
				if (!keep) {
					shortArrays = null;
				}

				CacheHolder.cache.clearAll((byte) 106);
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.E(" + keep
					+ ')');
		}
	}

	public int available(int mode) throws IOException {
		try {
			availableCount++;
			if (closed) {
				return 0;
			}
			// A nonzero mode runs the writer loop on the calling thread before returning.
			if (mode != 0) {
				run();
			}
			return inputStream.available();
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.A(" + mode
					+ ')');
		}
	}

	public void open(int mode) {
		try {
			openCount++;
			if (!closed) {
				// Any mode but 16639 closes first; the dummy streams then replace the socket
				// streams.
				if (mode != 16639) {
					close((byte) 43);
				}
				inputStream = new DummyInputStream();
				outputStream = new DummyOutputStream();
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.C(" + mode
					+ ')');
		}
	}

	public static void clearTables(byte key) {
		try {
			if (key != 28) {
				clearTables((byte) -14);
			}
			intArray = null;
			clanChatStrings = null;
			shortArrays = null;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.J(" + key
					+ ')');
		}
	}

	public void close(byte key) {
		try {
			closeCount++;
			int i3 = 71 % ((key - 8) / 35);
			if (!closed) {
				// Setting closed under the lock and notifying wakes a waiting writer so it can
				// drain and exit.
				synchronized (this) {
					closed = true;
					this.notifyAll();
				}
				if (asyncResult != null) {
					// Polls while flags is 0. Flags 1 means a thread was started and is held in
					// payload; it is joined so run has finished before close returns.
					while (~asyncResult.flags == -1) {
						// just wait
						MapDefinition.appendLong(1L, (byte) -32);
					}
					if (~asyncResult.flags == -2) {
						// the thread was created, so wait for it to end
						try {
							((Thread) asyncResult.payload).join();
						} catch (InterruptedException e) {
						}
					}
				}
				asyncResult = null;
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.H(" + key
					+ ')');
		}
	}

	@Override
	public void finalize() {
		try {
			close((byte) 113);
			finalizeCount++;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.finalize()");
		}
	}

	public int read(byte key) throws IOException {
		try {
			if (key != -103) {
				clearTables((byte) -48);
			}
			readCount++;
			// A closed stream returns 0, the same value as a zero byte; otherwise this gives one
			// byte, or -1 at end of stream.
			if (closed) {
				return 0;
			}
			return inputStream.read();
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.I(" + key
					+ ')');
		}
	}

	public static void fillRegion(boolean flag, int y0, int y1, int x0, int x1, int colour) {
		try {
			drawCount++;
			int startY = DebugCommands.clamp(flag, RuntimeHelper.threshold, y0, GameApplet.clipTop);
			int endY = DebugCommands.clamp(flag, RuntimeHelper.threshold, y1,
					GameApplet.clipTop);

			int startX = DebugCommands.clamp(true, SharedBuffers.maxEntries, x0, SharedBuffers.viewportX);
			int endX = DebugCommands.clamp(true, SharedBuffers.maxEntries, x1, SharedBuffers.viewportX);

			// Both row bounds are inclusive, so rows 2 to 4 fill three rows, each from startX to
			// endX.
			for (int y = startY; endY >= y; y++) {
				ActorRenderer.fillRow(colour, endX, RasterBuffer.rows[y], startX, -1);
			}
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "rr.D("
					+ flag + ',' + y0 + ',' + y1 + ',' + x0
					+ ',' + x1 + ',' + colour + ')');
		}
	}
}
