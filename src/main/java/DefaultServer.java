/**
 * Serves both as a pooled node in a tile's singly linked object list, holding a renderable and a
 * next link, and as a home for static scene state such as the tile grid. Nodes released by
 * pushNode go onto FlagHolder.freeList, capped at 500, and Settings.drawTileOverlays walks a
 * tile's objectList through next. Each method rethrows runtime failures through ExceptionWrapper
 * with its arguments.
 */
public class DefaultServer {

	public static int selectedIndex = -1;

	public static int decodeCount;

	public static int pushCount;

	public static int sendCounter;

	public static ClanChatStrings loadedConfigText = new ClanChatStrings("Loaded config", "Konfig geladen.", "Fichiers config charg\u00e9s", "Config carregada");

	public int stackDepth;
	public static SharedResource tileResource;
	public static int poolSize;
	public DefaultServer next;
	public static int frameCount;
	public static TileEntry[][][] tiles;
	/** The fallback port of the one-shot server request (MapArea.processConnection). */
	public static int defaultServer;
	public Renderable sceneObject;

	/**
	 * Only floor 2 reaches the counter and the later tests. With floor 2 and sessionKey 9, area 5
	 * gives 2 because bit 0 is set and area 4 gives 1. Any other key gives 0, and any other floor
	 * gives 11.
	 */
	public static byte computeFlags(int area, int floor, int sessionKey) {
		try {
			if (floor != 2)
				return (byte) 11;
			decodeCount++;
			if (sessionKey != 9)
				return (byte) 0;
			if ((area & 0x1) != 0)
				return (byte) 2;
			return (byte) 1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("rp.A(").append(area).append(',').append(floor).append(',')
							.append(sessionKey).append(')').toString());
		}
	}

	public static void releaseSceneTiles(int i) {
		try {
			tiles = null;
			if (i == -21321) {
				tileResource = null;
				loadedConfigText = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("rp.C(").append(i).append(')').toString());
		}
	}

	public void pushNode(int i) {
		try {
			pushCount++;
			if (i != 9)
				releaseSceneTiles(62);
			// return this node to the free list while the pool has room
			if (DefaultServer.poolSize < 500) {
				stackDepth = 0;
				// The node becomes the new head of the free list, with its link taking the old
				// head; a node released once 500 are pooled is not linked in.
				next = FlagHolder.freeList;
				sceneObject = null;
				FlagHolder.freeList = this;
				DefaultServer.poolSize++;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("rp.B(").append(i).append(')').toString());
		}
	}
}
