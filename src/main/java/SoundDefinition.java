/**
 * Per-texture metadata handed out by a texture source (PaletteGenerator.loadFrame). Despite the
 * name it describes a texture, not a sound: the same class is called TextureInfo (ImageCubeMap,
 * RegionResetHelper) and Sequence (SequenceLoader). Its fields come in with their readers and
 * writers (SequenceLoader, TextureCache, ImageCubeMap); PaletteGenerator uses only the type.
 */
public class SoundDefinition {
}
