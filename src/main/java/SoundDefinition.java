/**
 * Per-texture metadata handed out by a texture source (PaletteGenerator.loadFrame). Despite the
 * name it describes a texture, not a sound: the same class is called TextureInfo (ImageCubeMap,
 * RegionResetHelper) and Sequence (SequenceLoader). Its fields come in with their readers and
 * writers (SequenceLoader, TextureCache, ImageCubeMap); PaletteGenerator uses only the type.
 * In read order: four flags, four bytes, the average colour, two scroll speeds, small size
 * (64 pixels), brick tiling, the alpha blend mode, repeat s and t, and high precision.
 * widgetCount is an unrelated counter of interface updates kept here.
 */
public class SoundDefinition {
	public static int widgetCount;
	public boolean firstFlag;
	public boolean secondFlag;
	public boolean thirdFlag;
	public boolean fourthFlag;
	public byte firstByte;
	public byte secondByte;
	public byte thirdByte;
	public byte fourthByte;
	public short shortValue;
	public byte fifthByte;
	public byte sixthByte;
	public boolean fifthFlag;
	public boolean sixthFlag;
	public byte seventhByte;
	public boolean seventhFlag;
	public boolean eighthFlag;
	public boolean ninthFlag;
}
