/*
 * Builds two 16-slice 128x128 noise volumes once into shared direct buffers, then uploads them for
 * each renderer. A renderer with 3D texture support gets one 3D texture per volume; any other gets
 * sixteen 2D layers per volume.
 */
import java.nio.ByteBuffer;

public class TextureSet {

	public static ByteBuffer primaryBuffer;
	public static ByteBuffer secondaryBuffer;

	public Texture3D primaryTexture;
	public Texture3D secondaryTexture;
	public Texture2D[] primaryLayers;
	public Texture2D[] secondaryLayers;

	public boolean volumetric;

	/**
	 * Each buffer is generated only on the first call; flip leaves it at position 0 with its limit
	 * equal to the data length.
	 */
	public static void initStaticBuffers() {
		if (primaryBuffer == null) {
			OctaveNoiseTexture primary = new OctaveNoiseTexture();
			byte[] data = primary.createStereoBuffer(128, 128, 16);
			primaryBuffer = ByteBuffer.allocateDirect(data.length);
			primaryBuffer.position(0);
			primaryBuffer.put(data);
			primaryBuffer.flip();
		}

		if (secondaryBuffer == null) {
			RidgedNoiseTexture secondary = new RidgedNoiseTexture();
			byte[] data = secondary.createBuffer(128, 128, 16);
			secondaryBuffer = ByteBuffer.allocateDirect(data.length);
			secondaryBuffer.position(0);
			secondaryBuffer.put(data);
			secondaryBuffer.flip();
		}
	}

	public TextureSet(OpenGlRenderer c) {
		primaryTexture = null;
		secondaryTexture = null;
		primaryLayers = null;
		secondaryLayers = null;
		volumetric = c.texture3DSupported;
		initStaticBuffers();
		// Upload as 3D textures when supported, otherwise as 16 separate 2D layers
		if (volumetric) {
			// 128*128*16*2 is 524288 bytes, which reads each whole buffer in one get.
			byte[] texture = new byte[128 * 128 * 16 * 2];

			primaryBuffer.get(texture);
			// Rewinding is required because the buffers are static, and the next TextureSet must
			// read from the start.
			primaryBuffer.position(0);

			primaryTexture = new Texture3D(c, 6410, 128, 128, 16, texture, 6410);

			secondaryBuffer.get(texture);
			secondaryBuffer.position(0);

			secondaryTexture = new Texture3D(c, 6410, 128, 128, 16, texture, 6410);
		} else {
			byte[] texture = new byte[128 * 128 * 2];
			primaryLayers = new Texture2D[16];

			for (int i = 0; i < 16; i++) {
				// Each get advances 32768 bytes, so layer i comes from bytes i*32768 onward.
				primaryBuffer.get(texture, 0, texture.length);

				primaryLayers[i] = new Texture2D(c, 3553, 6410, 128, 128, true, texture, 6410, false);
			}

			primaryBuffer.position(0);
			secondaryLayers = new Texture2D[16];

			for (int i = 0; i < 16; i++) {
				secondaryBuffer.get(texture, 0, texture.length);

				secondaryLayers[i] = new Texture2D(c, 3553, 6410, 128, 128, true, texture, 6410, false);
			}

			secondaryBuffer.position(0);
		}
	}
}
