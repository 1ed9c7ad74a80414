/**
 * Decodes a colour definition from an opcode stream and derives HSL values from its RGB colour.
 * readOpcodes reads unsigned bytes until a 0 and hands each opcode to readOpcode. Opcode 1 stores
 * a 24-bit colour and converts it through rgbToHsl, 2 sets secondaryId, 3 sets scale, and 4
 * disables the entry. The static members count calls, route the local player with RouteFinder, and
 * reset shared caches.
 */
public class World {

	public static int readOpcodeCalls;
	public int saturation;
	public int hue;
	public static int rgbToHslCalls;
	public int rgbColor;
	public int lightness;
	public int chroma;
	public static int stepPathCalls;
	public int scale = 128;
	public static int readOpcodesCalls;
	public int secondaryId;
	public boolean enabled;
	public static BitReverser bitReverser = new BitReverser(4);
	public static CollisionMap collisionMap;
	public static int[] lookup;
	public static int pendingCount;
	public static int unusedIndex = -1;

	public void readOpcode(Stream in, int opcode, int unused, int guard) {
		readOpcodeCalls++;
		if (opcode == 1) {
			rgbColor = in.readMedium(false);
			rgbToHsl(rgbColor, 127);
		} else if (opcode == 2) {
			secondaryId = in.readUnsignedShort((byte) 48);
			// 65535 is the unsigned-short maximum and is stored as -1, the same value the
			// constructor uses for no id.
			if (secondaryId == 65535) {
				secondaryId = -1;
			}
		} else if (opcode == 3) {
			scale = in.readUnsignedShort((byte) 48);
		} else if (opcode == 4) {
			enabled = false;
		}
		// readOpcodes passes 79, so this runs only for callers passing a guard below 46; its i2 of
		// -76 leaves hue unchanged.
		if (guard < 46) {
			rgbToHsl(-3, -76);
		}
	}

	public void readOpcodes(Stream in, boolean keepLightness, int unused) {
		for (;;) {
			int opcode = in.readUnsignedByte(-97);
			if (opcode == 0) {
				break;
			}
			readOpcode(in, opcode, unused, 79);
		}
		readOpcodesCalls++;
		// This runs after the terminating 0, so 93 overrides any lightness that opcode 1 computed.
		if (!keepLightness) {
			lightness = 93;
		}
	}

	public void rgbToHsl(int rgb, int i2) {
		try {
			rgbToHslCalls++;
			double r = ((rgb & 16716171) >> 16) / 256D;
			double g = ((rgb >> 8) & 255) / 256D;
			double b = (rgb & 255) / 256D;
			// l ends as the smallest channel and h as the largest; lum is their mean.
			double l = r;
			if (g < l) {
				l = g;
			}
			if (b < l) {
				l = b;
			}
			double h = r;
			if (g > h) {
				h = g;
			}
			if (b > h) {
				h = b;
			}
			double hueFraction = 0.0D;
			double s = 0.0D;
			double lum = (h + l) / 2.0D;
			if (l != h) {
				if (lum < 0.5D) {
					s = (h - l) / (h + l);
				}
				if (r == h) {
					hueFraction = (g - b) / (h - l);
				} else if (g == h) {
					hueFraction = 2.0D + (b - r) / (h - l);
				} else if (b == h) {
					hueFraction = 4.0D + (-g + r) / (h - l);
				}
				if (lum >= 0.5D) {
					s = (h - l) / (2.0D - h - l);
				}
			}
			// Pure green 0x00FF00 gives g = 255/256 and r = b = 0, so lum is about 0.498, s = 1
			// and hueFraction = 2; the results are lightness 127, saturation 256 clamped to 255,
			// chroma 255 and hue 85.
			lightness = (int) (lum * 256.0D);
			saturation = (int) (s * 256.0D);
			// Dividing by 6 turns the sextant offset into a fraction of the hue circle.
			hueFraction /= 6.0D;
			if (~saturation > -1) {
				saturation = 0;
			} else if (saturation > 255) {
				saturation = 255;
			}
			if (lightness < 0) {
				lightness = 0;
			} else if (~lightness < -256) {
				lightness = 255;
			}
			if (lum > 0.5D) {
				chroma = (int) (s * (1.0D - lum) * 512.0D);
			} else {
				chroma = (int) (lum * s * 512.0D);
			}
			// A grey input has s of 0 and would give chroma 0; the floor keeps it at 1.
			if (chroma < 1) {
				chroma = 1;
			}
			// Hue is stored only when i2 exceeds 92; readOpcode passes 127.
			if (i2 > 92) {
				hue = (int) (hueFraction * chroma);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"da.A(" + rgb + ',' + i2 + ')');
		}
	}

	public static void reset(int i) {
		bitReverser = null;
		collisionMap = null;
		lookup = null;
		// A nonzero argument also routes the local player toward x 51, z -35. store keeps its own
		// reference to the old BitReverser.
		if (i != 0) {
			stepPath(-75, 51, -35);
		}
	}

	public static void stepPath(int d, int x, int z) {
		try {
			stepPathCalls++;
			int fromX = LocalPlayerHolder.localPlayer.pathX[0];
			int fromZ = LocalPlayerHolder.localPlayer.pathY[0];
			// Move mode 1 tries the -2 route variant first and falls back to -3; any other mode
			// tries them in the opposite order.
			if (PlayerState.moveMode == 1) {
				if (!RouteFinder.findRoute(0, fromX, false, 0, 1, x, -2, z, fromZ, 1, (byte) -45)) {
					RouteFinder.findRoute(0, fromX, false, 0, 1, x, -3, z, fromZ, 1, (byte) -45);
				}
			} else if (!RouteFinder.findRoute(0, fromX, false, 0, 1, x, -3, z, fromZ, 1, (byte) -45)) {
				RouteFinder.findRoute(0, fromX, false, 0, 1, x, -2, z, fromZ, 1, (byte) -45);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"da.C(" + d + ',' + x + ',' + z + ')');
		}
	}

	public World() {
		rgbColor = 0;
		enabled = true;
		secondaryId = -1;
	}

	/** World's cache under the name the full cache reset (ParticleEmitter.clearCaches) uses. */
	public static BitReverser store = bitReverser;
}
