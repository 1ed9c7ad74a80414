/**
 * Hands the tiles of one level to its terrain (ColorTween.renderScene; SceneBuilder supplies the
 * arrays): each tile with an underlay or an overlay becomes two triangles over the whole tile
 * (PaletteTable.drawColumns, corners at 0 and 128 fine units, heights from the terrain itself),
 * coloured per corner with the underlay's colour and the overlay's colour (a packed HSL each, -1
 * for none). Overlay shapes and rotations are not cut out: an overlay covers its whole tile.
 * Underlays are the World definitions of group 2 of the config archive (our choice of group: no
 * first-commit code names it; the file layout is World.readOpcodes), overlays the HitbarConfig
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
				addTile(terrain, x, y, underlayColour, overlayColour, texture);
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
			colours[i] = underlayColour;
			overlayColours[i] = overlayColour;
			textures[i] = texture;
		}
		terrain.drawColumns(x, y, cornerX.clone(), bias, cornerZ.clone(), colours, overlayColours, textures, variants, 0, 0, overlayColour != -1);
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
