/**
 * World-map view state: zoom, the visible world rectangle and where it lands on screen, the area
 * on show and its terrain image and elements.
 *
 * The terrain of an area is file 0 of the archive group named by the area's fileName (a format of
 * our own): width * height tiles of the area's rectangle, row by row from originY upwards and in a
 * row from originX eastwards, 5 bytes each: the overlay (0 none, n the floor overlay definition
 * n - 1), the overlay shape (shape << 2 | rotation) and the underlay colour as 24-bit RGB (0 for
 * no ground).
 */
public class CameraZoomState {
	public static float targetZoom;
	public static float zoom;
	public static int screenLeft;
	public static int screenRight;
	public static int screenTop;
	public static int screenBottom;
	public static int worldMinX;
	public static int worldMaxX;
	public static int worldMinY;
	public static int worldMaxY;
	public static int originX;
	public static int originY;
	public static int width;
	public static int height;
	public static Archive archive;
	public static LinkedList secondaryCache = new LinkedList();
	/** The world-map area on show (MapArea: the definition NodeIterator decodes, with its sections). */
	public static MapArea currentArea;
	/** The current area's static elements: packed position plane << 28 | x << 14 | y to element id. */
	public static FlusherB staticElements;
	/** The world map's colour jitter, a random walk stepped at each area load: brightness in -8..8 and hue in -16..16. */
	public static int brightnessJitter;
	public static int hueJitter;
	/** Half the zoom: the width in pixels one tile is drawn at, the tile size tileFlags is made for. */
	public static int halfZoom;
	/** The overlay shape masks for tiles halfZoom pixels wide (TileFlagsFactory.create). */
	public static byte[][] tileFlags;
	/** Every world-map area, searched by create. */
	public static LinkedList areas = new LinkedList();
	/** The RGB colour of each floor overlay definition with the load's jitter, -1 for none. */
	public static int[] overlayColours;
	/** The area's terrain, one pixel per tile, north up, in sprites of 64 by 64 tiles (chunk row 0 at the top). */
	public static Rasterizer2[][] terrainChunks;
	/**
	 * The static elements placed on the world map (HashUtil.drawLocation takes them): their
	 * world-map position, entityKey their map element id; null where no section of the area shows
	 * one.
	 */
	public static EntityState[] elements;

	/** The area showing the map tile x, y, or null. */
	public static MapArea create(int x, int y) {
		for (MapArea area = (MapArea) areas.first((byte) -128); area != null; area = (MapArea) areas.next(true)) {
			if (area.enabled && area.containsPoint(x, 12800, y))
				return area;
		}
		return null;
	}

	/** A newly loaded area starts with no pan under way and its on-screen rectangle to be worked out again. */
	public static void resetView() {
		PanTargetX.targetX = -1;
		PanTargetY.targetY = -1;
		screenLeft = screenTop = screenRight = screenBottom = 0;
		worldMinX = worldMinY = worldMaxX = worldMaxY = 0;
	}

	/** Drops what the closed world map had built. */
	public static void resetState() {
		overlayColours = null;
		terrainChunks = null;
		elements = null;
		tileFlags = null;
	}

	/**
	 * The overlay colours: each floor overlay definition's colour (its texture's average colour
	 * when it has one) moved by hueOffset, which is added to the packed 16-bit HSL, and by
	 * lightOffset, added to the lightness.
	 */
	public static void generateTiles(PaletteGenerator source, int hueOffset, int lightOffset) {
		int count = Archives.configArchive.getFileCount(4, (byte) 0);
		if (count < 0)
			count = 0;
		overlayColours = new int[count];
		for (int id = 0; id < count; id++) {
			HitbarConfig overlay = EmptyInputStream.loadDefinition(id, 15610);
			int hsl;
			if (overlay.textureId != -1 && source != null)
				hsl = source.loadFrame((byte) -88, overlay.textureId).shortValue & 0xffff;
			else if (overlay.colorA == 0xff00ff)
				hsl = -1;
			else
				hsl = DefinitionFactory.packHsl(overlay.colorA, (byte) 3);
			overlayColours[id] = hsl == -1 ? -1 : toRgb(hsl, hueOffset, lightOffset);
		}
	}

	/** A 16-bit HSL colour moved by the jitter, as RGB. */
	public static int toRgb(int hsl, int hueOffset, int lightOffset) {
		int hue = (hsl >> 10) + (hueOffset >> 10) & 0x3f;
		int light = (hsl & 0x7f) + lightOffset;
		if (light < 0)
			light = 0;
		if (light > 127)
			light = 127;
		return PaletteHolder.palette[hue << 10 | hsl & 0x380 | light];
	}

	/**
	 * Draws the area's terrain into terrainChunks, one opaque ARGB pixel per tile (0 where there is
	 * no ground) and one sprite per 64 by 64 tiles: the overlay colour where the overlay's shape
	 * covers at least half the tile, else the underlay colour, both moved by the load's jitter (the
	 * same shifts generateTiles is given).
	 */
	public static void renderTerrain(CollisionMap toolkit, int brightness, int hue) {
		int group = archive.getId(currentArea.fileName, (byte) 0);
		byte[] data = group < 0 ? null : archive.getFile((byte) 0, group, 0);
		int[] pixels = new int[width * height];
		if (data != null) {
			Stream stream = new Stream(data);
			int hueOffset = brightness >> 2 << 10;
			int lightOffset = hue >> 1;
			for (int y = 0; y < height && stream.offset + 5 <= data.length; y++) {
				for (int x = 0; x < width && stream.offset + 5 <= data.length; x++) {
					int overlay = stream.readUnsignedByte(-85);
					int shape = stream.readUnsignedByte(-85);
					int underlay = stream.readMedium(false);
					int argb = underlay == 0 ? 0 : 0xff000000 | toRgb(DefinitionFactory.packHsl(underlay, (byte) 3), hueOffset, lightOffset);
					if (overlay > 0 && overlayColours != null && overlay <= overlayColours.length && overlayColours[overlay - 1] != -1 && coversHalf(shape))
						argb = 0xff000000 | overlayColours[overlay - 1];
					pixels[x + (height - 1 - y) * width] = argb;
				}
			}
		}
		terrainChunks = new Rasterizer2[width + 63 >> 6][height + 63 >> 6];
		for (int chunkX = 0; chunkX < terrainChunks.length; chunkX++) {
			for (int chunkY = 0; chunkY < terrainChunks[chunkX].length; chunkY++) {
				int chunkWidth = Math.min(64, width - chunkX * 64);
				int chunkHeight = Math.min(64, height - chunkY * 64);
				terrainChunks[chunkX][chunkY] = toolkit.createSprite(pixels, chunkX * 64 + chunkY * 64 * width, width, chunkWidth, chunkHeight);
			}
		}
	}

	/** True when the overlay shape (shape << 2 | rotation) covers at least half of its mask. */
	public static boolean coversHalf(int shape) {
		if (tileFlags == null || shape >= tileFlags.length || tileFlags[shape] == null)
			return true;
		byte[] mask = tileFlags[shape];
		int covered = 0;
		for (int i = 0; i < mask.length; i++) {
			if (mask[i] != 0)
				covered++;
		}
		return covered * 2 >= mask.length;
	}

	/** Places each static element of the area on the world map through the area's sections. */
	public static void prepareElements() {
		int count = staticElements.capacity;
		elements = new EntityState[count];
		int[] coords = new int[3];
		for (int i = 0; i < count; i++) {
			int packed = staticElements.keys[i];
			if (currentArea.locate(0, packed >> 14 & 0x3fff, packed & 0x3fff, packed >> 28 & 0x3, coords)) {
				elements[i] = new EntityState();
				elements[i].worldX = coords[2];
				elements[i].worldY = coords[1];
				elements[i].entityKey = staticElements.values[i];
			}
		}
	}

	/** The world rectangle on show (y grows northwards, so top is the larger y) and the screen rectangle it fills. */
	public static void setBounds(int left, int top, int right, int bottom, int x1, int y1, int x2, int y2) {
		worldMinX = left;
		worldMaxY = top;
		worldMaxX = right;
		worldMinY = bottom;
		screenLeft = x1;
		screenTop = y1;
		screenRight = x2;
		screenBottom = y2;
	}

	public static int toScreenX(int worldX) {
		if (worldMaxX == worldMinX)
			return screenLeft;
		return screenLeft + (int) ((long) (worldX - worldMinX) * (screenRight - screenLeft) / (worldMaxX - worldMinX));
	}

	public static int toScreenY(int worldY) {
		if (worldMaxY == worldMinY)
			return screenTop;
		return screenTop + (int) ((long) (worldMaxY - worldY) * (screenBottom - screenTop) / (worldMaxY - worldMinY));
	}

	/** Draws the terrain chunks inside the world rectangle, scaled to the screen rectangle. */
	public static void render(CollisionMap surface) {
		if (terrainChunks == null)
			return;
		int top = originY + height;
		for (int chunkX = 0; chunkX < terrainChunks.length; chunkX++) {
			int minX = originX + chunkX * 64;
			int maxX = Math.min(minX + 64, originX + width);
			if (maxX < worldMinX || minX > worldMaxX)
				continue;
			for (int chunkY = 0; chunkY < terrainChunks[chunkX].length; chunkY++) {
				int maxY = top - chunkY * 64;
				int minY = Math.max(maxY - 64, originY);
				if (maxY < worldMinY || minY > worldMaxY)
					continue;
				int x = toScreenX(minX);
				int y = toScreenY(maxY);
				terrainChunks[chunkX][chunkY].drawSub(x, y, toScreenX(maxX) - x, toScreenY(minY) - y, 0, 0, 1);
			}
		}
	}

	/** The static elements inside the world rectangle and on the surface, their screen position set. */
	public static LinkedList collectLabels(CollisionMap surface) {
		LinkedList labels = new LinkedList();
		if (elements == null)
			return labels;
		for (int i = 0; i < elements.length; i++) {
			EntityState element = elements[i];
			if (element == null || element.worldX < worldMinX || element.worldX > worldMaxX || element.worldY < worldMinY || element.worldY > worldMaxY)
				continue;
			element.screenX = toScreenX(element.worldX);
			element.screenY = toScreenY(element.worldY);
			if (element.screenX >= 0 && element.screenY >= 0 && element.screenX < surface.getWidth() && element.screenY < surface.getHeight())
				labels.addLast((byte) 117, element);
		}
		return labels;
	}
}
