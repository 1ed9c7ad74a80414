import java.awt.Frame;
import java.io.File;

/**
 * The client's helper thread for work that may block or that other threads must not do: starting
 * threads, opening the local files, reading the display modes and leaving full screen (through its
 * Display, null where no screen device can go full screen). Each call queues an AsyncResult and
 * returns it at once; the thread sets its payload and then flags to 1 (done) or 2 (failed).
 */
public class AsyncLoader implements Runnable {
	public static final int START_THREAD = 1;
	public static final int OPEN_FILE = 2;
	public static final int DISPLAY_MODES = 3;
	public static final int EXIT_FULL_SCREEN = 4;
	public static final int CONNECT = 5;
	public static final int HOST_LOOKUP = 6;
	/** A state that MemoryResourceRequest.updateState compares with 3 (the selected menu id is kept only then). */
	public static int status;
	/** The applet the client runs in, or null when it runs as an application. */
	public java.applet.Applet applet;
	/** False makes every new connection fail (the "breakcon" debug command). */
	public boolean active = true;

	public AsyncResult head;
	public AsyncResult tail;
	public Thread thread;
	public boolean stopped;
	public File directory;
	public Display display;

	public AsyncLoader(File directory) {
		this.directory = directory;
		directory.mkdirs();
		try {
			display = new Display();
		} catch (Exception exception) {
			display = null;
		}
		thread = new Thread(this);
		thread.setPriority(10);
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized AsyncResult enqueue(int type, int index, Object payload) {
		AsyncResult result = new AsyncResult();
		result.key = type;
		result.index = index;
		result.payload = payload;
		if (tail == null) {
			head = tail = result;
		} else {
			tail.next = result;
			tail = result;
		}
		notify();
		return result;
	}

	public AsyncResult startThread(Runnable runnable, int priority, byte guard) {
		return enqueue(START_THREAD, priority, runnable);
	}

	/**
	 * Opens the saved client variables.
	 */
	public AsyncResult openFile(boolean guard) {
		return enqueue(OPEN_FILE, 0, "varps.dat");
	}

	/**
	 * Opens the saved preferences.
	 */
	public AsyncResult openFile(byte guard) {
		return enqueue(OPEN_FILE, 0, "preferences.dat");
	}

	/**
	 * Reads the full-screen display modes as width, height, bit depth and refresh rate per mode.
	 */
	public AsyncResult request(byte guard) {
		return enqueue(DISPLAY_MODES, 0, null);
	}

	public AsyncResult request(int guard, Frame frame) {
		return enqueue(EXIT_FULL_SCREEN, 0, frame);
	}

	/** Opens a socket to host:port; the payload is the connected java.net.Socket. */
	public AsyncResult connect(String host, byte guard, int port) {
		return enqueue(CONNECT, port, host);
	}

	/** Looks up the host name of IPv4 address ip (big-endian); the payload is the name as a String. */
	public AsyncResult decode(int guard, int ip) {
		return enqueue(HOST_LOOKUP, ip, null);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Whether the screen can be taken over for full-screen mode.
	 */
	public boolean isReady(int guard) {
		return display != null;
	}

	public void stop() {
		synchronized (this) {
			stopped = true;
			notifyAll();
		}
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void run() {
		for (;;) {
			AsyncResult result;
			synchronized (this) {
				while (head == null && !stopped) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
				if (stopped) {
					return;
				}
				result = head;
				head = head.next;
				if (head == null) {
					tail = null;
				}
				result.next = null;
			}
			try {
				perform(result);
				result.flags = 1;
			} catch (Throwable t) {
				result.payload = null;
				result.flags = 2;
			}
		}
	}

	public void perform(AsyncResult result) throws Exception {
		if (result.key == START_THREAD) {
			Thread started = new Thread((Runnable) result.payload);
			started.setDaemon(true);
			started.setPriority(result.index);
			started.start();
			result.payload = started;
		} else if (result.key == OPEN_FILE) {
			result.payload = new FileHandle(new File(directory, (String) result.payload), "rw", 10000L);
		} else if (result.key == DISPLAY_MODES) {
			result.payload = display.listDisplayModes((byte) -128);
		} else if (result.key == CONNECT) {
			if (!active)
				throw new java.io.IOException("connections off");
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getByName((String) result.payload), result.index);
			socket.setSoTimeout(30000);
			socket.setTcpNoDelay(true);
			result.payload = socket;
		} else if (result.key == HOST_LOOKUP) {
			int ip = result.index;
			byte[] address = { (byte) (ip >> 24), (byte) (ip >> 16), (byte) (ip >> 8), (byte) ip };
			result.payload = java.net.InetAddress.getByAddress(address).getHostName();
		} else if (result.key == EXIT_FULL_SCREEN) {
			display.restoreDisplayMode((byte) -128);
		}
	}
}
