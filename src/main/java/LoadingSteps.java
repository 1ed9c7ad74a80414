import java.net.Socket;

/**
 * The loading steps of the start, run once a frame by client.main: connects the update server
 * (host: system property client.host, default localhost; port: client.updatePort, default 43600)
 * through AsyncLoader.connect and OnDemandRequester.connect, fetches the master index (archive
 * 255, group 255), builds the providers (ResourceProviders) and the archives
 * (ParamDefinition.createSoundTrack, over the disk cache client.initLoader opened: what is stored
 * and passes its checks is read back, the rest fetched), and, when the font groups are in, makes
 * the fonts from the cache as KaleidoscopeOperation.initRenderer makes p11_full (ConfigIndex.load,
 * CursorImage.loadData, Display.renderer.createProgram) into the font holders
 * CurveOperation.loadSampleBuffers fills; then the steps step() names, each under its label. While
 * the server can't be reached it tries again every second; after loading it keeps tending the
 * requester for the whole session.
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
	public static final int ARCHIVE_COUNT = 41;
	/**
	 * The archive of plain data files: the world list, group "worldlist" (EffectFilter.decodeData's
	 * file), and the chat text code, group "huffman" (Huffman).
	 */
	public static final int DATA = 30;
	/** The config archive: the definitions (Archives.configArchive). */
	public static final int CONFIGS = 29;
	/** The loc definitions' archive (HeightSettings.archive, SceneryDefinitionLoader). */
	public static final int LOCS = 17;
	/**
	 * The archives of the loaders no setter hands one to, and of the texture source and the
	 * sample loader (giveArchives).
	 */
	public static final int SOUND_EFFECTS = 31, NPCS = 32, MODELS = 33, PARTICLES = 34, WORLD_MAP = 35, BASES = 36,
			ITEMS = 37, TEXTURE_INDEX = 38, TEXTURES = 39, VORBIS = 40;
	public static Archive[] archives = new Archive[ARCHIVE_COUNT];

	public static String host() {
		return System.getProperty("client.host", "localhost");
	}

	public static int port() {
		return Integer.getInteger("client.updatePort", 43600);
	}

	/** The label of the step running (a holder of the files' own), shown by the loading text. */
	public static ClanChatStrings label;
	/** How far the step the label names has come, in percent, for a label that ends in " - "; else -1. */
	public static int labelPercent = -1;

	/** The loading text's label in a language: the label, with its step's percent where it takes one. */
	public static String labelText(int language) {
		return label.getString(25, language) + (labelPercent < 0 ? "" : labelPercent + "%");
	}

	static void show(ClanChatStrings stepLabel, int stepPercent) {
		label = stepLabel;
		labelPercent = stepPercent;
	}

	/**
	 * Runs one step; returns how far loading has come, in percent (100: all is in). The steps, each
	 * under its label: connect and fetch the master index, the tables and the font groups
	 * ("Connected to update server"); make the fonts ("Loaded fonts"); once every table is in, hand
	 * each loader its archive ("Loaded interfaces"); the title images (state 5, "Loading title
	 * screen - "); the config groups ("Loading config - ", "Loaded config"); the chat text code and
	 * the world list ("Loading wordpack - "), then the world-map areas (loadAreas). Before and after
	 * 100 % it tends the requester (its requests, each archive's disk and server work,
	 * OnDemandArchive.processPending) and connects again when the connection dropped while requests
	 * wait (processRequests reports false).
	 */
	public static int step() {
		if (requester == null) {
			// a fresh start: a new requester and no request or connection attempt of an old one
			requester = new OnDemandRequester();
			VerticalGradientOperation.requester = requester;
			connecting = null;
			masterRequest = null;
			nextTry = 0;
			label = null;
		}
		if (requester.socket == null && (percent < 100 || !requester.processRequests(5390))) {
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
		for (OnDemandArchive archive : SoundSlots.slots) {
			if (archive != null) {
				archive.processPending((byte) 24);
			}
		}
		if (percent == 100) {
			return percent;
		}
		if (ResourceProviders.provider == null) {
			show(VerticalGradientOperation.updateStrings, -1);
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
		if (percent < 55) {
			boolean spritesReady = sprites.isIndexReady();
			boolean metricsReady = metrics.isIndexReady();
			if (!spritesReady || !metricsReady) {
				percent = 20 + (spritesReady ? 10 : 0) + (metricsReady ? 10 : 0);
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
			// and the groups of the sprites ArchiveLoader makes as the toolkit is made again
			// (giveArchives): the click cross, the compass, the name icons, the map dots, the
			// minimap hint markers and edge arrows
			boolean markersReady = true;
			for (int id : new int[] { ModeState.crossGroup, ColorTween.tickA, RemoveState.removeCount, Stream.mapDots, SpareState.spareCounter, SpareConfig.spareCounter }) {
				markersReady &= id < 0 || sprites.isGroupReady((byte) 0, id);
			}
			percent = 40 + ready * 5 - (markersReady ? 0 : 1);
			if (ready < fonts.length || !markersReady) {
				return percent;
			}
			CurveOperation.loadSampleBuffers(0, Display.renderer, sprites, metrics);
			show(LineComponent.clanChatStrings, -1);
			percent = 55;
			return percent;
		}
		if (percent < 60) {
			// every archive's reference table in, the loaders get their archives
			for (Archive archive : archives) {
				if (!archive.isIndexReady()) {
					return percent;
				}
			}
			// the texture source reads the texture index as it is made
			if (!archives[TEXTURE_INDEX].isGroupReady((byte) 0, 0)) {
				return percent;
			}
			giveArchives();
			show(MemoryResourceRequest.loadedLabel, -1);
			percent = 60;
			return percent;
		}
		if (percent < 70) {
			// the title images (the names are the stand-in's); in state 5 the title loader
			// (InvertTextureOp.loadTitleArchive) loads them and the loading text is drawn over them
			TitleLogoNode.lastIndex = sprites.getId("title_background", (byte) 0);
			TitleAssets.logoIndex = sprites.getId("title_logo", (byte) 0);
			int ready = (sprites.isGroupReady((byte) 0, TitleLogoNode.lastIndex) ? 1 : 0) + (sprites.isGroupReady((byte) 0, TitleAssets.logoIndex) ? 1 : 0);
			show(BitReverser.loadingStrings, ready * 50);
			percent = 60 + ready * 4;
			if (ready < 2) {
				return percent;
			}
			Projectile.setState(5, -80);
			percent = 70;
			return percent;
		}
		if (percent < 90) {
			// the definitions: every group of the config archive in (asking for one requests it),
			// and of the archives whose definitions are read as they are needed, each giving its
			// defaults when its group is not in (a type looked up before its file is in stays
			// blank): the sequences (12, AnimationCache.getSequence), the spot animations (14,
			// DefinitionCache.getDefinition), the NPCs, the locs and the quick-chat phrases
			// (MessageTemplate.lookupEntry, as the chat packets come)
			int total = 0;
			int ready = 0;
			for (Archive configs : new Archive[] { archives[CONFIGS], archives[12], archives[14], archives[NPCS], archives[LOCS], MessageTemplate.archive }) {
				for (int group = 0; group < configs.getGroupCount(true); group++) {
					if (configs.isGroupValid(group)) {
						total++;
						if (configs.isGroupReady((byte) 0, group)) {
							ready++;
						}
					}
				}
			}
			show(SceneryObject.loadingStrings, total == 0 ? 100 : ready * 100 / total);
			if (ready < total) {
				percent = 70 + ready * 19 / total;
				return percent;
			}
			show(DefaultServer.loadedConfigText, -1);
			percent = 90;
			return percent;
		}
		// the chat text code; the world list, then the world the command line names (its host and
		// game ports)
		Archive data = archives[DATA];
		int huffman = data.getId("huffman", (byte) 0);
		int list = data.getId("worldlist", (byte) 0);
		boolean huffmanReady = huffman == -1 || data.isGroupReady((byte) 0, huffman);
		boolean listReady = list == -1 || data.isGroupReady((byte) 0, list);
		show(WordpackLoader.strings, (huffmanReady ? 50 : 0) + (listReady ? 50 : 0));
		if (!huffmanReady || !listReady) {
			percent = 90 + (huffmanReady || listReady ? 5 : 0);
			return percent;
		}
		if (huffman != -1) {
			Huffman.chat = new Huffman(data.getFile((byte) 0, huffman, 0));
		}
		if (list != -1) {
			EffectFilter.decodeData(data.getFile((byte) 0, list, 0), -107);
			PacketHandler.openUrl(-11745, client.worldId);
		}
		if (!loadAreas()) {
			return percent;
		}
		percent = 100;
		return percent;
	}

	/**
	 * The world-map areas (CameraZoomState.areas, which CameraZoomState.create searches): each file
	 * of the world-map archive's group "areas" (the stand-in's name) is an area record, its file id
	 * the area's id, decoded as the files decode it (NodeIterator.decodeRecord). False while the
	 * group is not in; with no such group there are no areas.
	 */
	static boolean loadAreas() {
		Archive archive = archives[WORLD_MAP];
		int group = archive.getId("areas", (byte) 0);
		if (group != -1 && !archive.isGroupReady((byte) 0, group)) {
			return false;
		}
		CameraZoomState.areas.clear((byte) 0);
		if (group != -1) {
			for (int file : archive.getFileIds((byte) 0, group)) {
				CameraZoomState.areas.addLast((byte) 0, NodeIterator.decodeRecord(127, file, group, archive));
			}
		}
		return true;
	}

	/**
	 * Hands each loader and holder its archive, through the setters the files hold for it (one
	 * archive each, numbered as the stand-in serves them): the interfaces (3, OnDemandArchive.setWriter;
	 * ReferenceNode.initBuffers makes a slot per group), the archives a map-region load raises
	 * (3 to 9, Projectile.setState) and the one the session reset raises (10, AmbientSound.resetAll),
	 * animation frames and sequences (11, 12), with the interfaces the records (13,
	 * DefinitionCache.getCachedDefinition) and the spot animations (14), the quick-chat menus' extra
	 * archive (15, ColourFillOperation.loadSprite), the locs (17), the light types (18), the rest of
	 * the setters (19 to 27, where the music's call takes the font-metrics archive, 1, for 22); the
	 * configs (29, also TileClipData's own through
	 * TileClipData.setCurrentSource); the sound effects (31, PacketDispatcher.archive, read by
	 * RangeTextureOp.updateEffects); the NPC definitions (32, AnimatedSceneLoc.setArchive). The
	 * holders no setter fills get theirs directly: models, particles, the world map, the frames'
	 * bases, items (33 to 37), the inventory definitions (config group 5), and the sprites for the
	 * map elements and OpacitySettings. First the texture source (SequenceLoader: the texture index
	 * 38, the programs 39, the sprites) goes to the toolkit, made again with it by the files' own
	 * toolkit switch (AreaBounds.resetState); last the sample loader (TextureLoader: the synthesised
	 * samples of 31, the Vorbis samples of 40) is kept in ImageSource.sampleLoader for the music.
	 */
	static void giveArchives() {
		TextureSourceHolder.textureSource = new SequenceLoader(archives[TEXTURE_INDEX], archives[TEXTURES], archives[SPRITES]);
		AreaBounds.resetState(ColourImageCache.state, (byte) -117);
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
		AnimatedSceneLoc.setArchive(archives[NPCS], -24928);
		ByteArrayNode.setActiveChannel(archives[LOCS], true);
		ChannelState.setCurrentScene(-1, archives[18]);
		ImageCache.reset(archives[19], false);
		// the music (20) and its second archive (21); the last is the font-metrics archive, which
		// FlusherB.setActiveBuffers installs again as ArchiveHolder.secondaryArchive
		MandelbrotTextureOperation.setBackBuffers(archives[20], archives[21], true, archives[FONT_METRICS]);
		MessageTemplate.setCached(archives[23], -108);
		MouseHandler.init(archives[24], archives[25], 1, null);
		OctaveNoise.bindBuffer(archives[26], 0);
		OnDemandRequester.setCallback(archives[27], (byte) 106);
		TileClipData.setCurrentSource(archives[CONFIGS], (byte) -12);
		Archives.configArchive = OptionDefinition.archive = archives[CONFIGS];
		PacketDispatcher.archive = archives[SOUND_EFFECTS];
		ModelCache.modelArchive = archives[MODELS];
		ArchiveRegistry.colorTweenArchive = archives[PARTICLES];
		CameraZoomState.archive = archives[WORLD_MAP];
		SessionConfig.baseArchive = archives[BASES];
		Settings.archive = archives[ITEMS];
		AssetStore.archive = MinimapState.store = archives[SPRITES];
		ImageSource.sampleLoader = new TextureLoader(archives[SOUND_EFFECTS], archives[VORBIS]);
	}
}
