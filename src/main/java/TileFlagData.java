/**
 * Occlusion flags of every tile of the scene, [level][x][y]: bits 1, 2 and 4 mark tiles whose
 * walls or ground can hide what lies behind; the occluder scan clears each bit once used.
 */
public class TileFlagData {

	public static byte[][][] tileFlags;
}
