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
			CacheStore.primaryArchive = SpriteArchives.spriteArchive = ParamDefinition.createSoundTrack(false, -12017, 0, SPRITES, false);
			ArchiveHolder.secondaryArchive = ParamDefinition.createSoundTrack(false, -12017, 0, FONT_METRICS, false);
			MapArchiveHolder.mapArchive = ParamDefinition.createSoundTrack(false, -12017, 0, MAPS, false);
			// the archives whose requests a map-region load raises (Projectile.setState), 3 to 9
			ArchiveHolder.archive = ParamDefinition.createSoundTrack(false, -12017, 0, 3, false);
			CacheHolder.archive = ParamDefinition.createSoundTrack(false, -12017, 0, 4, false);
			ResourceNode.archive = ParamDefinition.createSoundTrack(false, -12017, 0, 5, false);
			ResourceTables.archive = ParamDefinition.createSoundTrack(false, -12017, 0, 6, false);
			StoreNode.archive = ParamDefinition.createSoundTrack(false, -12017, 0, 7, false);
			StoreTables.archive = ParamDefinition.createSoundTrack(false, -12017, 0, 8, false);
			IndexNode.archive = ParamDefinition.createSoundTrack(false, -12017, 0, 9, false);
			// the archive the session reset raises while it runs (AmbientSound.resetAll)
			Class20.aClass186_282 = ParamDefinition.createSoundTrack(false, -12017, 0, 10, false);
			// the animation frames and sequences (11, 12)
			ComponentCanvas.setArchives(ParamDefinition.createSoundTrack(false, -12017, 0, 11, false), ParamDefinition.createSoundTrack(false, -12017, 0, 12, false), true);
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
		// the interfaces (ArchiveHolder.archive, 3) once its index is in: a slot per group
		if (!ArchiveHolder.archive.isIndexReady()) {
			return percent;
		}
		ReferenceNode.initBuffers(ParamDefinition.createSoundTrack(false, -12017, 0, 13, false), ArchiveHolder.archive, -92, SequenceDefinition.sequenceArchive, ParamDefinition.createSoundTrack(false, -12017, 0, 14, false));
		CurveOperation.loadSampleBuffers(0, Display.renderer, sprites, metrics);
		FontHolder.font = PacketDispatcher.sceneObjects;
		percent = 100;
		return percent;
	}
}
