/**
 * Holds three static helpers, each with a call counter: packHsl reduces a 24-bit RGB colour to a
 * 16-bit hue/saturation/lightness value, getPlaneFlag turns a packed type and orientation into a
 * single-bit flag, and createObject maps a numeric id to a new image operation or null. Each
 * method rethrows any RuntimeException through ExceptionWrapper.wrap with a tag holding its
 * arguments. getPlaneFlag calls createObject when no flag matches and flagType exceeds -83.
 */
public class DefinitionFactory {
	public static int createObjectCalls;

	/**
	 * Set to 11 by createObject whenever its first argument is not 68.
	 */
	public static int lastObjectType = 0;
	public static int defaultMode = 2;
	public static int spareA = 0;
	public static int spareB;
	public static int packHslCalls;
	public static int getPlaneFlagCalls;

	static {
		new ClanChatStrings("Unable to add name - system busy.", "Der Name konnte nicht hinzugefügt werden, das System ist derzeit ausgelastet.", "Impossible d'ajouter un nom - système occupé.", "Não foi possível adicionar o nome. O sistema está ocupado.");
	}

	// Converts a 24-bit RGB colour into a packed 16-bit HSL value
	public static int packHsl(int rgb, byte dummy) {
		try {
			packHslCalls++;
			// Java uses only the low five bits of a shift count, so this shifts by 16 and keeps
			// bits 16 to 23, the red byte, as a fraction below 1; the next line shifts by 8 for
			// green, and the one after takes blue directly.
			double hue = ((rgb & 0xffab92) >> 2065674768) / 256.0;
			double sat = ((0xff0c & rgb) >> -1341328280) / 256.0;
			double lit = (rgb & 0xff) / 256.0;
			double temp = hue;
			if (sat < hue) {
				temp = sat;
			}
			if (temp > lit) {
				temp = lit;
			}
			double max = hue;
			if (max < sat) {
				max = sat;
			}
			if (lit > max) {
				max = lit;
			}
			double h = 0;
			// Any dummy other than 3 returns -11 before the conversion completes.
			if (dummy != 3) {
				return -11;
			}
			double s = 0;
			double l = (max + temp) / 2;
			if (max != temp) {
				if (l < 0.5) {
					s = (max - temp) / (max + temp);
				}
				if (l >= 0.5) {
					s = (max - temp) / (-temp + (-max + 2));
				}
				// Hue is counted in sixths of a turn from whichever channel is largest: red at 0,
				// green at 2, blue at 4. A red-max colour with more blue than green gives a
				// negative h, which the 0xff mask below wraps.
				if (hue == max) {
					h = (sat - lit) / (max - temp);
				} else if (sat == max) {
					h = 2 + (lit - hue) / (-temp + max);
				} else if (max == lit) {
					h = (hue - sat) / (max - temp) + 4;
				}
			}
			h /= 6;
			int rh = (int) (256.0 * h);
			int rs = (int) (s * 256.0);
			if (rs >= 0) {
				if (rs > 255) {
					rs = 255;
				}
			} else {
				rs = 0;
			}
			int rl = (int) (256.0 * l);
			if (rl >= 0) {
				if (~rl < -256) {
					rl = 255;
				}
			} else {
				rl = 0;
			}
			// Saturation precision drops as lightness nears white: above 243 it is shifted right
			// 4, from 218 to 243 by 3, from 193 to 217 by 2, and from 180 to 192 by 1.
			if (rl > 243) {
				rs >>= 4;
			} else if (~rl >= -218) {
				if (rl > 192) {
					rs >>= 2;
				} else if (rl > 179) {
					rs >>= 1;
				}
			} else {
				rs >>= 3;
			}
			// The shift counts reduce to hue >> 2 << 10, saturation >> 5 << 7 and lightness >> 1,
			// giving 6 hue, 3 saturation and 7 lightness bits; pure red 0xFF0000 gives rh 0, rs
			// 255 and rl 127, and returns 896 + 63 = 959.
			return ((0xff & rh) >> -458668446 << 247383530) + ((rs >> 166373733 << 1146778151) - -(rl >> 1205136929));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fc.C(" + rgb + ',' + dummy + ')');
		}
	}

	public static int getPlaneFlag(byte flagType, int info) {
		try {
			getPlaneFlagCalls++;
			// The low six bits give the type; the shift reduces to 6, so orientation is bits 6 and
			// 7 (0 to 3), and bit 4 of the 0xd0 mask drops out.
			int type = info & 0x3f;
			int orientation = (0xd0 & info) >> 67073798;
			if (type != 18) {
				// ~type == -20 means type 19; types 19 and 21 map orientations 0 to 3 onto 16, 32,
				// 64 and 128, while type 18 uses 1, 2, 4 and 8.
				if (~type == -20 || type == 21) {
					if (~orientation == -1) {
						return 16;
					} else if (orientation == 1) {
						return 32;
					} else if (orientation == 2) {
						return 64;
					} else if (~orientation == -4) {
						return 128;
					}
				}
			} else {
				if (orientation == 0) {
					return 1;
				} else if (~orientation == -2) {
					return 2;
				} else if (~orientation == -3) {
					return 4;
				} else if (orientation == 3) {
					return 8;
				}
			}
			// With these arguments createObject only counts the call and sets lastObjectType to
			// 11, since -81 matches no id; its result is not used.
			if (flagType > -83) {
				createObject((byte) -111, -81);
			}
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fc.A(" + flagType + ',' + info + ')');
		}
	}

	public static ImageSource createObject(byte dummy, int id) {
		try {
			createObjectCalls++;
			if (dummy != 68) {
				lastObjectType = 11;
			}
			int type = id;
        
			// ~type == -n is the same test as type == n - 1, so this checks id 0. Ids without an
			// operation, and any id outside 0 to 39, yield null.
			if (~type == -1) {
				return null;
			}
			if (~type == -2) {
				return new RangeTextureOp();
			}
			if (~type == -3) {
				return null;
			}
			if (~type == -4) {
				return null;
			}
			if (~type == -5) {
				return new EffectFilter();
			}
			if (~type == -6) {
				return null;
			}
			if (~type == -7) {
				return new ColourFillOperation();
			}
			if (~type == -8) {
				return new VerticalGradientOperation();
			}
			if (~type == -9) {
				return null;
			}
			if (~type == -10) {
				return new TextureOpCombine();
			}
			if (~type == -11) {
				return new KaleidoscopeOperation();
			}
			if (type == 11) {
				return new ColourKeyOperation();
			}
			if (type == 12) {
				return null;
			}
			if (~type == -14) {
				return new TilePatternOperation();
			}
			if (type == 14) {
				return null;
			}
			if (type == 15) {
				return null;
			}
			if (type == 16) {
				return null;
			}
			if (~type == -18) {
				return new BlurOperation();
			}
			if (~type == -19) {
				return new ColorSpriteTextureOp();
			}
			if (~type == -20) {
				return new CrossWaveTextureOperation();
			}
			if (type == 20) {
				return null;
			}
			if (~type == -22) {
				return null;
			}
			if (~type == -23) {
				return null;
			}
			if (type == 23) {
				return null;
			}
			if (type == 24) {
				return null;
			}
			if (~type == -26) {
				return null;
			}
			if (type == 26) {
				return new CurveOperation();
			}
			if (type == 27) {
				return null;
			}
			if (~type == -29) {
				return new HorizontalGradientOperation();
			}
			if (~type == -30) {
				return new NoiseTextureOperation();
			}
			if (type == 30) {
				return null;
			}
			if (type == 31) {
				return new RangeOperation();
			}
			if (~type == -33) {
				return new MandelbrotTextureOperation();
			}
			if (type == 33) {
				return null;
			}
			if (~type == -35) {
				return null;
			}
			if (~type == -36) {
				return new InvertTextureOp();
			}
			if (type == 36) {
				return null;
			}
			if (~type == -38) {
				return new CellularNoise();
			}
			if (type == 38) {
				return null;
			}
			if (~type != -40) {
				return null;
			}
			return new SpriteTextureOperation();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fc.B(" + dummy + ',' + id + ')');
		}
	}
}
