/**
 * Builds a cube texture from six face ids held in instance fields, then caches it. getTexture
 * copies the ids into static arrays that every instance shares. It checks that each face can be
 * loaded, then picks the largest face size and notes whether any face has alpha. Finally it
 * generates pixels for each face at that size.
 */
public class ImageCubeMap extends CubeMapSource {

	public OpenGlRenderer toolkit;

	public int format;

	public TextureCube cubeMap;

	public int width;

	public int filter;
	public static int[][] facePixels = new int[6][];
	public int wrap;

	public static int[] faceIds = new int[6];

	public int mode;

	public int size;

	public ImageCubeMap(OpenGlRenderer toolkit, int size, int width, int format,
			int mode, int filter, int wrap) {
		this.width = width;
		this.mode = mode;
		this.size = size;
		this.format = format;
		this.wrap = wrap;
		this.filter = filter;
		this.toolkit = toolkit;
	}

	@Override
	public TextureCube getTexture(byte arg) {
		if (arg <= 90) {
			getTexture((byte) 111);
		}
		// built once, after all six face textures are ready
		if (cubeMap == null) {
			// The array index is the face order: size is face 0, width 1, format 2, mode 3, filter
			// 4 and wrap 5.
			faceIds[5] = wrap;
			faceIds[0] = size;
			faceIds[3] = mode;
			faceIds[1] = width;
			faceIds[2] = format;
			faceIds[4] = filter;
			PaletteGenerator textureLoader = toolkit.textureLoader;
			boolean alpha = false;
			int textureSize = 0;
			// ~face > -7 means face < 6, so faces 0 to 5 are checked.
			for (int face = 0; -7 < ~face; face++) {
				if (!textureLoader.hasCapacity((byte) 85, (faceIds[face]))) {
					// Nothing is cached on this path, so a later call tries the whole build again.
					return null;
				}
				SoundDefinition info = (textureLoader.loadFrame((byte) -44,
						faceIds[face]));
				// For example, faces of 64 and 128 give a textureSize of 128, and every face is
				// then generated at 128.
				int faceSize = (info.fifthFlag ? 64 : 128);
				// ~x < -1 holds exactly when x > 0.
				if (~info.seventhByte < -1) {
					alpha = true;
				}
				if (textureSize < faceSize) {
					textureSize = faceSize;
				}
			}
			for (int face = 0; ~face > -7; face++) {
				facePixels[face] = (textureLoader.createGradient(4692, textureSize, 1.0F,
						faceIds[face], textureSize, false));
			}
			cubeMap = (new TextureCube(toolkit, 6407,
					textureSize, alpha, facePixels));
		}
		return cubeMap;
	}
}
