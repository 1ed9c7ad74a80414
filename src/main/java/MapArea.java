/*
 * Keeps a map area as a list of MapSection entries and answers queries over them: bounds are
 * folded from every section, and point lookups walk the list in order and let the first matching
 * section write into a caller's out array. Each walk starts with list.first and advances with
 * list.next, which takes no current node, so the walk relies on cursor state kept in the list.
 * Static helpers sweep several BitReverser caches and step a retrying socket handshake. That
 * handshake keeps its progress in static fields of other classes, so repeated processConnection
 * calls move it from state 1 through 2 and 3 back to 0.
 */
import java.io.IOException;
import java.net.Socket;

public class MapArea extends Node {
	/**
	 * Each static count field is bumped once per call of one method; cacheClearCount only when
	 * setCaches gets guard 2716.
	 */
	public static int processCount;
	public static int fillCount;
	public boolean enabled;
	public static int hitTestCount;
	public String name;
	public static int recalcCount;
	public int width;
	public static BitReverser bitReverser;
	public int paletteIndex;
	public int priority;
	public int minLevel = 0;
	public static int scratch[] = new int[2];
	public int typeId;
	public String description;
	public LinkedList list;
	public static int cellShift;
	public static String[] names;
	public int maxX;
	public int maxY;
	public int maxZ;
	public static int cacheClearCount;
	public static int containsCount;
	public static int scanCount;
	public static Archive archive;

	static {
		bitReverser = new BitReverser(200);
		names = new String[200];
		cellShift = 12;
	}

	/**
	 * Folds every section into the four bound fields, which are first reset to 12800, 12800, 0 and
	 * 0; an empty list leaves those defaults.
	 */
	public void recalculateBounds(int guard) {
		try {
			maxZ = 12800;
			// Any guard other than -15044 also runs one processConnection step; its guard of -90
			// is below -9, so that step never reaches clearStatics.
			if (guard != -15044) {
				processConnection(-90);
			}
			maxX = 12800;
			minLevel = 0;
			recalcCount++;
			maxY = 0;
			for (MapSection entry = (MapSection) this.list.first((byte) -128); entry != null; entry = (MapSection) this.list.next(true)) {
				// ~a < ~b holds exactly when a > b, so maxX and maxZ end as the smallest x2 and z2
				// (at most 12800), while maxY and minLevel end as the largest y2 and level (at
				// least 0); sections with x2 of 9000 and 7000 leave maxX at 7000.
				if (~maxX < ~entry.x2) {
					this.maxX = entry.x2;
				}
				if (~maxZ < ~entry.z2) {
					this.maxZ = entry.z2;
				}
				if (entry.y2 > maxY) {
					this.maxY = entry.y2;
				}
				if (~entry.level < ~minLevel) {
					this.minLevel = entry.level;
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("gq.A(").append(guard).append(')').toString());
		}
	}

	/**
	 * Returns true at the first section whose contains accepts the point, with y shifted down by
	 * 12799, so y = 12800 reaches the section as 1.
	 */
	public boolean containsPoint(int x, int y, int z) {
		try {
			containsCount++;
			// Any y other than 12800 also overwrites priority with 27 before the scan.
			if (y != 12800) {
				this.priority = 27;
			}
			for (MapSection entry = (MapSection) this.list.first((byte) -128); entry != null; entry = (MapSection) this.list.next(true)) {
				if (entry.contains(x, -12799 + y, z)) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("gq.F(").append(x).append(',').append(y).append(',')
					.append(z).append(')').toString());
		}
	}

	/** The archive group name of the area's files (the same string as name). */
	public String fileName;
	/** The tile shown first: x in bits 14-27, z in bits 0-13 (the first int of the record). */
	public int defaultPosition;
	/** The zoom the area opens at, in percent (37, 50, 75, 100 or 200; others give 100). */
	public int zoomPercent;

	/**
	 * The world-map position of map tile x, z on the given level (out = {level, z, x}, as
	 * BlurOperation.advanceLoading reads it); false when no section holds it. tryHitFill takes the
	 * tile as z, x (it hands its y before its x to the section).
	 */
	public boolean locate(int guard, int x, int z, int plane, int[] out) {
		return tryHitFill(guard, z, x, plane, out);
	}

	/** The world-map position of the map tile x, z of any level (out = {level, z, x}); false when no section holds it. */
	public boolean resolve(int x, int[] out, int guard, int z) {
		return tryHitFillAt(x, out, guard, z);
	}

	/**
	 * Always sweeps this class's cache with id; only guard 2716 also sweeps the sprite, node,
	 * model and texture caches.
	 */
	public static void setCaches(int id, int guard) {
		try {
			bitReverser.sweep(id, 74);
			if (guard == 2716) {
				cacheClearCount++;
				SpriteStore.bitReverser.sweep(id, 59);
				// 2716 - 2592 gives the node cache a second argument of 124.
				NodeStore.bitReverser.sweep(id, (guard - 2592));
				ModelStore.bitReverser.sweep(id, 95);
				TextureStore.bitReverser.sweep(id, 96);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("gq.D(").append(id).append(',').append(guard).append(')')
					.toString());
		}
	}

	/**
	 * width is stored twice, as width and as defaultPosition, and page is stored as paletteIndex
	 * and zoomPercent; attribute becomes priority.
	 */
	public MapArea(int typeid, String name, String desc, int width, int attribute, boolean enabled, int page,
			int extra) {
		this.maxX = 12800;
		this.enabled = true;
		this.maxZ = 12800;
		this.maxY = 0;
		this.paletteIndex = -1;
		this.priority = -1;
		try {
			this.width = width;
			this.paletteIndex = page;
			this.priority = attribute;
			this.typeId = typeid;
			this.name = name;
			this.fileName = name;
			this.defaultPosition = width;
			// The value 255 stands for unset, so page 255 gives zoomPercent 0 and paletteIndex 0,
			// while page 75 leaves both at 75.
			this.zoomPercent = this.paletteIndex == 255 ? 0 : this.paletteIndex;
			this.enabled = enabled;
			this.description = desc;
			// 255 marks an unset palette index
			if (this.paletteIndex == 255) {
				this.paletteIndex = 0;
			}
			this.list = new LinkedList();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("gq.<init>(").append(typeid).append(',')
					.append(name != null ? "{...}" : "null").append(',').append(desc != null ? "{...}" : "null")
					.append(',').append(width).append(',').append(attribute).append(',').append(enabled).append(',')
					.append(page).append(',').append(extra).append(')').toString());
		}
	}

	/**
	 * Drops the shared static name table, scratch array, archive and cache.
	 */
	public static void clearStatics(byte b) {
		names = null;
		scratch = null;
		archive = null;
		bitReverser = null;
		if (b != -35) {
			setCaches(-89, -5);
		}
	}

	/**
	 * Returns at the first section whose tryHit accepts the point; that section fills out from y
	 * and x.
	 */
	public boolean tryHitFill(int guard, int x, int y, int z, int[] out) {
		try {
			hitTestCount++;
			for (MapSection entry = (MapSection) this.list.first((byte) -128); null != entry; entry = (MapSection) this.list.next(true)) {
				if (entry.tryHit((byte) -2, z, y, x)) {
					entry.fill(out, -89, y, x);
					return true;
				}
			}
			// When no section matches and guard is nonzero, a fillEntryAt scan with fixed
			// arguments and no out array runs first; its result is discarded and false is still
			// returned.
			if (guard != 0) {
				fillEntryAt((byte) 118, -109, null, -83);
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("gq.C(").append(guard).append(',').append(x).append(',')
					.append(y).append(',').append(z).append(',').append(out != null ? "{...}" : "null").append(')')
					.toString());
		}
	}

	/**
	 * Only guard 1 scans; any other guard returns false at once without touching out.
	 */
	public boolean tryHitFillAt(int x, int[] out, int guard, int z) {
		try {
			scanCount++;
			if (guard != 1) {
				return false;
			}
			for (MapSection entry = (MapSection) this.list.first((byte) -128); entry != null; entry = (MapSection) this.list.next(true)) {
				if (entry.contains(x, 1, z)) {
					// 1 ^ 0xffffff9a is -101, the value fill receives here.
					entry.fill(out, guard ^ 0xffffff9a, x, z);
					return true;
				}
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("gq.E(").append(x).append(',')
					.append(out != null ? "{...}" : "null").append(',').append(guard).append(',').append(z).append(')')
					.toString());
		}
	}

	/**
	 * Returns true at the first section whose hasEntry matches x, y; that section's fillAt writes
	 * out. Both paths after the loop return false.
	 */
	public boolean fillEntryAt(byte guard, int x, int[] out, int y) {
		try {
			fillCount++;
			for (MapSection entry = (MapSection) this.list.first((byte) -128); entry != null; entry = (MapSection) this.list.next(true)) {
				if (entry.hasEntry((byte) 118, x, y)) {
					entry.fillAt(out, y, 1, x);
					return true;
				}
			}
			if (guard != -101) {
				return false;
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("gq.B(").append(guard).append(',').append(x).append(',')
					.append(out != null ? "{...}" : "null").append(',').append(y).append(')').toString());
		}
	}

	/**
	 * Performs one step of the connection state machine per call. State 0 does nothing but the
	 * trailing guard check, and each return inside the try skips that check.
	 */
	public static void processConnection(int guard) {
		processCount++;
		if (~ConnectionStatus.connectionState != -1) {
		try {
			// More than 1500 calls without the handshake finishing count as a timeout: the socket
			// is closed and one retry is allowed before the state drops to 0 with error -5.
			if (~(++RetryCounter.counter) < -1501) {
				if (ConnectionHolder.socketStream != null) {
					ConnectionHolder.socketStream.close((byte) -50);
					ConnectionHolder.socketStream = null;
				}
				if (RetryState.retryCount >= 1) {
					ConnectionStatus.connectionState = 0;
					ConnectionError.errorCode = -5;
					return;
				}
				RetryCounter.counter = 0;
				RetryState.retryCount++;
				// Each retry flips the target between serverIndex and defaultServer: when the
				// current server differs from serverIndex it becomes serverIndex, and otherwise it
				// falls back to defaultServer.
				if (~ServerConfig.serverIndex != ~Bzip2Tables.currentServer) {
					Bzip2Tables.currentServer = ServerConfig.serverIndex;
				} else {
					Bzip2Tables.currentServer = DefaultServer.defaultServer;
				}
				ConnectionStatus.connectionState = 1;
			}
			if (ConnectionStatus.connectionState == 1) {
				ConnectionRequest.request = SceneRenderer.asyncLoader.connect(HostConfig.host, (byte) -108,
						Bzip2Tables.currentServer);
				ConnectionStatus.connectionState = 2;
			}
			if (ConnectionStatus.connectionState == 2) {
				// Request flags of 2 mean the connect failed and are routed to the IOException
				// retry path; anything other than 1 means still pending, so the step ends.
				if (-3 == ~ConnectionRequest.request.flags) {
					throw new IOException();
				}
				if (-2 != ~ConnectionRequest.request.flags) {
					return;
				}
				ConnectionHolder.socketStream = new SocketStream((Socket) ConnectionRequest.request.payload,
						SceneRenderer.asyncLoader);
				ConnectionRequest.request = null;
				// Sends the bytes of the request buffer from 0 up to its current offset before any
				// response is read.
				ConnectionHolder.socketStream.write(RequestHolder.requestBuffer.offset, (byte) 120, 0,
						RequestHolder.requestBuffer.buffer);
				if (CacheBaseSub2.groundItems != null) {
					CacheBaseSub2.groundItems.flush(-15326);
				}
				if (FlusherB.groundItems != null) {
					FlusherB.groundItems.flush(-15326);
				}
				int responseCode = ConnectionHolder.socketStream.read((byte) -103);
				if (CacheBaseSub2.groundItems != null) {
					CacheBaseSub2.groundItems.flush(-15326);
				}
				if (FlusherB.groundItems != null) {
					FlusherB.groundItems.flush(-15326);
				}
				// Only response code 101 advances to state 3; any other code is kept as the error
				// and the socket is closed.
				if (~responseCode != -102) {
					ConnectionError.errorCode = responseCode;
					ConnectionStatus.connectionState = 0;
					ConnectionHolder.socketStream.close((byte) 44);
					ConnectionHolder.socketStream = null;
					return;
				}
				ConnectionStatus.connectionState = 3;
			}
			if (-4 == ~ConnectionStatus.connectionState) {
				// State 3 waits until two bytes are buffered so the 16-bit read cannot block.
				if (ConnectionHolder.socketStream.available(0) < 2) {
					return;
				}
				// Java uses only the low five bits of an int shift count, so the shift is by 8:
				// the first byte is the high byte, and bytes 0x01 and 0x2C give 300.
				int event = ConnectionHolder.socketStream.read((byte) -103) << -1358993144 | ConnectionHolder.socketStream.read((byte) -103);
				PacketHandler.openUrl(-11745, event);
				// The event decides the outcome: a server status of -1 ends with error 6, and any
				// other status closes the socket and resets client state.
				if (ServerStatus.status == -1) {
					ConnectionError.errorCode = 6;
					ConnectionStatus.connectionState = 0;
					ConnectionHolder.socketStream.close((byte) -112);
					ConnectionHolder.socketStream = null;
					return;
				}
				ConnectionStatus.connectionState = 0;
				ConnectionHolder.socketStream.close((byte) 120);
				ConnectionHolder.socketStream = null;
				ClientStateHelper.reset((byte) -76);
				return;
			}
		} catch (IOException exception) {
			// Any I/O failure closes the socket and allows one retry on the other server; after
			// that the state drops to 0 with error -4.
			if (ConnectionHolder.socketStream != null) {
				ConnectionHolder.socketStream.close((byte) -70);
				ConnectionHolder.socketStream = null;
			}
			if (RetryState.retryCount < 1) {
				RetryState.retryCount++;
				ConnectionStatus.connectionState = 1;
				RetryCounter.counter = 0;
				if (~ServerConfig.serverIndex != ~Bzip2Tables.currentServer) {
					Bzip2Tables.currentServer = ServerConfig.serverIndex;
				} else {
					Bzip2Tables.currentServer = DefaultServer.defaultServer;
				}
			} else {
				ConnectionStatus.connectionState = 0;
				ConnectionError.errorCode = -4;
			}
		}
		// Guards of -9 and above clear the statics once the step completes without an early
		// return.
		if (guard >= -9) {
			clearStatics((byte) 76);
		}
	}
	}
}
