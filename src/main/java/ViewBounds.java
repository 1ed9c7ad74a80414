/** A particle affector definition (kind, range, cone, falloff, strength, push mode), and the opacity of each tile overlay edge. */
public class ViewBounds {
	public static Rasterizer2 fillSprite;
	public static int timerbarDefault;
	public static int scrollbar;
	// The nearest feature distance of CellularNoise's current pixel.
	public static int nearestDistance;
	public static int[] overlayOpacities = new int[8];
	public int id;
	public int kind;
	public long rangeSquared;
	public int scale;
	public int minDot;
	public int falloff;
	public int strength;
	public int mode;
	public int spaceFlag;
	public int offsetX;
	public int dirY;
	public int offsetZ;

	/**
	 * Creates sound output player id (0 or 1), buffering about bufferSize frames, and hands it to
	 * the sound thread, which loader starts at SoundSetup.priority with the first player.
	 */
	public static GroundItems createPlayer(int id, boolean guard, int bufferSize, java.awt.Canvas canvas, AsyncLoader loader) {
		GroundItems player = new GroundItems(bufferSize);
		if (SoundSetup.priority > 0 && SoundSetup.thread == null) {
			SoundSetup.thread = new SoundSetup();
			loader.startThread(SoundSetup.thread, SoundSetup.priority, (byte) 0);
		}
		if (SoundSetup.thread != null) {
			SoundSetup.thread.players[id] = player;
		}
		return player;
	}

	/** The cone half-angle (0..8192 of a 16384 turn) that postDecode turns into minDot; 8192 reaches all round. */
	public int coneAngle = 8192;
	/** The reach in scene units, -1 for unlimited; postDecode squares it into rangeSquared. */
	public int range = -1;

	/**
	 * Reads the definition, in a format of our own, opcodes up to 0: 1 the direction (offsetX, dirY, offsetZ as signed shorts), 2 the falloff
	 * (0 none, 1 linear, 2 squared), 3 the range, 4 the cone angle, 5 the kind (1 the global affectors that
	 * ParticleSystem.reset releases), 6 the strength, 7 the push mode (0 along the direction, else radial),
	 * 8 the space flag (0 pushes the velocity, else the position).
	 */
	public void decode(int guard, Stream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-93);
			if (opcode == 0)
				return;
			if (opcode == 1) {
				offsetX = stream.readShort(-120);
				dirY = stream.readShort(-120);
				offsetZ = stream.readShort(-120);
			} else if (opcode == 2)
				falloff = stream.readUnsignedByte(-93);
			else if (opcode == 3)
				range = stream.readInt(3641);
			else if (opcode == 4)
				coneAngle = stream.readUnsignedShort((byte) 48);
			else if (opcode == 5)
				kind = stream.readUnsignedByte(-93);
			else if (opcode == 6)
				strength = stream.readInt(3641);
			else if (opcode == 7)
				mode = stream.readUnsignedByte(-93);
			else if (opcode == 8)
				spaceFlag = stream.readUnsignedByte(-93);
		}
	}

	/**
	 * Derives what Particle.advance reads: scale, the length of the direction (at least 1); minDot, the
	 * cosine of the cone angle times 65535; rangeSquared, the squared range (unlimited for -1).
	 */
	public void postDecode(int guard) {
		scale = (int) Math.sqrt((double) offsetX * offsetX + (double) dirY * dirY + (double) offsetZ * offsetZ);
		if (scale == 0)
			scale = 1;
		minDot = (int) (Math.cos(coneAngle * Math.PI / 8192.0) * 65535.0);
		rangeSquared = range < 0 ? Long.MAX_VALUE : (long) range * range;
	}

	/**
	 * The ground colour the software terrain shades: the 16-bit HSL with its lightness kept to the 2..126
	 * the palette shades between (-1, no colour, stays -1).
	 */
	public static int resolveColor(int hsl, byte guard) {
		if (hsl == -1)
			return -1;
		int lightness = hsl & 0x7f;
		if (lightness < 2)
			lightness = 2;
		else if (lightness > 126)
			lightness = 126;
		return (hsl & 0xff80) | lightness;
	}

	/**
	 * Whether the active occluders hide the whole of scene tile (tileX, tileY) on plane: all four corners,
	 * at the ground height, each moved one unit into the tile (CacheableNode.isPointVisible is true for a
	 * hidden point).
	 */
	public static boolean isTileVisible(int plane, int tileX, int tileY) {
		PaletteTable ground = ImageSource.paletteTables[plane];
		int x = tileX << 7;
		int y = tileY << 7;
		return CacheableNode.isPointVisible(x + 1, ground.getHeight(tileX, tileY), y + 1)
				&& CacheableNode.isPointVisible(x + 127, ground.getHeight(tileX + 1, tileY), y + 1)
				&& CacheableNode.isPointVisible(x + 127, ground.getHeight(tileX + 1, tileY + 1), y + 127)
				&& CacheableNode.isPointVisible(x + 1, ground.getHeight(tileX, tileY + 1), y + 127);
	}

	/** The same occluder test for the tile of a layer (WordpackLoader: true when hidden, so not drawn). */
	public static boolean isInView(byte layer, int tileX, int tileY) {
		return isTileVisible(layer, tileX, tileY);
	}
}
