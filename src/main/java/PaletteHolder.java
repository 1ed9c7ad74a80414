/**
 * The 65536-entry table from 16-bit HSL colour (6 bits hue, 3 saturation, 7 lightness) to RGB,
 * built once with a slight random gamma by DebugCommands.buildPalette; the terrain builders read
 * their tile colours from it.
 */
public class PaletteHolder {
	public static int[] palette;
}
