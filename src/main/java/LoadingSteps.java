import java.net.Socket;

/**
 * The first loading step of the start, run once a frame by client.main: connects the update
 * server (host: system property client.host, default localhost; port: client.updatePort, default
 * 43600) through AsyncLoader.connect and OnDemandRequester.connect, fetches the master index
 * (archive 255, group 255), builds the providers (ResourceProviders) and the sprite (0),
 * font-metrics (1) and map (2) archives (ParamDefinition.createSoundTrack), and, when the font
 * groups are in, makes the fonts from the cache as KaleidoscopeOperation.initRenderer makes
 * p11_full (ConfigIndex.load, CursorImage.loadData, Display.renderer.createProgram) into
 * FontHolder.font and the font holders CurveOperation.loadSampleBuffers fills. While the server
 * can't be reached it tries again every second.
 */
public class LoadingSteps {
	/** The archive numbers the stand-in update server serves them under. */
	public static final int SPRITES = 0;
	public static final int FONT_METRICS = 1;
	public static final int MAPS = 2;
	/** The requester's connect code for "no xor key" (OnDemandRequester.connect). */
	static final int NO_KEY = 17889;
	static final long RETRY_MS = 1000;

	public static OnDemandRequester requester;
	public static boolean connected;
	public static int percent;
	static AsyncResult connecting;
	static long nextTry;
	static OnDemandRequest masterRequest;
	/** The archives the loading step opens, by number (the stand-in's, StandardCache). */
	public static final int ARCHIVE_COUNT = 33;
	/**
	 * The archive of plain data files: the world list, group "worldlist" (EffectFilter.decodeData's
	 * file), and the chat text code, group "huffman" (Huffman).
	 */
	public static final int DATA = 30;
	/** The config archive: the definitions (Archives.configArchive). */
	public static final int CONFIGS = 29;
	public static Archive[] archives = new Archive[ARCHIVE_COUNT];

	public static String host() {
		return System.getProperty("client.host", "localhost");
	}

	public static int port() {
		return Integer.getInteger("client.updatePort", 43600);
	}

	/** Runs one step; returns how far loading has come, in percent (100: the fonts are made). */
	public static int step() {
		if (percent == 100) {
			requester.processRequests(5390);
			return percent;
		}
		if (requester == null) {
			// a fresh start: a new requester and no request or connection attempt of an old one
			requester = new OnDemandRequester();
			VerticalGradientOperation.requester = requester;
			connecting = null;
			masterRequest = null;
			nextTry = 0;
		}
		if (requester.socket == null) {
			connected = false;
			if (connecting == null) {
				if (System.currentTimeMillis() < nextTry) {
					return percent;
				}
				connecting = SceneRenderer.asyncLoader.connect(host(), (byte) 0, port());
			}
			if (connecting.flags == 0) {
				return percent;
			}
			AsyncResult result = connecting;
			connecting = null;
			if (result.flags != 1) {
				nextTry = System.currentTimeMillis() + RETRY_MS;
				return percent;
			}
			try {
				// No handshake: the requester's init packet is the first thing on the wire.
				requester.connect(NO_KEY, new SocketStream((Socket) result.payload, SceneRenderer.asyncLoader), false);
			} catch (Exception e) {
				nextTry = System.currentTimeMillis() + RETRY_MS;
				return percent;
			}
			connected = true;
			percent = Math.max(percent, 10);
		}
		requester.processRequests(5390);
		if (ResourceProviders.provider == null) {
			if (masterRequest == null) {
				masterRequest = requester.createRequest(255, (byte) 0, false, true, 255);
			}
			byte[] container = masterRequest.getData(0);
			if (container == null) {
				// a reconnect sends the request again (OnDemandRequester.connect)
				return percent;
			}
			ResourceProviders.provider = new ResourceProviders(requester, new SoundSlots(), Archive.unpackContainer(container, null));
			for (int id = 0; id < ARCHIVE_COUNT; id++) {
				archives[id] = ParamDefinition.createSoundTrack(false, -12017, 0, id, false);
			}
			CacheStore.primaryArchive = SpriteArchives.spriteArchive = archives[SPRITES];
			ArchiveHolder.secondaryArchive = archives[FONT_METRICS];
			MapArchiveHolder.mapArchive = archives[MAPS];
			percent = 20;
		}
		Archive sprites = CacheStore.primaryArchive;
		Archive metrics = ArchiveHolder.secondaryArchive;
		boolean spritesReady = sprites.isIndexReady();
		boolean metricsReady = metrics.isIndexReady();
		if (!spritesReady || !metricsReady) {
			percent = 20 + (spritesReady ? 20 : 0) + (metricsReady ? 20 : 0);
			return percent;
		}
		ConfigDecoder.loadInterfaceIds(-65, sprites);
		int[] fonts = { SpriteIds.p11FullSprite, IconSprites.p12FullSprite, RoundTracker.roundCounter };
		int ready = 0;
		for (int id : fonts) {
			// asking for the group sends its request; the stand-in has every font group
			if (id >= 0 && (sprites.isGroupReady((byte) 0, id) & metrics.isGroupReady((byte) 0, id))) {
				ready++;
			}
		}
		percent = 60 + ready * 10;
		if (ready < fonts.length) {
			return percent;
		}
		// every archive's reference table in, the loaders get their archives
		for (Archive archive : archives) {
			if (!archive.isIndexReady()) {
				return percent;
			}
		}
		// the definitions: every group of the config archive in (asking for one requests it)
		Archive configs = archives[CONFIGS];
		boolean configsReady = true;
		for (int group = 0; group < configs.getGroupCount(true); group++) {
			if (configs.isGroupValid(group) && !configs.isGroupReady((byte) 0, group)) {
				configsReady = false;
			}
		}
		if (!configsReady) {
			return percent;
		}
		// the chat text code; the world list, then the world the command line names (its host and
		// game ports)
		Archive data = archives[DATA];
		int huffman = data.getId("huffman", (byte) 0);
		int list = data.getId("worldlist", (byte) 0);
		if (huffman != -1 && !data.isGroupReady((byte) 0, huffman) || list != -1 && !data.isGroupReady((byte) 0, list)) {
			return percent;
		}
		if (huffman != -1) {
			Huffman.chat = new Huffman(data.getFile((byte) 0, huffman, 0));
		}
		if (list != -1) {
			EffectFilter.decodeData(data.getFile((byte) 0, list, 0), -107);
			PacketHandler.openUrl(-11745, client.worldId);
		}
		giveArchives();
		CurveOperation.loadSampleBuffers(0, Display.renderer, sprites, metrics);
		// the small font is the one the loading text and the debug overlay draw with
		FontHolder.font = Fonts.small = PacketDispatcher.sceneObjects;
		percent = 100;
		return percent;
	}

	/**
	 * Hands each loader and holder its archive, through the setters the files hold for it (one
	 * archive each, numbered as the stand-in serves them): the interfaces (3, OnDemandArchive.setWriter;
	 * ReferenceNode.initBuffers makes a slot per group), the archives a map-region load raises
	 * (3 to 9, Projectile.setState) and the one the session reset raises (10, AmbientSound.resetAll),
	 * animation frames and sequences (11, 12), definitions and the extra archive (13, 14), and the
	 * rest of the setters (15 to 28); the configs (29); the sound effects (31, PacketDispatcher.archive,
	 * read by RangeTextureOp.updateEffects); the NPC definitions (32, ObjectDefinitionLoader.archive).
	 */
	static void giveArchives() {
		OnDemandArchive.setWriter(0, archives[3]);
		CacheHolder.archive = archives[4];
		ResourceNode.archive = archives[5];
		ResourceTables.archive = archives[6];
		StoreNode.archive = archives[7];
		StoreTables.archive = archives[8];
		IndexNode.archive = archives[9];
		Class20.aClass186_282 = archives[10];
		ComponentCanvas.setArchives(archives[11], archives[12], true);
		ReferenceNode.initBuffers(archives[13], archives[3], -92, archives[12], archives[14]);
		OnDemandArchive.setOutputBuffers(archives[SPRITES], archives[15], 0);
		AnimatedSceneLoc.setArchive(archives[16], -24928);
		ByteArrayNode.setActiveChannel(archives[17], true);
		ChannelState.setCurrentScene(-1, archives[18]);
		ImageCache.reset(archives[19], false);
		// the music (20) and its second archive (21); the last is the font-metrics archive, which
		// FlusherB.setActiveBuffers installs again as ArchiveHolder.secondaryArchive
		MandelbrotTextureOperation.setBackBuffers(archives[20], archives[21], true, archives[FONT_METRICS]);
		MessageTemplate.setCached(archives[23], -108);
		MouseHandler.init(archives[24], archives[25], 1, null);
		OctaveNoise.bindBuffer(archives[26], 0);
		OnDemandRequester.setCallback(archives[27], (byte) 106);
		TileClipData.setCurrentSource(archives[28], (byte) -12);
		Archives.configArchive = archives[CONFIGS];
		PacketDispatcher.archive = archives[31];
		ObjectDefinitionLoader.archive = archives[32];
	}
}
