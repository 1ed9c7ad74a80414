/*
 * STAND-IN: not the game's cache. The placeholder content the stand-in update server serves by
 * default; every group here is a blank or plain file of the stand-in's own making, in the layout
 * the client's reader for it takes (CursorImage.decode, EntryPool(byte[]),
 * ObjectDefinition.loadMapRegion, ObjectDecoder.decodeObjects).
 */
package standin;

import static standin.PlaceholderCache.writeInt;
import static standin.PlaceholderCache.writeShort;

/**
 * What the stand-in serves by default: the archives the master index names and the placeholder
 * groups in them. To add what the loading stage asks for, add a line to {@link #fill}:
 * <pre>
 * cache.addGroup(archive, group, bytes);            // a group holding one file
 * cache.addGroup(archive, group, "name", bytes);    // the same, found by name (Archive.getId)
 * cache.addFile(archive, group, null, file, bytes); // one more file in a group
 * cache.addNamedGroup(archive, "name", bytes);      // a named group under the next free id
 * </pre>
 * A group asked for that is not here is printed on the server's stderr ("no archive a group g").
 *
 * <p>Archive numbers: the client's code fixes none (nothing in it maps an Archive
 * holder to an index). The numbers below are the stand-in's; the client's loading step (LoadingSteps) creates
 * its Archive holders (ParamDefinition.createSoundTrack) with the same ones. Every other archive id
 * below {@link #ARCHIVES} has an empty but valid reference table.
 */
public class StandardCache {
	/**
	 * The archives the master index names (0..ARCHIVES-1). An archive without groups gets an empty
	 * reference table; ids past it raise the count when a group is added there.
	 */
	public static final int ARCHIVES = 41;

	/** The sprite archive (CacheStore.primaryArchive): named sprite groups, the title images. */
	public static final int SPRITES = 0;
	/** The font-metrics archive (ArchiveHolder.secondaryArchive): metrics under the font sprites' group ids. */
	public static final int FONT_METRICS = 1;
	/** The map archive (MapArchiveHolder.mapArchive): groups mX_Y (terrain) and lX_Y (locs) (MapRegion). */
	public static final int MAPS = 2;
	/** The interface archive (the client's ArchiveHolder.archive, LoadingSteps): the game screen. */
	public static final int INTERFACES = 3;
	/** The game screen's interface group, the root interface GameSession opens. */
	public static final int GAME_SCREEN = 0;
	/** The config archive (the client's Archives.configArchive, LoadingSteps). */
	public static final int CONFIGS = 29;
	/** The underlay definitions' group of the config archive (the client's ZoomRenderer.UNDERLAY_GROUP). */
	public static final int UNDERLAYS = 2;
	/**
	 * The archive of plain data files (the client's LoadingSteps.DATA): the world list, group
	 * "worldlist", and the chat text code, group "huffman".
	 */
	public static final int DATA = 30;
	/**
	 * The archives of the loaders no setter hands one (the client's LoadingSteps.giveArchives):
	 * models (the blank models, addLocTypes, addActorsAndEffects), the world map, the animation
	 * frames' bases; 34 (particles) and 37 (items) are empty here.
	 */
	public static final int MODELS = 33, WORLD_MAP = 35, BASES = 36;
	/**
	 * The texture source's archives (the client's SequenceLoader): the texture index, group 0 file
	 * 0, and the texture programs, one file of group 0 per texture (TextureProgram); its sprites
	 * are those of SPRITES.
	 */
	public static final int TEXTURE_INDEX = 38, TEXTURES = 39;
	/**
	 * The Vorbis samples the sample loader reads (the client's TextureLoader): group 0 the
	 * decoder's setup (VorbisSound.initialize), the samples one a group (addSounds).
	 */
	public static final int VORBIS = 40;
	/**
	 * The animation frames (the client's ComponentCanvas.setArchives: frame id >>> 16 the group,
	 * & 0xffff the file) and the sequences (AnimationCache.getSequence: id >>> 7 the group, & 0x7f
	 * the file).
	 */
	public static final int FRAMES = 11, SEQUENCES = 12;
	/** The spot-animation definitions (the client's GlobalState.extraArchive: id >>> 8 the group, & 0xff the file). */
	public static final int SPOT_ANIMATIONS = 14;
	/** The NPC definitions (the client's AnimatedSceneLoc.setArchive: id >>> 7 the group, & 0x7f the file). */
	public static final int NPCS = 32;
	/** The render animations' group of the config archive (ActorList.getAnimationData). */
	public static final int RENDER_ANIMATIONS = 32;
	/**
	 * The one of each the actors and the effects use, all id 0: a blank model, a sequence of
	 * FRAME_COUNT frames of FRAME_TICKS ticks each on a blank frame base, a spot animation (the
	 * model and the sequence), a render animation (the sequence to stand, walk and run) and an NPC
	 * (the model and the render animation).
	 */
	public static final int MODEL = 0, SEQUENCE = 0, SPOT_ANIMATION = 0, RENDER_ANIMATION = 0, NPC = 0;
	public static final int FRAME_COUNT = 4, FRAME_TICKS = 10;
	/** The overlay definitions' group of the config archive (EmptyInputStream.loadDefinition). */
	public static final int OVERLAYS = 4;
	/**
	 * The quick-chat phrases' archive (the client's MessageTemplate.archive, LoadingSteps): group 0
	 * holds phrase QUICK_CHAT_PHRASE.
	 */
	public static final int QUICK_CHAT = 23;
	/** The one quick-chat phrase, which GameSession's neighbour says. */
	public static final int QUICK_CHAT_PHRASE = 0;
	/** The one world of the stand-in's world list. */
	public static final int WORLD_ID = 1;
	/**
	 * The map region (x, y: region id x << 8 | y, 64 x 64 tiles) the stand-in's blank world is
	 * centred on; it and its eight neighbours get flat terrain and locs files (a few locs in this
	 * one, homeLocs; none in the others), so a scene of 104 x 104 tiles around a player in the
	 * middle region finds every region it names.
	 */
	public static final int HOME_REGION_X = 50;
	public static final int HOME_REGION_Y = 50;

	/**
	 * The named sprite groups the loading stage looks up (ConfigDecoder.loadInterfaceIds,
	 * RasterizerPool "map_scene_icons"), then the two title images the title loader draws
	 * (InvertTextureOp.loadTitleArchive; the client's loading step looks them up under these
	 * names of the stand-in's, LoadingSteps). Group id = position in this list.
	 */
	public static final String[] SPRITE_GROUPS = { "p11_full", "p12_full", "b12_full", "hitmarks", "hitbar_default",
			"timerbar_default", "headicons_pk", "headicons_prayer", "hint_headicons", "hint_mapmarkers", "mapflag", "cross",
			"mapdots", "scrollbar", "name_icons", "floorshadows", "compass", "hint_mapedge", "map_scene_icons", "title_background",
			"title_logo" };
	/** The fonts: their sprite group (in SPRITES) and metrics group (in FONT_METRICS) share these ids. */
	public static final String[] FONTS = { "p11_full", "p12_full", "b12_full" };

	public static PlaceholderCache create() {
		PlaceholderCache cache = new PlaceholderCache(ARCHIVES);
		fill(cache);
		return cache;
	}

	/**
	 * The placeholder cache with the world list of one world, WORLD_ID, on the stand-in game
	 * server at host and gamePort.
	 */
	public static PlaceholderCache create(String host, int gamePort) {
		PlaceholderCache cache = create();
		cache.addNamedGroup(DATA, "worldlist", worldList(host, gamePort));
		return cache;
	}

	/**
	 * The world-list file as EffectFilter.decodeData, WorldData.readWorldData and
	 * ImageCache.readTable read it: version 1, world data present, one location (flag sprite 0),
	 * world WORLD_ID only (flags 0, activity "-", the host, port offset gamePort - 50000, the first
	 * game port being 50000 plus the offset, PacketHandler.openUrl), then its population 0.
	 */
	public static byte[] worldList(String host, int gamePort) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(1);
		out.write(1);
		out.write(1);
		writeShort(out, 0);
		writeString(out, "This machine");
		writeShort(out, WORLD_ID);
		writeShort(out, WORLD_ID);
		writeShort(out, 1);
		writeShort(out, 0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		writeString(out, "-");
		writeString(out, host);
		writeShort(out, gamePort - 50000);
		out.write(0);
		writeShort(out, 0);
		return out.toByteArray();
	}

	static void writeString(java.io.ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		out.write(bytes, 0, bytes.length);
		out.write(0);
	}

	/** The placeholder groups. */
	static void fill(PlaceholderCache cache) {
		for (int id = 0; id < SPRITE_GROUPS.length; id++) {
			// the fonts come first in the list; a font draws character c with frame c
			cache.addGroup(SPRITES, id, SPRITE_GROUPS[id], id < FONTS.length ? fontSprite(FONT_FACES[id]) : blankSprite());
			// the sprites go bzip2-compressed (the client's Bzip2Decoder unpacks them)
			cache.setGroupCompression(SPRITES, id, 1);
		}
		// the title background: a plain dark grey the size of the canvas
		cache.addGroup(SPRITES, java.util.Arrays.asList(SPRITE_GROUPS).indexOf("title_background"), solidSprite(765, 503));
		for (int id = 0; id < FONTS.length; id++) {
			cache.addGroup(FONT_METRICS, id, FONTS[id], fontMetrics(FONT_FACES[id]));
		}
		for (int x = HOME_REGION_X - 1; x <= HOME_REGION_X + 1; x++) {
			for (int y = HOME_REGION_Y - 1; y <= HOME_REGION_Y + 1; y++) {
				addBlankRegion(cache, x, y);
			}
		}
		addLocTypes(cache);
		// the chat text code goes gzip-compressed, as the map terrain (the JDK's gzip unpacks them)
		cache.setGroupCompression(DATA, cache.addNamedGroup(DATA, "huffman", plainHuffman()), 2);
		// the quick-chat phrase as MessageTemplate.decode reads it: its text (opcode 1; a '<' would
		// mark a value, there is none), then 0
		cache.addFile(QUICK_CHAT, 0, null, QUICK_CHAT_PHRASE, quickChatPhrase("Quick chat placeholder"));
		// the one underlay the ground has, GROUND (0): opcode 1, its colour, then 0 (World.readOpcodes)
		cache.addFile(CONFIGS, UNDERLAYS, null, 0, new byte[] { 1, (byte) (GROUND >> 16), (byte) (GROUND >> 8), (byte) GROUND, 0 });
		// texture 0 and the overlay that shows it (a patch of the ground, groundTerrain)
		cache.addGroup(TEXTURE_INDEX, 0, textureIndex());
		cache.addGroup(TEXTURES, 0, brickTexture());
		// the one overlay, 0: opcode 2, texture 0, then 0 (HitbarConfig.decode)
		cache.addFile(CONFIGS, OVERLAYS, null, 0, new byte[] { 2, 0, 0, 0 });
		// the game screen: a layer over the whole canvas, the game view in it (client code 1337,
		// LocAnimator.renderScene) and the debug overlay (1405, shown by ::fpson)
		cache.addFile(INTERFACES, GAME_SCREEN, null, 0, component(0, 0, 0, 0, 765, 503, 65535));
		cache.addFile(INTERFACES, GAME_SCREEN, null, 1, component(0, 1337, 0, 0, 512, 334, 0));
		cache.addFile(INTERFACES, GAME_SCREEN, null, 2, component(0, 1405, 0, 0, 512, 334, 0));
		// and the minimap (1338, TileClipData.drawMinimap): a sprite component whose sprite, a
		// plain square here, is the mask it is drawn through
		int mask = cache.addNamedGroup(SPRITES, "minimap_mask", solidSprite(MINIMAP_SIZE, MINIMAP_SIZE));
		cache.addFile(INTERFACES, GAME_SCREEN, null, 3, spriteComponent(1338, 560, 10, MINIMAP_SIZE, mask));
		addSounds(cache);
		addCompassAndWorldMap(cache);
		addWorldMapArea(cache);
		addActorsAndEffects(cache);
	}

	/** The compass's size on the game screen. */
	public static final int COMPASS_SIZE = 33;

	/**
	 * The game screen's compass (client code 1339, OnDemandRequester.drawWidget: the "compass"
	 * sprite turned with the camera, drawn through the component's sprite, a plain square mask) and
	 * world map (1400, DefinitionDecoder.drawOverlay), components 4 and 5 of the game screen. The
	 * compass sprite is a placeholder square, its northern half light and its southern half dark.
	 */
	public static void addCompassAndWorldMap(PlaceholderCache cache) {
		cache.addGroup(SPRITES, java.util.Arrays.asList(SPRITE_GROUPS).indexOf("compass"), twoToneSprite(COMPASS_SIZE, COMPASS_SIZE));
		int mask = cache.addNamedGroup(SPRITES, "compass_mask", solidSprite(COMPASS_SIZE, COMPASS_SIZE));
		cache.addFile(INTERFACES, GAME_SCREEN, null, 4, spriteComponent(1339, 522, 10, COMPASS_SIZE, mask));
		cache.addFile(INTERFACES, GAME_SCREEN, null, 5, component(0, 1400, 520, 170, 240, 320, 0));
	}

	/**
	 * A sprite as solidSprite, of two palette colours: the upper half index 1 (a light grey), the
	 * lower half index 2 (a dark grey).
	 */
	public static byte[] twoToneSprite(int width, int height) {
		return sprite(width, height, 0xc0c0c0, 0x404040);
	}

	/** The one world-map area's name, also the name of its terrain group. */
	public static final String WORLD_MAP_AREA = "main";

	/** The map element definitions' group of the config archive (the client's DecodedText.getDefinition). */
	public static final int MAP_ELEMENTS = 36;
	/** The one map element, and the size of its placeholder icon. */
	public static final int MAP_ELEMENT = 0, MAP_ELEMENT_ICON_SIZE = 15;

	/**
	 * The world map's one area, over the stand-in's regions (HOME_REGION_X, HOME_REGION_Y and its
	 * neighbours) shown where they lie: in the world-map archive, group "areas" (the client's
	 * LoadingSteps.loadAreas) file 0 is the area record as NodeIterator.decodeRecord reads it, and
	 * the group named after the area holds its terrain (CameraZoomState.renderTerrain). The area
	 * holds one static element (addMapElement).
	 */
	public static void addWorldMapArea(PlaceholderCache cache) {
		int min = (HOME_REGION_X - 1) * 64;
		int max = (HOME_REGION_X + 2) * 64 - 1;
		int centre = HOME_REGION_X * 64 + 32;
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		writeString(out, WORLD_MAP_AREA);
		writeString(out, "The stand-in's world");
		// the tile shown first, x << 14 | y (MapArea.defaultPosition); the priority
		writeInt(out, centre << 14 | centre);
		writeInt(out, 0);
		// enabled; the zoom in percent (100); a byte the client keeps no use for
		out.write(1);
		out.write(100);
		out.write(0);
		// one section (MapSection): level 0, the tiles min..max both ways, shown at the same place
		out.write(1);
		out.write(0);
		int[] corners = { min, min, max, max, min, min, max, max };
		for (int corner : corners) {
			writeShort(out, corner);
		}
		cache.addNamedGroup(WORLD_MAP, "areas", out.toByteArray());
		cache.setGroupCompression(WORLD_MAP, cache.addNamedGroup(WORLD_MAP, WORLD_MAP_AREA, worldMapTerrain(max - min + 1)), 2);
		addMapElement(cache, centre, centre);
	}

	/**
	 * The area's one static element, MAP_ELEMENT on tile x, y of level 0: the group
	 * "<area>_staticelements" file 0 as the client's ElementLoader reads it (a count; per element
	 * its map element id, its position level << 28 | x << 14 | y, and 0: not a detail element),
	 * and its definition as LocationDefinition.readOpcode reads it (opcode 1 the icon's sprite
	 * group, a placeholder square light above and dark below; 3 the label; 10 the first option;
	 * 17 the name; 0 the end).
	 */
	static void addMapElement(PlaceholderCache cache, int x, int y) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		writeShort(out, 1);
		writeShort(out, MAP_ELEMENT);
		writeInt(out, x << 14 | y);
		out.write(0);
		cache.addNamedGroup(WORLD_MAP, WORLD_MAP_AREA + "_staticelements", out.toByteArray());
		int icon = cache.addNamedGroup(SPRITES, "map_element_placeholder", twoToneSprite(MAP_ELEMENT_ICON_SIZE, MAP_ELEMENT_ICON_SIZE));
		out = new java.io.ByteArrayOutputStream();
		out.write(1);
		writeShort(out, icon);
		out.write(3);
		writeString(out, "Stand-in place");
		out.write(10);
		writeString(out, "Look at");
		out.write(17);
		writeString(out, "Stand-in place");
		out.write(0);
		cache.addFile(CONFIGS, MAP_ELEMENTS, null, MAP_ELEMENT, out.toByteArray());
	}

	/**
	 * The area's terrain as CameraZoomState.renderTerrain reads it, size x size tiles from the
	 * south-west corner, row by row northwards, 5 bytes each: the ground of the regions
	 * (groundTerrain): the underlay colour GROUND, and on each region's northern half overlay 1
	 * (the overlay definition 0) of full shape 0.
	 */
	public static byte[] worldMapTerrain(int size) {
		byte[] terrain = new byte[size * size * 5];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int at = (y * size + x) * 5;
				terrain[at] = (byte) (y % 64 >= 32 ? 1 : 0);
				terrain[at + 2] = (byte) (GROUND >> 16);
				terrain[at + 3] = (byte) (GROUND >> 8);
				terrain[at + 4] = (byte) GROUND;
			}
		}
		return terrain;
	}

	/**
	 * The music archive (the client's Buffer.musicArchive, MandelbrotTextureOperation.setBackBuffers):
	 * songs and jingles, one a group, file 0 (MidiTrack.load).
	 */
	public static final int MUSIC = 20;
	/**
	 * The synthesised sounds (the client's PacketDispatcher.archive and the sample loader's first
	 * archive, LoadingSteps.SOUND_EFFECTS): sound effects and instrument samples, one a group
	 * (TextureDecoder.load).
	 */
	public static final int SOUND_EFFECTS = 31;
	/** The sound effect GameSession plays, and the song and the jingle (groups of MUSIC). */
	public static final int EFFECT = 1, SONG = 1, JINGLE = 2;
	/**
	 * The programs the songs play: one with a synthesised sample (SOUND_EFFECTS), one with a Vorbis
	 * sample (VORBIS), each under the program's number (MidiSynth.loadSamples), and one the cache
	 * holds no sample for, played as a tone.
	 */
	public static final int SYNTH_PROGRAM = 2, VORBIS_PROGRAM = 3, TONE_PROGRAM = 5;

	/**
	 * The sounds: a sound effect (a sine falling silent over 300 ms), the instrument samples (a sine
	 * at middle C, MidiSynth.SAMPLE_NOTE, looped over 100..500 ms; a Vorbis tone), a short song of
	 * the three programs and a jingle.
	 */
	static void addSounds(PlaceholderCache cache) {
		cache.addGroup(SOUND_EFFECTS, EFFECT, synthSound(660, 49152, 0, 300, 0, 0));
		cache.addGroup(SOUND_EFFECTS, SYNTH_PROGRAM, synthSound(262, 32768, 32768, 600, 100, 500));
		cache.addGroup(VORBIS, 0, vorbisSetup());
		cache.addGroup(VORBIS, VORBIS_PROGRAM, vorbisSound(3, 11025, 1024, 10240));
		// a beat is 96 ticks (500 ms): C and E on the synthesised sample, G under them on the
		// Vorbis one, then C an octave up as a tone
		cache.addGroup(MUSIC, SONG, packedSong(96, 500000, 384, new int[][] {
				{ 0, 0, 6, SYNTH_PROGRAM, 0 }, { 0, 1, 6, VORBIS_PROGRAM, 0 }, { 0, 2, 6, TONE_PROGRAM, 0 },
				{ 0, 0, 0, 60, 100 }, { 0, 1, 0, 67, 90 }, { 96, 0, 1, 60, 64 }, { 96, 0, 0, 64, 100 },
				{ 192, 0, 1, 64, 64 }, { 192, 1, 1, 67, 64 }, { 192, 2, 0, 72, 100 }, { 288, 2, 1, 72, 64 } }));
		// three rising notes on the synthesised sample, 250 ms each
		cache.addGroup(MUSIC, JINGLE, packedSong(96, 500000, 160, new int[][] {
				{ 0, 0, 6, SYNTH_PROGRAM, 0 }, { 0, 0, 0, 72, 100 }, { 48, 0, 1, 72, 64 }, { 48, 0, 0, 76, 100 },
				{ 96, 0, 1, 76, 64 }, { 96, 0, 0, 79, 100 }, { 144, 0, 1, 79, 64 } }));
	}

	/**
	 * A synthesised sound as TextureDecoder reads it: ten voice slots (a 0 for an empty one), here
	 * one voice, then the loop start and end (shorts, ms). The voice as ToneSynthesizer.decode reads
	 * it: the pitch envelope (its form the waveform, 2 a sine; start and end the frequency in Hz;
	 * two breakpoints, flat), the volume envelope (form, start, end, then its breakpoints: a line
	 * from volumeStart to volumeEnd, 0..65535), no vibrato, tremolo or gating (three 0s), one
	 * harmonic (volume 100 as a smart, detune 0 as an int, delay 0 as a smart) and the 0 ending
	 * them, no echo (delay and decay smarts 0), the length and start (shorts, ms), no filter (0).
	 */
	public static byte[] synthSound(int frequency, int volumeStart, int volumeEnd, int length, int loopStart, int loopEnd) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(2);
		writeInt(out, frequency);
		writeInt(out, frequency);
		out.write(2);
		writeShort(out, 0);
		writeShort(out, 0);
		writeShort(out, 65535);
		writeShort(out, 0);
		out.write(1);
		writeInt(out, 0);
		writeInt(out, 0);
		out.write(2);
		writeShort(out, 0);
		writeShort(out, volumeStart);
		writeShort(out, 65535);
		writeShort(out, volumeEnd);
		out.write(new byte[] { 0, 0, 0, 100, 0, 0, 0, 0, 0, 0, 0, 0 }, 0, 12);
		writeShort(out, length);
		writeShort(out, 0);
		out.write(0);
		out.write(new byte[9], 0, 9);
		writeShort(out, loopStart);
		writeShort(out, loopEnd);
		return out.toByteArray();
	}

	/**
	 * A song in the packed form MidiTrack rebuilds a MIDI file from, one track. events: {tick,
	 * channel, type, value, velocity}, type 0 a note on (value the key), 1 a note off, 6 a program
	 * change (value the program). Written section by section as MidiTrack reads them: the opcodes
	 * (the channel as an XOR with the previous one in the high nibble, the type in the low; 0x17
	 * the tempo, 7 the track's end), the delta times (variable-length), the keys of notes on and
	 * off (running differences), the note-on velocities, the note-off velocities (both running
	 * differences), the programs, the tempo (3 bytes, microseconds a beat); then the trailer: the
	 * track count (1) and the ticks a beat (a short).
	 */
	public static byte[] packedSong(int division, int tempo, int endTick, int[][] events) {
		java.io.ByteArrayOutputStream opcodes = new java.io.ByteArrayOutputStream();
		java.io.ByteArrayOutputStream deltas = new java.io.ByteArrayOutputStream();
		java.io.ByteArrayOutputStream keys = new java.io.ByteArrayOutputStream();
		java.io.ByteArrayOutputStream onVelocities = new java.io.ByteArrayOutputStream();
		java.io.ByteArrayOutputStream offVelocities = new java.io.ByteArrayOutputStream();
		java.io.ByteArrayOutputStream programs = new java.io.ByteArrayOutputStream();
		opcodes.write(0x17);
		deltas.write(0);
		int channel = 0, tick = 0, key = 0, onVelocity = 0, offVelocity = 0;
		for (int[] event : events) {
			writeVarInt(deltas, event[0] - tick);
			tick = event[0];
			opcodes.write((channel ^ event[1]) << 4 | event[2]);
			channel = event[1];
			if (event[2] == 6) {
				programs.write(event[3]);
				continue;
			}
			keys.write(event[3] - key);
			key = event[3];
			if (event[2] == 0) {
				onVelocities.write(event[4] - onVelocity);
				onVelocity = event[4];
			} else {
				offVelocities.write(event[4] - offVelocity);
				offVelocity = event[4];
			}
		}
		opcodes.write(7);
		writeVarInt(deltas, endTick - tick);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (java.io.ByteArrayOutputStream section : new java.io.ByteArrayOutputStream[] { opcodes, deltas, keys, onVelocities,
				offVelocities, programs })
			out.write(section.toByteArray(), 0, section.size());
		out.write(tempo >> 16);
		writeShort(out, tempo);
		out.write(1);
		writeShort(out, division);
		return out.toByteArray();
	}

	static void writeVarInt(java.io.ByteArrayOutputStream out, int value) {
		for (int shift = 28; shift > 0; shift -= 7) {
			if (value >>> shift != 0)
				out.write(value >>> shift & 0x7f | 0x80);
		}
		out.write(value & 0x7f);
	}

	/** Bits written least significant first, as VorbisSound reads them. */
	static class Bits {
		final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int current, used;

		Bits put(int value, int count) {
			for (int i = 0; i < count; i++) {
				current |= (value >>> i & 1) << used;
				if (++used == 8) {
					out.write(current);
					current = used = 0;
				}
			}
			return this;
		}

		byte[] bytes() {
			if (used > 0)
				out.write(current);
			current = used = 0;
			return out.toByteArray();
		}
	}

	/** The Vorbis block the stand-in's sounds are made of: 256 samples, 128 spectral lines. */
	public static final int VORBIS_BLOCK = 256;

	/**
	 * The Vorbis decoder's setup as VorbisSound.initDecoder reads it: the short and long block
	 * sizes (4-bit exponents, both 256); one codebook (sync, 1 dimension, 2 entries of code length
	 * 1; lookup type 1, minimum 0, step 0.5 (the setup's float: mantissa 2^20, exponent 767), 1-bit
	 * multiplicands 0 and 1: entry 0 is {0}, entry 1 {0.5}); one skipped field; one floor (type 1, no
	 * partitions: points at 0 and 128 only, multiplier 1, 7 range bits); one residue (type 1, lines
	 * 0..128 in 16-line partitions, one class, classified by book 0, its pass 0 coded with book 0);
	 * one mapping (one submap: floor 0, residue 0); one mode (short block, mapping 0).
	 */
	public static byte[] vorbisSetup() {
		Bits b = new Bits().put(8, 4).put(8, 4);
		b.put(0, 8).put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5);
		b.put(1, 4).put(0, 32).put(767 << 21 | 1 << 20, 32).put(0, 4).put(0, 1).put(0, 1).put(1, 1);
		b.put(0, 6).put(0, 16);
		b.put(0, 6).put(1, 16).put(0, 5).put(0, 2).put(7, 4);
		b.put(0, 6).put(1, 16).put(0, 24).put(VORBIS_BLOCK / 2, 24).put(15, 24).put(0, 6).put(0, 8).put(1, 3).put(0, 1).put(0, 8);
		b.put(0, 6).put(0, 16).put(0, 1).put(0, 1).put(0, 2).put(0, 8).put(0, 8).put(0, 8);
		b.put(0, 6).put(0, 1).put(0, 16).put(0, 16).put(0, 8);
		return b.bytes();
	}

	/**
	 * A Vorbis sound as VorbisSound reads it, of samples samples at 22050 Hz: the rate, the sample
	 * count, the loop start and end (ints), the packet count, then each packet's length (a byte
	 * here) and bytes. Every packet is one block (a discarded bit; the floor in use, flat at full
	 * level, y 255 at both points; the residue: per partition its class codeword, 0, then a
	 * codeword per line, 1 (0.5) on line only): a steady tone of line's frequency, (line + 1/2)
	 * 22050 / 256 Hz. The first packet only primes the overlap; each further one gives 128 samples.
	 */
	public static byte[] vorbisSound(int line, int samples, int loopStart, int loopEnd) {
		Bits b = new Bits().put(0, 1).put(1, 1).put(255, 8).put(255, 8);
		for (int partition = 0; partition < VORBIS_BLOCK / 2 / 16; partition++) {
			b.put(0, 1);
			for (int i = 0; i < 16; i++)
				b.put(partition * 16 + i == line ? 1 : 0, 1);
		}
		byte[] packet = b.bytes();
		int packets = 1 + (samples + VORBIS_BLOCK / 2 - 1) / (VORBIS_BLOCK / 2);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		writeInt(out, 22050);
		writeInt(out, samples);
		writeInt(out, loopStart);
		writeInt(out, loopEnd);
		writeInt(out, packets);
		for (int i = 0; i < packets; i++) {
			out.write(packet.length);
			out.write(packet, 0, packet.length);
		}
		return out.toByteArray();
	}

	/**
	 * What the actors and the effects GameSession sends need: the blank model in the model archive
	 * (ArchiveEntry: no vertices, no faces, flags 0, priority 0); the blank frame base (EntryBase:
	 * no transform slots) in the bases' archive; the frames of the sequence, files of frame group 0
	 * (FlagEntry: the base id, a short, then no slots); the sequence (SequenceDefinition: opcode 1,
	 * the frame count, the durations, the frame ids, then 0); the spot animation (Definition:
	 * opcode 1 the model, 2 the sequence, 0); the render animation (AnimationData: opcode 1 the
	 * ready and the standing sequence, 2 the walking one, 6 the running one, 0); the NPC
	 * (SceneObjectDefinition: opcode 1 its models, opcode 127 its render animation, 99 shown on the
	 * minimap, 0); the minimap's dots (mapDots). The ids are below 256.
	 */
	public static void addActorsAndEffects(PlaceholderCache cache) {
		cache.addGroup(MODELS, MODEL, blankModel());
		cache.addGroup(BASES, 0, new byte[1]);
		java.io.ByteArrayOutputStream sequence = new java.io.ByteArrayOutputStream();
		sequence.write(1);
		writeShort(sequence, FRAME_COUNT);
		for (int frame = 0; frame < FRAME_COUNT; frame++) {
			writeShort(sequence, FRAME_TICKS);
		}
		for (int frame = 0; frame < FRAME_COUNT; frame++) {
			cache.addFile(FRAMES, 0, null, frame, new byte[3]);
			writeShort(sequence, 0);
			writeShort(sequence, frame);
		}
		sequence.write(0);
		cache.addFile(SEQUENCES, SEQUENCE >>> 7, null, SEQUENCE & 0x7f, sequence.toByteArray());
		cache.addFile(SPOT_ANIMATIONS, SPOT_ANIMATION >>> 8, null, SPOT_ANIMATION & 0xff, new byte[] { 1, 0, MODEL, 2, 0, SEQUENCE, 0 });
		cache.addFile(CONFIGS, RENDER_ANIMATIONS, null, RENDER_ANIMATION, new byte[] { 1, 0, SEQUENCE, 0, SEQUENCE, 2, 0, SEQUENCE, 6, 0, SEQUENCE, 0 });
		cache.addFile(NPCS, NPC >>> 7, null, NPC & 0x7f, new byte[] { 1, 1, 0, MODEL, 127, 0, RENDER_ANIMATION, 99, 0 });
		cache.addGroup(SPRITES, java.util.Arrays.asList(SPRITE_GROUPS).indexOf("mapdots"), mapDots());
	}

	/**
	 * The minimap's dots as CursorImage.decode reads them: 6 frames, those of a ground item, an NPC,
	 * a player, a friend, a team mate and a listed name (TileClipData.drawMinimap), each a 3 x 3
	 * square of palette index 1, a plain yellow.
	 */
	public static byte[] mapDots() {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int frame = 0; frame < 6; frame++) {
			out.write(0);
			out.write(new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 0, 9);
		}
		out.write(0xff);
		out.write(0xff);
		out.write(0x00);
		writeShort(out, 3);
		writeShort(out, 3);
		out.write(1);
		for (int field = 0; field < 4; field++) {
			for (int frame = 0; frame < 6; frame++) {
				writeShort(out, field < 2 ? 0 : 3);
			}
		}
		writeShort(out, 6);
		return out.toByteArray();
	}

	/**
	 * The texture index as SequenceLoader reads it, for one texture: the count (a short), per
	 * texture a byte 1 (present), then the entries' fields column by column: four flags, four bytes,
	 * the average colour (a short, packed HSL: a brown), two bytes, the small-size flag (1: 64
	 * pixels), a flag, a byte and three flags; all 0 but the colour, the small size and the first
	 * flag's byte (the flag is set by a 0, and set it keeps faces untextured, TerrainTable).
	 */
	public static byte[] textureIndex() {
		return new byte[] { 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0x0a, 0x4a, 0, 0, 1, 0, 0, 0, 0, 0 };
	}

	/**
	 * A brick texture as TextureProgram reads it, of operations DefinitionFactory maps to
	 * the client's classes: each operation a skipped byte, its type, its size (255: the texture's),
	 * its setting count and settings (TextureLoader.readTextureDefinition). 0: bricks (type 13,
	 * TilePatternOperation: 4 a row, 8 rows); 1: a brick red (type 6, ColourFillOperation); 2: their
	 * product (type 9, TextureOpCombine, operation 3, colour). Then the inputs of operation 2 (1 and
	 * 0), the colour output (2) and no alpha output (255).
	 */
	public static byte[] brickTexture() {
		return new byte[] { 3,
				0, 13, (byte) 255, 2, 0, 4, 1, 8,
				0, 6, (byte) 255, 1, 0, (byte) 0xb0, 0x40, 0x20,
				0, 9, (byte) 255, 2, 0, 3, 1, 0,
				1, 0,
				2, (byte) 255 };
	}

	/** A quick-chat phrase of plain text with no values: opcode 1, the text, 0. */
	public static byte[] quickChatPhrase(String text) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(1);
		writeString(out, text);
		out.write(0);
		return out.toByteArray();
	}

	/** The colour of the ground's underlay: a plain green. */
	public static final int GROUND = 0x406030;

	/** The minimap's size on the game screen. */
	public static final int MINIMAP_SIZE = 150;

	/** A sprite of one frame, width x height, every pixel palette index 1 (a dark grey). */
	public static byte[] solidSprite(int width, int height) {
		return sprite(width, height, 0x202020);
	}

	/**
	 * A sprite of one frame, width x height, as CursorImage.decode reads it: flags 0, the indices
	 * row by row (the upper half's index 1, the lower half's the last colour's), the palette's
	 * colours, full width and height, palette size - 1 (the colours'), offsets 0, width, height,
	 * frame count 1.
	 */
	static byte[] sprite(int width, int height, int... palette) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(0);
		for (int i = 0; i < width * height; i++) {
			out.write(i / width < height / 2 ? 1 : palette.length);
		}
		for (int colour : palette) {
			out.write(colour >> 16);
			out.write(colour >> 8);
			out.write(colour);
		}
		writeShort(out, width);
		writeShort(out, height);
		out.write(palette.length);
		writeShort(out, 0);
		writeShort(out, 0);
		writeShort(out, width);
		writeShort(out, height);
		writeShort(out, 1);
		return out.toByteArray();
	}

	/**
	 * The chat text code as Huffman reads it, one code length per byte value: every byte 8 bits,
	 * so packed text is the plain bytes.
	 */
	public static byte[] plainHuffman() {
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		return lengths;
	}

	/**
	 * A square sprite component (type 5) of size at x, y in the game screen: component() with the
	 * sprite id, the int after the hidden flag where component() wrote -1, set to sprite.
	 */
	public static byte[] spriteComponent(int clientCode, int x, int y, int size, int sprite) {
		byte[] component = component(5, clientCode, x, y, size, size, 0);
		component[15] = (byte) (sprite >> 24);
		component[16] = (byte) (sprite >> 16);
		component[17] = (byte) (sprite >> 8);
		component[18] = (byte) sprite;
		return component;
	}

	/**
	 * An interface component as CacheHandle.load reads it: the -1 marker (ImageSource.ensureLoaded
	 * checks it, load skips it),
	 * type (without a name), client code, x, y (shorts), width, height, parent file (65535 none),
	 * hidden (0); for a layer (type 0) scroll height 0 and visible flag 0; no options, no custom
	 * text, not drawn while dragged, no handle name, handle x 0, handle y 65535 (none), no load or
	 * unload arguments.
	 */
	public static byte[] component(int type, int clientCode, int x, int y, int width, int height, int parent) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(255);
		out.write(type);
		writeShort(out, clientCode);
		writeShort(out, x);
		writeShort(out, y);
		writeShort(out, width);
		writeShort(out, height);
		writeShort(out, parent);
		out.write(0);
		if (type == 0) {
			writeShort(out, 0);
			out.write(0);
		}
		if (type == 5) {
			// no sprite (-1), no rotation, flags, transparency, border, shadow colour; no shape
			writeShort(out, 65535);
			writeShort(out, 65535);
			writeShort(out, 0);
			out.write(0);
			out.write(0);
			out.write(0);
			writeShort(out, 0);
			writeShort(out, 0);
			writeShort(out, 65535);
		}
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		writeShort(out, 65535);
		out.write(0);
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * Adds the groups mX_Y (flat terrain) and lX_Y (locs: the home region's homeLocs, else none)
	 * for map region (x, y) to the map archive.
	 */
	public static void addBlankRegion(PlaceholderCache cache, int x, int y) {
		cache.setGroupCompression(MAPS, cache.addNamedGroup(MAPS, "m" + x + "_" + y, groundTerrain()), 2);
		cache.addNamedGroup(MAPS, "l" + x + "_" + y, x == HOME_REGION_X && y == HOME_REGION_Y ? homeLocs() : blankLocs());
	}

	/**
	 * A flat terrain file as ObjectDefinition.loadMapRegion reads it: 4 levels x 64 x 64 tile
	 * records of 6 bytes (TileOutputStream.decodeTile: flags, height (short), underlay, overlay,
	 * shape), all 0 but the underlay of level 0, 1 (underlay 0, GROUND), and on its northern half
	 * the overlay, 1 (overlay 0, the brick texture): flat ground at height 0; nothing after them (no
	 * environment, occlusion or entity sections: the readers stop at the end of the file).
	 */
	public static byte[] groundTerrain() {
		byte[] terrain = new byte[4 * 64 * 64 * 6];
		for (int tile = 0; tile < 64 * 64; tile++) {
			terrain[tile * 6 + 3] = 1;
		}
		// overlay 1 (overlay 0, the brick texture) on the region's northern half
		for (int x = 0; x < 64; x++) {
			for (int y = 32; y < 64; y++) {
				terrain[(x * 64 + y) * 6 + 4] = 1;
			}
		}
		return terrain;
	}

	/**
	 * A blank locs file as Settings2.decodeLocations / ObjectDecoder.decodeObjects read it: the
	 * first loc-id delta (a smart) is 0, which ends the file: no locs.
	 */
	public static byte[] blankLocs() {
		return new byte[] { 0 };
	}

	/**
	 * A blank sprite as CursorImage.decode reads it: one 1x1 frame, row-major, no alpha (flags 0),
	 * its one pixel palette index 0 (transparent); then the trailer: full width 1, full height 1,
	 * palette size - 1 = 0 (no colours), offset x 0, offset y 0, width 1, height 1, frame count 1.
	 */
	public static byte[] blankSprite() {
		return new byte[] { 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 1 };
	}

	/** The fonts' faces, in FONTS' order: the JDK's sans-serif, plain 11, plain 12 and bold 12. */
	static final java.awt.Font[] FONT_FACES = { new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 11),
			new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12), new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 12) };

	static final java.nio.charset.Charset CP1252 = java.nio.charset.Charset.forName("windows-1252");

	static java.awt.FontMetrics metricsOf(java.awt.Font font) {
		return new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
	}

	/** Character code c's advance: 0 below 32, else the face's width of c in CP-1252 (the client's CharEncoder). */
	static int advance(java.awt.FontMetrics metrics, int c) {
		return c < 32 ? 0 : Math.min(255, metrics.stringWidth(new String(new byte[] { (byte) c }, CP1252)));
	}

	/**
	 * A font's glyphs as CursorImage.decode reads them, one frame per character code (the toolkit's
	 * fonts index the frames by code): each frame flags 0, then its lit pixels cropped, row by row,
	 * as palette index 1 (0 transparent); then the palette (white), the full width and height (the
	 * line box: the widest advance + 2 by ascent + descent), palette size - 1 = 1, the 256 x offsets,
	 * y offsets, widths and heights (the crop in the line box, whose top is the ascent above the
	 * baseline), count 256.
	 */
	public static byte[] fontSprite(java.awt.Font font) {
		java.awt.FontMetrics metrics = metricsOf(font);
		int width = 2, height = metrics.getAscent() + metrics.getDescent();
		for (int c = 0; c < 256; c++) {
			width = Math.max(width, advance(metrics, c) + 2);
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int[][] frames = new int[4][256];
		for (int c = 0; c < 256; c++) {
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D graphics = image.createGraphics();
			graphics.setFont(font);
			graphics.drawString(advance(metrics, c) == 0 ? "" : new String(new byte[] { (byte) c }, CP1252), 0, metrics.getAscent());
			graphics.dispose();
			int minX = width, minY = height, maxX = -1, maxY = -1;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if ((image.getRGB(x, y) & 0xff) > 127) {
						minX = Math.min(minX, x);
						maxX = Math.max(maxX, x);
						minY = Math.min(minY, y);
						maxY = Math.max(maxY, y);
					}
				}
			}
			out.write(0);
			if (maxX >= 0) {
				frames[0][c] = minX;
				frames[1][c] = minY;
				frames[2][c] = maxX - minX + 1;
				frames[3][c] = maxY - minY + 1;
				for (int y = minY; y <= maxY; y++) {
					for (int x = minX; x <= maxX; x++) {
						out.write((image.getRGB(x, y) & 0xff) > 127 ? 1 : 0);
					}
				}
			}
		}
		out.write(0xff);
		out.write(0xff);
		out.write(0xff);
		writeShort(out, width);
		writeShort(out, height);
		out.write(1);
		for (int[] column : frames) {
			for (int value : column) {
				writeShort(out, value);
			}
		}
		writeShort(out, 256);
		return out.toByteArray();
	}

	/**
	 * A font's metrics as EntryPool(byte[]) reads them: 0, then 0 (no kerning tables), the 256
	 * characters' advances, the space's, two bytes it skips, descent, ascent.
	 */
	public static byte[] fontMetrics(java.awt.Font font) {
		java.awt.FontMetrics metrics = metricsOf(font);
		byte[] data = new byte[2 + 256 + 1 + 2 + 1 + 1];
		for (int c = 0; c < 256; c++) {
			data[2 + c] = (byte) advance(metrics, c);
		}
		data[258] = (byte) advance(metrics, ' ');
		data[261] = (byte) metrics.getDescent();
		data[262] = (byte) metrics.getAscent();
		return data;
	}

	/** The loc definitions' archive (the client's HeightSettings.archive): loc id >>> 8 the group, id & 0xff the file. */
	public static final int LOCS = 17;
	/** The stand-in's loc types, ids 0 to 4 (locDefinition). */
	public static final int WALL = 0, WALL_DECORATION = 1, GROUND_DECORATION = 2, OBJECT = 3, ROOF = 4;
	/** The loc models' ids in MODELS: LOC_MODELS + loc id, each a blank model (blankModel). */
	public static final int LOC_MODELS = 100;

	/** The loc types' definitions (LOCS, group 0) and their blank models (MODELS). */
	public static void addLocTypes(PlaceholderCache cache) {
		for (int id = WALL; id <= ROOF; id++) {
			cache.addFile(LOCS, 0, null, id, locDefinition(id));
			cache.addGroup(MODELS, LOC_MODELS + id, blankModel());
		}
	}

	/**
	 * A loc definition as SceneryDefinition.readDefinition reads it: opcode 1, its models (a byte
	 * count, then per model its id, a short, and the shape it is drawn for, a byte); for the
	 * ground decoration opcode 19, interactType 1 (one can walk onto it only when it is not
	 * interactive: it blocks); for the object opcodes 14 and 15, its size, 2 x 2 tiles; then 0.
	 * The wall has a model for the straight wall (shape 0) and the corner (2), the wall
	 * decoration for shape 4 (the client draws shapes 5 to 8 with it), the ground decoration for
	 * 22, the object for 10, the roof for 12.
	 */
	public static byte[] locDefinition(int id) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int[] shapes = id == WALL ? new int[] { 0, 2 } : new int[] { new int[] { 0, 4, 22, 10, 12 }[id] };
		out.write(1);
		out.write(shapes.length);
		for (int shape : shapes) {
			writeShort(out, LOC_MODELS + id);
			out.write(shape);
		}
		if (id == GROUND_DECORATION) {
			out.write(19);
			out.write(1);
		}
		if (id == OBJECT) {
			out.write(14);
			out.write(2);
			out.write(15);
			out.write(2);
		}
		out.write(0);
		return out.toByteArray();
	}

	/** A blank model as ArchiveEntry(byte[]) reads it: no vertices, no triangles, flags 0, priority 0. */
	public static byte[] blankModel() {
		return new byte[6];
	}

	/**
	 * The home region's locs file as Settings2.decodeLocations reads it, all on level 0 a few
	 * tiles around home (local 32, 32): a wall along the north side of tiles 29..33, 36 (shape 0,
	 * rotation 1) ending in a corner (shape 2, rotation 1: north and east sides) at 34, 36, with a
	 * wall decoration on it at 31, 36 (shape 4, rotation 1); a ground decoration at 30, 30
	 * (shape 22); the 2 x 2 object at 34, 28 (shape 10); the roof at 28, 33 (shape 12).
	 */
	public static byte[] homeLocs() {
		int[][] locs = { // id, x, y, shape, rotation
				{ WALL, 29, 36, 0, 1 }, { WALL, 30, 36, 0, 1 }, { WALL, 31, 36, 0, 1 }, { WALL, 32, 36, 0, 1 },
				{ WALL, 33, 36, 0, 1 }, { WALL, 34, 36, 2, 1 }, { WALL_DECORATION, 31, 36, 4, 1 },
				{ GROUND_DECORATION, 30, 30, 22, 0 }, { OBJECT, 34, 28, 10, 0 }, { ROOF, 28, 33, 12, 0 } };
		return locsFile(locs);
	}

	/**
	 * A locs file as Settings2.decodeLocations reads it, of locs given as { id, x, y, shape,
	 * rotation } on level 0, sorted by id then by x then y: per id the id's difference from the
	 * previous one (the first from -1) as a smart, then per loc its position's difference from
	 * the previous one (x << 6 | y, level << 12; the first from 0) plus 1 as a smart and a byte
	 * shape << 2 | rotation, then a smart 0; at the end a smart 0.
	 */
	public static byte[] locsFile(int[][] locs) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int id = -1;
		int position = 0;
		for (int[] loc : locs) {
			if (loc[0] != id) {
				if (id != -1) {
					writeSmart(out, 0);
				}
				writeSmart(out, loc[0] - id);
				id = loc[0];
				position = 0;
			}
			int at = loc[1] << 6 | loc[2];
			writeSmart(out, at - position + 1);
			position = at;
			out.write(loc[3] << 2 | loc[4]);
		}
		if (id != -1) {
			writeSmart(out, 0);
		}
		writeSmart(out, 0);
		return out.toByteArray();
	}

	/** An unsigned smart as Stream.readUnsignedSmart reads it: a byte below 128, else a short plus 32768. */
	static void writeSmart(java.io.ByteArrayOutputStream out, int value) {
		if (value < 128) {
			out.write(value);
		} else {
			writeShort(out, value + 32768);
		}
	}
}
