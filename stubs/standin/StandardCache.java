/*
 * STAND-IN: not the game's cache. The blank placeholder content the stand-in update server
 * serves by default; every group here is a blank file of the stand-in's own making, in the layout
 * the client's reader for it takes (CursorImage.decode, EntryPool(byte[]),
 * ObjectDefinition.loadMapRegion, ObjectDecoder.decodeObjects).
 */
package standin;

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
 * <p>Archive numbers: the client's code fixes none (nothing in it maps an Archive holder to an
 * index). The numbers below are the stand-in's; the
 * client's start must create its Archive holders (ParamDefinition.createSoundTrack) with the same
 * ones. Every other archive id below {@link #ARCHIVES} has an empty but valid reference table, so
 * the holders that only need to exist (definitions, models, interfaces, music, ...) can take any of
 * them.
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
	 * models (the locs' blank models, addLocTypes), particles, the world map, the animation frames'
	 * bases, items; the others empty here.
	 */
	public static final int MODELS = 33, PARTICLES = 34, WORLD_MAP = 35, BASES = 36, ITEMS = 37;
	/**
	 * The texture source's archives (the client's SequenceLoader): the texture index, group 0 file
	 * 0, and the texture programs, one file of group 0 per texture (TextureProgram); its sprites
	 * are those of SPRITES.
	 */
	public static final int TEXTURE_INDEX = 38, TEXTURES = 39;
	/** The Vorbis samples the sample loader reads (the client's TextureLoader); empty here. */
	public static final int VORBIS = 40;
	/** The overlay definitions' group of the config archive (EmptyInputStream.loadDefinition). */
	public static final int OVERLAYS = 4;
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

	static void writeShort(java.io.ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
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
			cache.addGroup(SPRITES, id, SPRITE_GROUPS[id], id < FONTS.length ? blankFontSprite() : blankSprite());
			// the sprites go bzip2-compressed (the client's Bzip2Decoder unpacks them)
			cache.setGroupCompression(SPRITES, id, 1);
		}
		// the title background: a plain dark grey the size of the canvas
		cache.addGroup(SPRITES, java.util.Arrays.asList(SPRITE_GROUPS).indexOf("title_background"), solidSprite(765, 503));
		for (int id = 0; id < FONTS.length; id++) {
			cache.addGroup(FONT_METRICS, id, FONTS[id], blankFontMetrics());
		}
		for (int x = HOME_REGION_X - 1; x <= HOME_REGION_X + 1; x++) {
			for (int y = HOME_REGION_Y - 1; y <= HOME_REGION_Y + 1; y++) {
				addBlankRegion(cache, x, y);
			}
		}
		addLocTypes(cache);
		// the chat text code goes gzip-compressed, as the map terrain (the JDK's gzip unpacks them)
		cache.setGroupCompression(DATA, cache.addNamedGroup(DATA, "huffman", plainHuffman()), 2);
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
		byte[] minimap = component(5, 1338, 560, 10, MINIMAP_SIZE, MINIMAP_SIZE, 0);
		// the sprite id (an int) follows the hidden flag; component() wrote -1 there
		minimap[15] = (byte) (mask >> 24);
		minimap[16] = (byte) (mask >> 16);
		minimap[17] = (byte) (mask >> 8);
		minimap[18] = (byte) mask;
		cache.addFile(INTERFACES, GAME_SCREEN, null, 3, minimap);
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
	 * first-commit classes: each operation a skipped byte, its type, its size (255: the texture's),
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

	/** The colour of the ground's underlay: a plain green. */
	public static final int GROUND = 0x406030;

	/** The minimap's size on the game screen. */
	public static final int MINIMAP_SIZE = 150;

	/**
	 * A sprite of one frame, width x height, every pixel palette index 1 (a dark grey), as
	 * CursorImage.decode reads it: flags 0, the indices row by row, the palette's one colour, full
	 * width and height, palette size - 1 = 1, offsets 0, width, height, frame count 1.
	 */
	public static byte[] solidSprite(int width, int height) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(0);
		for (int i = 0; i < width * height; i++) {
			out.write(1);
		}
		out.write(0x20);
		out.write(0x20);
		out.write(0x20);
		writeShort(out, width);
		writeShort(out, height);
		out.write(1);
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
	 * shape), all 0 but the underlay of level 0, 1 (underlay 0, GROUND), and on a few tiles the
	 * overlay, 1 (overlay 0, textured): flat ground at height 0 with nothing on it; nothing after them (no environment, occlusion or entity sections: the
	 * readers stop at the end of the file).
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

	/**
	 * A blank font's glyphs, read as blankSprite but with 256 frames, one per character (the
	 * toolkit's fonts index the frames by character code, SceneObjectArraySub1.drawGlyph): each
	 * frame flags 0 and one pixel of palette index 0, then full width 1, full height 1, palette
	 * size - 1 = 0, the 256 x offsets (0), y offsets (0), widths (1) and heights (1), count 256.
	 */
	public static byte[] blankFontSprite() {
		int count = 256;
		byte[] data = new byte[count * 2 + 5 + count * 8 + 2];
		int at = count * 2;
		data[at + 1] = 1;
		data[at + 3] = 1;
		at += 5 + count * 4;
		for (int i = 0; i < count * 2; i++) {
			data[at + i * 2 + 1] = 1;
		}
		data[data.length - 2] = (byte) (count >> 8);
		return data;
	}

	/**
	 * Blank font metrics as EntryPool(byte[]) reads them: 0, then 0 (no kerning tables), 256
	 * character widths (all 0), the space width (0), two bytes it skips, descent (0), ascent (0).
	 */
	public static byte[] blankFontMetrics() {
		return new byte[2 + 256 + 1 + 2 + 1 + 1];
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
