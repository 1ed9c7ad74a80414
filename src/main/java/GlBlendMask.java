/**
 * The GL toolkit's mask (CollisionMap.createMesh): an alpha texture that is opaque where row r
 * covers rowWidths[r] pixels starting rowOffsets[r] pixels from the left, and clear elsewhere.
 * GlSprite multiplies a sprite's alpha by it on a second texture unit.
 */
public class GlBlendMask extends ZoomState {
	public ScaledTexture2D texture;

	public GlBlendMask(OpenGlRenderer toolkit, int width, int height, int[] rowOffsets, int[] rowWidths) {
		byte[] alpha = new byte[width * height];
		for (int row = 0; row < height && row < rowOffsets.length; row++) {
			int start = row * width + rowOffsets[row];
			for (int column = 0; column < rowWidths[row]; column++) {
				alpha[start + column] = -1;
			}
		}
		// 6406 is GL_ALPHA: one byte per texel.
		texture = ScaledTexture2D.createFromBytes(width, false, toolkit, alpha, false, height, 6406, 6406);
	}
}
