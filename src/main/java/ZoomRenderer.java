/**
 * Hands the tiles of one level to its terrain (ColorTween.renderScene; SceneBuilder supplies the
 * arrays): each tile with an underlay or an overlay becomes triangles over the tile
 * (PaletteTable.drawColumns, points in fine units of 0 to 128 within the tile; the heights are the
 * terrain's own, made from the same TerrainData.heights, so no offsets are passed). An overlay
 * covers the polygon of its shape turned by its rotation (the shapes the map's terrain file and
 * the world map use, TileFlagsFactory.SHAPES: a shape past them covers the whole tile); the rest
 * of the tile is the underlay's. Overlay triangles carry the overlay's colour and texture and, as
 * the second colour, the overlay's colour again (the minimap's); underlay triangles the
 * underlay's colour and no second colour (a packed HSL each, -1 for none). No tile has a colour
 * of its own to blend towards (-1, with a weight of 0), so each vertex keeps its colour.
 * Underlays are the World definitions of group 2 of the config archive (our choice of group: no
 * code names it; the file layout is World.readOpcodes), overlays the HitbarConfig
 * definitions (EmptyInputStream.loadDefinition), their colour as ResolverHolder.getResolvedId gives it.
 */
public class ZoomRenderer {
	public static final int UNDERLAY_GROUP = 2;
	public static BitReverser underlays = new BitReverser(64);
	public static int[] cornerX = { 0, 128, 128, 0, 128, 0 };
	public static int[] cornerZ = { 0, 0, 128, 0, 128, 128 };

	public static void renderLow(byte guard, PaletteTable above, int[][] heights, int level, boolean lowDetail, byte[][] rotations, CollisionMap toolkit,
			int sizeX, byte[][] overlays, byte[][] underlayIds, byte[][] shapes, PaletteTable terrain, int sizeY) {
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				int underlay = underlayIds[x][y] & 0xff;
				int overlay = overlays[x][y] & 0xff;
				if (underlay == 0 && overlay == 0)
					continue;
				int underlayColour = underlay == 0 ? -1 : underlayColour(underlay - 1);
				int overlayColour = -1;
				int texture = -1;
				if (overlay != 0) {
					HitbarConfig definition = EmptyInputStream.loadDefinition(overlay - 1, 15610);
					overlayColour = ResolverHolder.getResolvedId(toolkit, definition, lowDetail);
					if (overlayColour == -2)
						overlayColour = -1;
					else if (!lowDetail)
						texture = definition.textureId;
				}
				if (underlayColour == -1 && overlayColour == -1)
					continue;
				if (overlayColour == -1)
					addTile(terrain, x, y, underlayColour, -1, -1);
				else
					addTile(terrain, x, y, underlayColour, overlayColour, texture, shapes[x][y] & 0xff, rotations[x][y] & 0x3);
			}
		}
	}

	/** One whole-tile pair of triangles of the given colours (-1 none) and texture (-1 none). */
	public static void addTile(PaletteTable terrain, int x, int y, int underlayColour, int overlayColour, int texture) {
		int[] bias = new int[6];
		int[] colours = new int[6];
		int[] overlayColours = new int[6];
		int[] textures = new int[6];
		int[] variants = new int[6];
		for (int i = 0; i < 6; i++) {
			colours[i] = overlayColour != -1 ? overlayColour : underlayColour;
			overlayColours[i] = overlayColour;
			textures[i] = texture;
		}
		terrain.drawColumns(x, y, cornerX.clone(), bias, cornerZ.clone(), colours, overlayColours, textures, variants, -1, 0, overlayColour != -1);
	}

	/**
	 * A tile whose overlay covers the polygon of shape turned by rotation: the overlay polygon as
	 * a fan of triangles, then each piece of the tile outside it (between two neighbouring
	 * corners of the polygon and the tile's edge) in the underlay's colour, left out where there
	 * is no underlay.
	 */
	public static void addTile(PaletteTable terrain, int x, int y, int underlayColour, int overlayColour, int texture, int shape, int rotation) {
		if (shape >= TileFlagsFactory.SHAPES.length) {
			addTile(terrain, x, y, underlayColour, overlayColour, texture);
			return;
		}
		int[] points = TileFlagsFactory.SHAPES[shape];
		int[] polygon = new int[points.length];
		for (int i = 0; i < points.length; i++)
			polygon[i] = points[i] + rotation * 2 & 0x7;
		int[] triangles = new int[3 * 8 * 2];
		boolean[] overlaid = new boolean[8 * 2];
		int count = 0;
		for (int i = 1; i + 1 < polygon.length; i++) {
			if (addTriangle(triangles, count, polygon[0], polygon[i], polygon[i + 1]))
				overlaid[count++] = true;
		}
		if (underlayColour != -1) {
			for (int i = 0; i < polygon.length; i++) {
				int from = polygon[i];
				int to = polygon[(i + 1) % polygon.length];
				for (int point = from + 1 & 0x7; point != to; point = point + 1 & 0x7) {
					if (addTriangle(triangles, count, from, point, point + 1 & 0x7))
						count++;
				}
			}
		}
		int[] pointsX = new int[count * 3];
		int[] pointsZ = new int[count * 3];
		int[] colours = new int[count * 3];
		int[] overlayColours = new int[count * 3];
		int[] textures = new int[count * 3];
		for (int i = 0; i < count * 3; i++) {
			pointsX[i] = TileFlagsFactory.POINTS[triangles[i] * 2] * 64;
			pointsZ[i] = TileFlagsFactory.POINTS[triangles[i] * 2 + 1] * 64;
			boolean overlay = overlaid[i / 3];
			colours[i] = overlay ? overlayColour : underlayColour;
			overlayColours[i] = overlay ? overlayColour : -1;
			textures[i] = overlay ? texture : -1;
		}
		terrain.drawColumns(x, y, pointsX, new int[count * 3], pointsZ, colours, overlayColours, textures, new int[count * 3], -1, 0, true);
	}

	/** Puts the triangle of tile points a, b, c at index of triangles; false (nothing put) when it has no area. */
	public static boolean addTriangle(int[] triangles, int index, int a, int b, int c) {
		int[] p = TileFlagsFactory.POINTS;
		int area = (p[b * 2] - p[a * 2]) * (p[c * 2 + 1] - p[a * 2 + 1]) - (p[b * 2 + 1] - p[a * 2 + 1]) * (p[c * 2] - p[a * 2]);
		if (area == 0)
			return false;
		triangles[index * 3] = a;
		triangles[index * 3 + 1] = b;
		triangles[index * 3 + 2] = c;
		return true;
	}

	/** The packed HSL colour of underlay id, -1 when it has none. */
	public static int underlayColour(int id) {
		World definition = (World) underlays.get(id, 0);
		if (definition == null) {
			definition = new World();
			byte[] data = Archives.configArchive.getFile((byte) 110, UNDERLAY_GROUP, id);
			if (data != null)
				definition.readOpcodes(new Stream(data), true, 0);
			underlays.put((byte) 13, definition, id);
		}
		if (definition.rgbColor == 0)
			return -1;
		return DefinitionFactory.packHsl(definition.rgbColor, (byte) 3);
	}
}
