/**
 * Colour shading for the software terrain.
 */
public class ShadingUtil {
	/**
	 * Scales the lightness (low 7 bits) of a packed HSL colour by light / 128 and clamps it to
	 * 2..126; hue and saturation are kept.
	 */
	public static int clampLightness(byte guard, int hsl, int light) {
		light = light * (hsl & 0x7f) >> 7;
		if (light < 2)
			light = 2;
		else if (light > 126)
			light = 126;
		return (hsl & 0xff80) + light;
	}
}
