/**
 * The inventory icons of items: the item's model drawn small (36 by 32) with its 2-D view, given
 * an outline or a drop shadow, made into a sprite of the toolkit and cached. A noted item shows
 * the real item over the note; a lent item shows the lent mark over the real item.
 */
public class ItemSprites {
	public static final int WIDTH = 36;
	public static final int HEIGHT = 32;
	public static BitReverser cache = new BitReverser(100);

	/**
	 * The icon of itemId in a stack of amount: border 1 outlines it in black, 2 also in white, 0
	 * gives it a drop shadow of colour shadow. Null while the item's model is not loaded.
	 */
	public static Rasterizer2 getItemSprite(int shadow, int amount, int border, int itemId, int stackMode, byte guard, PlayerAppearance appearance, CollisionMap toolkit) {
		long key = ((long) (shadow & 0xffffff) << 40) + ((long) border << 38) + ((long) stackMode << 36) + ((long) (toolkit.slotIndex & 0xf) << 32) + ((long) (amount & 0xffff) << 16) + (long) itemId;
		if (appearance == null) {
			Rasterizer2 cached = (Rasterizer2) cache.get(key, 0);
			if (cached != null) {
				return cached;
			}
		}
		int[] pixels = renderIcon(itemId, amount, border, appearance, toolkit);
		if (pixels == null) {
			return null;
		}
		if (border >= 1) {
			outline(pixels, 0xff000001);
		}
		if (border >= 2) {
			outline(pixels, 0xffffffff);
		}
		if (border == 0 && shadow != 0) {
			dropShadow(pixels, shadow);
		}
		Rasterizer2 sprite = toolkit.createSprite(pixels, 0, WIDTH, WIDTH, HEIGHT);
		if (appearance == null) {
			cache.put((byte) 13, sprite, key);
		}
		return sprite;
	}

	/** The icon's ARGB pixels (0 where empty), before outline and shadow. */
	public static int[] renderIcon(int itemId, int amount, int border, PlayerAppearance appearance, CollisionMap toolkit) {
		AngleTable item = MapRegionLoader.loadObjectDefinition(0, itemId).forAmount(true, amount);
		int[] inner = null;
		if (item.parentId != -1) {
			// the real item, drawn smaller, goes over the note
			inner = renderIcon(item.secondaryParentId, 10, -1, appearance, toolkit);
			if (inner == null) {
				return null;
			}
		} else if (item.mapIconId != -1) {
			// the real item goes under the lent mark
			inner = renderIcon(item.mapIconIdAlt, amount, border, appearance, toolkit);
			if (inner == null) {
				return null;
			}
		}
		Model model = item.buildModel((byte) 0, appearance, -1, 1, 0, 1024, null, 0, toolkit);
		if (!(model instanceof SoftwareModel)) {
			return null;
		}
		int[] pixels = new int[WIDTH * HEIGHT];
		if (item.mapIconId != -1) {
			System.arraycopy(inner, 0, pixels, 0, pixels.length);
		}
		int zoom = item.startZ;
		if (border == -1) {
			zoom = (int) (zoom * 1.5D);
		} else if (border > 0) {
			zoom = (int) (zoom * 1.04D);
		}
		draw((SoftwareModel) model, pixels, item, zoom);
		if (item.parentId != -1) {
			for (int i = 0; i < pixels.length; i++) {
				if (inner[i] != 0) {
					pixels[i] = inner[i];
				}
			}
		}
		return pixels;
	}

	/**
	 * Draws model into pixels as the item's 2-D view shows it: turned by its y, z and x angles
	 * (0-2047 per turn), moved by its offsets and the zoom, seen in perspective from the centre.
	 */
	public static void draw(SoftwareModel model, int[] pixels, AngleTable item, int zoom) {
		int pitch = (item.startX & 0x7ff) << 3;
		int yaw = (item.startY & 0x7ff) << 3;
		int roll = (item.endZ & 0x7ff) << 3;
		int cameraX = item.endX;
		int cameraY = (TrigTables.sine[pitch] * zoom >> 15) + model.getHeight() / 2 + item.endY;
		int cameraZ = (TrigTables.cosine[pitch] * zoom >> 15) + item.endY;
		int sinPitch = TrigTables.sine[pitch];
		int cosPitch = TrigTables.cosine[pitch];
		int sinYaw = TrigTables.sine[yaw];
		int cosYaw = TrigTables.cosine[yaw];
		int sinRoll = TrigTables.sine[roll];
		int cosRoll = TrigTables.cosine[roll];
		int count = model.vertexCount;
		int[] screenX = new int[count];
		int[] screenY = new int[count];
		int[] depth = new int[count];
		for (int i = 0; i < count; i++) {
			int x = model.vertexX[i];
			int y = model.vertexY[i];
			int z = model.vertexZ[i];
			if (roll != 0) {
				int rolled = y * sinRoll + x * cosRoll >> 15;
				y = y * cosRoll - x * sinRoll >> 15;
				x = rolled;
			}
			if (yaw != 0) {
				int turned = z * sinYaw + x * cosYaw >> 15;
				z = z * cosYaw - x * sinYaw >> 15;
				x = turned;
			}
			x += cameraX;
			y += cameraY;
			z += cameraZ;
			int pitched = y * cosPitch - z * sinPitch >> 15;
			z = y * sinPitch + z * cosPitch >> 15;
			y = pitched;
			depth[i] = z;
			if (z > 0) {
				screenX[i] = WIDTH / 2 + (x << 9) / z;
				screenY[i] = HEIGHT / 2 + (y << 9) / z;
			}
		}
		int[] depthBuffer = new int[WIDTH * HEIGHT];
		java.util.Arrays.fill(depthBuffer, Integer.MAX_VALUE);
		for (int face = 0; face < model.faceCount; face++) {
			int a = model.faceA[face];
			int b = model.faceB[face];
			int c = model.faceC[face];
			if (depth[a] <= 0 || depth[b] <= 0 || depth[c] <= 0) {
				continue;
			}
			if (model.faceAlpha != null && (model.faceAlpha[face] & 0xff) == 255) {
				continue;
			}
			int colour = 0xff000000 | Rasterizer.hslToRgb(shade(model, face, 64 + item.ambient) & 0xffff);
			fillTriangle(pixels, depthBuffer, screenX[a], screenY[a], depth[a], screenX[b], screenY[b], depth[b], screenX[c], screenY[c], depth[c], colour);
		}
	}

	/**
	 * The face's colour lit by the interface sun (-50, -10, -50) as seen from its face normal:
	 * lightness scaled by ambient plus up to 64 more (or less) by how squarely the face meets it.
	 */
	public static int shade(SoftwareModel model, int face, int ambient) {
		int a = model.faceA[face];
		int b = model.faceB[face];
		int c = model.faceC[face];
		long abX = model.vertexX[b] - model.vertexX[a];
		long abY = model.vertexY[b] - model.vertexY[a];
		long abZ = model.vertexZ[b] - model.vertexZ[a];
		long acX = model.vertexX[c] - model.vertexX[a];
		long acY = model.vertexY[c] - model.vertexY[a];
		long acZ = model.vertexZ[c] - model.vertexZ[a];
		double normalX = abY * acZ - abZ * acY;
		double normalY = abZ * acX - abX * acZ;
		double normalZ = abX * acY - abY * acX;
		double length = Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ) * Math.sqrt(50 * 50 + 10 * 10 + 50 * 50);
		double facing = length == 0.0D ? 0.0D : (-50.0D * normalX - 10.0D * normalY - 50.0D * normalZ) / length;
		int light = ambient + (int) (64.0D * facing);
		int colour = model.faceColour[face] & 0xffff;
		int lightness = (colour & 0x7f) * light >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return colour & 0xff80 | lightness;
	}

	// Fills the triangle over the pixel centres it covers, nearest face winning.
	public static void fillTriangle(int[] pixels, int[] depthBuffer, int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3, int colour) {
		int area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
		if (area == 0) {
			return;
		}
		int minX = Math.max(0, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(WIDTH - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(0, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(HEIGHT - 1, Math.max(y1, Math.max(y2, y3)));
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				int w1 = (x2 - x) * (y3 - y) - (x3 - x) * (y2 - y);
				int w2 = (x3 - x) * (y1 - y) - (x1 - x) * (y3 - y);
				int w3 = area - w1 - w2;
				if (area > 0 ? w1 < 0 || w2 < 0 || w3 < 0 : w1 > 0 || w2 > 0 || w3 > 0) {
					continue;
				}
				int z = (int) (((long) w1 * z1 + (long) w2 * z2 + (long) w3 * z3) / area);
				int index = x + y * WIDTH;
				if (z < depthBuffer[index]) {
					depthBuffer[index] = z;
					pixels[index] = colour;
				}
			}
		}
	}

	// Every empty pixel next to a drawn one (left, right, above, below) takes colour.
	public static void outline(int[] pixels, int colour) {
		int[] source = pixels.clone();
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				int index = x + y * WIDTH;
				if (source[index] != 0) {
					continue;
				}
				if (x > 0 && source[index - 1] != 0 || x < WIDTH - 1 && source[index + 1] != 0 || y > 0 && source[index - WIDTH] != 0 || y < HEIGHT - 1 && source[index + WIDTH] != 0) {
					pixels[index] = colour;
				}
			}
		}
	}

	// Every empty pixel whose upper left neighbour is drawn takes colour.
	public static void dropShadow(int[] pixels, int colour) {
		for (int y = HEIGHT - 1; y > 0; y--) {
			for (int x = WIDTH - 1; x > 0; x--) {
				int index = x + y * WIDTH;
				if (pixels[index] == 0 && pixels[index - 1 - WIDTH] != 0) {
					pixels[index] = colour;
				}
			}
		}
	}
}
