/**
 * The GL toolkit's bitmap font: each glyph is a sprite. A palette sprite draws the glyph in its
 * own colours; a white one, tinted, draws it in one flat colour. Glyph byte 0 is transparent.
 * Masked draws (drawGlyphClipped) are limited to a toolkit mask (GlBlendMask).
 */
public class GlFont extends SceneObjectArray {
	public GlSprite[] paletteGlyphs;
	public GlSprite[] flatGlyphs;
	public int[] offsetsX;
	public int[] offsetsY;

	public GlFont(OpenGlRenderer toolkit, EntryPool metrics, CursorImage[] images) {
		super(toolkit, metrics);
		paletteGlyphs = new GlSprite[images.length];
		flatGlyphs = new GlSprite[images.length];
		offsetsX = new int[images.length];
		offsetsY = new int[images.length];
		int[] palette = images[0].palette;
		for (int index = 0; index < images.length; index++) {
			CursorImage image = images[index];
			offsetsX[index] = image.offsetX;
			offsetsY[index] = image.offsetY;
			if (image.width <= 0 || image.height <= 0) {
				continue;
			}
			int size = image.width * image.height;
			int[] coloured = new int[size];
			int[] white = new int[size];
			for (int i = 0; i < size; i++) {
				int entry = image.pixels[i] & 0xff;
				if (entry != 0) {
					coloured[i] = 0xff000000 | palette[entry];
					white[i] = 0xffffffff;
				}
			}
			paletteGlyphs[index] = new GlSprite(toolkit, image.width, image.height, coloured, 0, image.width);
			flatGlyphs[index] = new GlSprite(toolkit, image.width, image.height, white, 0, image.width);
		}
	}

	@Override
	public void drawGlyph(char glyph, int x, int y, int color, boolean flat) {
		if (paletteGlyphs[glyph] == null) {
			return;
		}
		x += offsetsX[glyph];
		y += offsetsY[glyph];
		if (flat) {
			// mode 1 tints the white glyph to the colour; blend 1 uses its alpha
			flatGlyphs[glyph].drawImage(x, y, 1, color | 0xff000000, 1);
		} else {
			paletteGlyphs[glyph].drawImage(x, y, 0, 0, 1);
		}
	}

	@Override
	public void drawGlyphClipped(char glyph, int x, int y, int color, boolean flat, ZoomState mask, int maskX, int maskY) {
		if (mask == null) {
			drawGlyph(glyph, x, y, color, flat);
			return;
		}
		if (paletteGlyphs[glyph] == null) {
			return;
		}
		if (!flat) {
			paletteGlyphs[glyph].drawZoomed(x + offsetsX[glyph], y + offsetsY[glyph], mask, maskX, maskY);
			return;
		}
		drawTintedMasked(flatGlyphs[glyph], x + offsetsX[glyph], y + offsetsY[glyph], color, (GlBlendMask) mask, maskX, maskY);
	}

	/**
	 * The white glyph in colour on unit 0 (the vertex colour times the texture), its alpha times
	 * the mask's on unit 1; the mask placed at maskX, maskY.
	 */
	public void drawTintedMasked(GlSprite sprite, int x, int y, int color, GlBlendMask mask, int maskX, int maskY) {
		OpenGlRenderer toolkit = (OpenGlRenderer) this.toolkit;
		ScaledTexture2D texture = sprite.texture;
		ScaledTexture2D maskTexture = mask.texture;
		toolkit.setup2d();
		toolkit.setBlendMode(1);
		toolkit.bindTexture(texture);
		toolkit.setCombineMode(1);
		toolkit.setActiveTexture(1);
		toolkit.bindTexture(maskTexture);
		// 7681 GL_REPLACE keeps unit 0's colour; 8448 GL_MODULATE multiplies its alpha by the mask's
		toolkit.setTextureCombine(7681, 8448);
		toolkit.setRgbCombineSource(0, 34168, 768);
		int right = x + texture.sourceWidth;
		int bottom = y + texture.sourceHeight;
		float uScale = maskTexture.maxU / maskTexture.sourceWidth;
		float vScale = maskTexture.maxV / maskTexture.sourceHeight;
		float u0 = (x - maskX) * uScale;
		float u1 = (right - maskX) * uScale;
		float v0 = maskTexture.maxV - (y - maskY) * vScale;
		float v1 = maskTexture.maxV - (bottom - maskY) * vScale;
		jaggl.opengl gl = toolkit.gl;
		gl.glBegin(7);
		gl.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) -1);
		gl.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		gl.glMultiTexCoord2f(33985, u0, v0);
		gl.glVertex2i(x, y);
		gl.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		gl.glMultiTexCoord2f(33985, u0, v1);
		gl.glVertex2i(x, bottom);
		gl.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		gl.glMultiTexCoord2f(33985, u1, v1);
		gl.glVertex2i(right, bottom);
		gl.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		gl.glMultiTexCoord2f(33985, u1, v0);
		gl.glVertex2i(right, y);
		gl.glEnd();
		toolkit.setRgbCombineSource(0, 5890, 768);
		toolkit.setCombineMode(1);
		toolkit.bindTexture(null);
		toolkit.setActiveTexture(0);
	}
}
