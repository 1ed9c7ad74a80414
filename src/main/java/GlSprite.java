/*
 * Wraps an OpenGL texture as a sprite and draws it through the OpenGlRenderer held in context.
 * Each draw method sets up 2D state, binds the texture, applies blend and combine modes and an
 * ARGB tint, then sends four textured vertices whose top edge takes texture V = maxV. Insets set
 * by setInsets shift where the image lands and enlarge getWidth and getHeight, and hasOffsets lets
 * draws skip that math when all insets are zero. Once setColor has captured an overlay, drawSub
 * and drawImage switch to a two-texture path bracketed by setupCombiner and resetCombiner. The
 * masked draws put a mask texture on unit 1 and restore that unit afterwards.
 */
import jaggl.opengl;

public class GlSprite extends Rasterizer2 {
	/**
	 * Null until setColor captures it; while non-null, drawSub and drawImage blend it with texture
	 * through setupCombiner.
	 */
	public ScaledTexture2D overlayTexture;
	public OpenGlRenderer context;
	public ScaledTexture2D texture;
	/**
	 * Kept in step with the four insets by setInsets; any non-zero inset makes it true.
	 */
	public boolean hasOffsets = false;
	/**
	 * Blank space in pixels around the image; the texture covers only sourceWidth by sourceHeight,
	 * and these add to the reported width and height.
	 */
	public int offsetLeft = 0;
	public int offsetRight = 0;
	public int offsetTop = 0;
	public int offsetBottom = 0;
	/**
	 * Set by setColor; setupCombiner maps 0 to 3 to a texture environment colour and leaves the
	 * colour unchanged for any other value.
	 */
	public int lightMode = 0;

	/**
	 * Stretches the whole sprite, insets included, into the width by height box, so filtering is
	 * linear. The tint is a packed ARGB int: the shifts and byte casts pick red from bits 16 to
	 * 23, green 8 to 15, blue 0 to 7 and alpha 24 to 31.
	 */
	@Override
	public void drawSub(int x, int y, int width, int height, int combineMode, int color, int blendMode) {
		opengl opengl = context.gl;
		texture.setLinearFiltering(true);
		context.setup2d();
		context.setBlendMode(blendMode);
		opengl.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		if (hasOffsets) {
			// The insets scale with the box: sourceWidth 16 with left and right insets 2 gives a
			// full width of 20, so width 40 gives scaleX 2, the image starts at x + 4 and spans 32
			// pixels.
			float scaleX = width / (float) getDrawWidth();
			float scaleY = height / (float) getDrawHeight();
			float x0 = (float) x + offsetLeft * scaleX;
			float y0 = (float) y + offsetTop * scaleY;
			float x1 = x0 + texture.sourceWidth * scaleX;
			float y1 = y0 + texture.sourceHeight * scaleY;
			if (overlayTexture == null) {
				context.bindTexture(texture);
				context.setCombineMode(combineMode);
				opengl.glBegin(7);
				// The vertex at the top (y0) takes V = maxV and the bottom takes 0, so rows run
				// bottom-up in the texture; every draw here keeps that pairing.
				opengl.glTexCoord2f(0.0F, texture.maxV);
				opengl.glVertex2f(x0, y0);
				opengl.glTexCoord2f(0.0F, 0.0F);
				opengl.glVertex2f(x0, y1);
				opengl.glTexCoord2f(texture.maxU, 0.0F);
				opengl.glVertex2f(x1, y1);
				opengl.glTexCoord2f(texture.maxU, texture.maxV);
				opengl.glVertex2f(x1, y0);
				opengl.glEnd();
			} else {
				// setupCombiner binds both textures and sets the combine state itself, so
				// bindTexture and setCombineMode are not called on this path.
				setupCombiner(combineMode);
				overlayTexture.setLinearFiltering(true);
				opengl.glBegin(7);
				// Each vertex gets the same coordinates on both texture units, so the overlay
				// lines up pixel for pixel with the sprite.
				opengl.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				opengl.glTexCoord2f(0.0F, texture.maxV);
				opengl.glVertex2f(x0, y0);
				opengl.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				opengl.glTexCoord2f(0.0F, 0.0F);
				opengl.glVertex2f(x0, y1);
				opengl.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				opengl.glTexCoord2f(texture.maxU, 0.0F);
				opengl.glVertex2f(x1, y1);
				opengl.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				opengl.glTexCoord2f(texture.maxU, texture.maxV);
				opengl.glVertex2f(x1, y0);
				opengl.glEnd();
				// Must follow glEnd; otherwise the two-texture combiner state would carry into the
				// next draw on this context.
				resetCombiner();
			}
		} else if (overlayTexture == null) {
			context.bindTexture(texture);
			context.setCombineMode(combineMode);
			opengl.glBegin(7);
			opengl.glTexCoord2f(0.0F, texture.maxV);
			opengl.glVertex2i(x, y);
			opengl.glTexCoord2f(0.0F, 0.0F);
			opengl.glVertex2i(x, y + height);
			opengl.glTexCoord2f(texture.maxU, 0.0F);
			opengl.glVertex2i(x + width, y + height);
			opengl.glTexCoord2f(texture.maxU, texture.maxV);
			opengl.glVertex2i(x + width, y);
			opengl.glEnd();
		} else {
			setupCombiner(combineMode);
			overlayTexture.setLinearFiltering(true);
			opengl.glBegin(7);
			opengl.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			opengl.glTexCoord2f(0.0F, texture.maxV);
			opengl.glVertex2i(x, y);
			opengl.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			opengl.glTexCoord2f(0.0F, 0.0F);
			opengl.glVertex2i(x, y + height);
			opengl.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			opengl.glTexCoord2f(texture.maxU, 0.0F);
			opengl.glVertex2i(x + width, y + height);
			opengl.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			opengl.glTexCoord2f(texture.maxU, texture.maxV);
			opengl.glVertex2i(x + width, y);
			opengl.glEnd();
			resetCombiner();
		}
	}

	/**
	 * Draws the sprite on a parallelogram: (x0,y0) is where the image's top-left lands, (x1,y1)
	 * the end of its top edge and (x2,y2) the end of its left edge, all given for the full size
	 * with insets.
	 */
	@Override
	public void fillQuadColor(float x0, float y0, float x1, float y1, float x2, float y2, int combineMode, int color, int blendMode) {
		if (hasOffsets) {
			float drawWidth = getDrawWidth();
			float drawHeight = getDrawHeight();
			// Per-pixel steps along the top and left edges, in full-size pixels, so each inset can
			// be moved in along its edge.
			float stepXx = (x1 - x0) / drawWidth;
			float stepXy = (y1 - y0) / drawWidth;
			float stepYx = (x2 - x0) / drawHeight;
			float stepYy = (y2 - y0) / drawHeight;
			float topX = stepYx * offsetTop;
			float topY = stepYy * offsetTop;
			float leftX = stepXx * offsetLeft;
			float leftY = stepXy * offsetLeft;
			float rightX = -stepXx * offsetRight;
			float rightY = -stepXy * offsetRight;
			float bottomX = -stepYx * offsetBottom;
			float bottomY = -stepYy * offsetBottom;
			// Each corner moves inward along both edges: with x0 0, x1 20, full width 20, left
			// inset 2 and right inset 3, stepXx is 1, so x0 becomes 2 and x1 becomes 17.
			x0 = x0 + leftX + topX;
			y0 = y0 + leftY + topY;
			x1 = x1 + rightX + topX;
			y1 = y1 + rightY + topY;
			x2 = x2 + leftX + bottomX;
			y2 = y2 + leftY + bottomY;
		}
		// The fourth corner completes the parallelogram: it is x2 plus the top edge vector, since
		// y1 + (y2 - y0) equals y2 + (y1 - y0).
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		opengl opengl = context.gl;
		texture.setLinearFiltering(true);
		context.setup2d();
		context.bindTexture(texture);
		context.setBlendMode(blendMode);
		context.setCombineMode(combineMode);
		opengl.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		// Vertices go top-left, bottom-left, bottom-right, top-right, matching the texture
		// coordinates used in drawSub.
		opengl.glBegin(7);
		opengl.glTexCoord2f(0.0F, texture.maxV);
		opengl.glVertex2f(x0, y0);
		opengl.glTexCoord2f(0.0F, 0.0F);
		opengl.glVertex2f(x2, y2);
		opengl.glTexCoord2f(texture.maxU, 0.0F);
		opengl.glVertex2f(x3, y3);
		opengl.glTexCoord2f(texture.maxU, texture.maxV);
		opengl.glVertex2f(x1, y1);
		opengl.glEnd();
	}

	/**
	 * Sets up a dot3 combine of the overlay texture on unit 0, with the sprite texture on unit 1.
	 */
	public void setupCombiner(int combineMode) {
		// Calls configure whichever unit is active, so setActiveTextureUnit must precede each
		// group; unit 0 is left active for the draw that follows.
		context.setActiveTextureUnit(1);
		context.bindTexture(texture);
		context.setCombineFunctions(context.getCombineFunction(combineMode), 7681);
		context.setRgbSource(1, 34167, 768);
		context.setAlphaSource(0, 34168, 770);
		context.setActiveTextureUnit(0);
		context.bindTexture(overlayTexture);
		context.setCombineFunctions(34479, 7681);
		context.setRgbSource(1, 34166, 768);
		// Modes 0 to 2 put 1.0 in one colour channel and 0.5 in the other two; mode 3 uses one
		// value for all three.
		if (lightMode == 0)
			context.setTextureEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
		else if (lightMode == 1)
			context.setTextureEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
		else if (lightMode == 2)
			context.setTextureEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
		else if (lightMode == 3)
			context.setTextureEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
	}

	/**
	 * Draws the sprite at natural size, shifted by the left and top insets, with its colour
	 * modulated by a mask texture on unit 1; maskX and maskY give the screen position of the
	 * mask's origin. Filtering is nearest because pixels map one to one.
	 */
	@Override
	public void drawZoomed(int x, int y, ZoomState blendMask, int maskX, int maskY) {
		GlBlendMask mask = (GlBlendMask) blendMask;
		ScaledTexture2D maskTexture = mask.texture;
		texture.setLinearFiltering(false);
		context.setup2d();
		context.bindTexture(texture);
		context.setCombineMode(0);
		context.setActiveTextureUnit(1);
		context.bindTexture(maskTexture);
		context.setCombineFunctions(7681, 8448);
		context.setRgbSource(0, 34168, 768);
		context.setBlendMode(1);
		x += offsetLeft;
		y += offsetTop;
		int right = x + texture.sourceWidth;
		int bottom = y + texture.sourceHeight;
		// uScale and vScale turn screen pixels into mask texture units: a mask sourceWidth of 64
		// with maxU 0.5 gives uScale 1/128, so x 74 with maskX 10 gives u0 0.5.
		float uScale = maskTexture.maxU / maskTexture.sourceWidth;
		float vScale = maskTexture.maxV / maskTexture.sourceHeight;
		float u0 = (x - maskX) * uScale;
		float u1 = (right - maskX) * uScale;
		// V is measured down from maxV, matching the sprite's own top-at-maxV layout.
		float v0 = maskTexture.maxV - (y - maskY) * vScale;
		float v1 = maskTexture.maxV - (bottom - maskY) * vScale;
		opengl opengl = context.gl;
		opengl.glBegin(7);
		// A white vertex colour leaves the sprite untinted, so only the mask changes it.
		opengl.glColor3f(1.0F, 1.0F, 1.0F);
		opengl.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		opengl.glMultiTexCoord2f(33985, u0, v0);
		opengl.glVertex2i(x, y);
		opengl.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		opengl.glMultiTexCoord2f(33985, u0, v1);
		opengl.glVertex2i(x, y + texture.sourceHeight);
		opengl.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		opengl.glMultiTexCoord2f(33985, u1, v1);
		opengl.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
		opengl.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		opengl.glMultiTexCoord2f(33985, u1, v0);
		opengl.glVertex2i(x + texture.sourceWidth, y);
		opengl.glEnd();
		// Unit 1 is still active here, so these calls undo its mask setup before unit 0 is made
		// active again; reordering them would change unit 0 instead.
		context.setRgbSource(0, 5890, 768);
		context.setCombineMode(1);
		context.bindTexture(null);
		context.setActiveTextureUnit(0);
	}

	/**
	 * Draws at natural size with no scaling, so filtering is nearest; the right and bottom insets
	 * only add blank space and never move the image.
	 */
	@Override
	public void drawImage(int x, int y, int combineMode, int color, int blendMode) {
		opengl opengl = context.gl;
		texture.setLinearFiltering(false);
		context.setup2d();
		context.setBlendMode(blendMode);
		opengl.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		x += offsetLeft;
		y += offsetTop;
		if (overlayTexture == null) {
			context.bindTexture(texture);
			context.setCombineMode(combineMode);
			opengl.glBegin(7);
			opengl.glTexCoord2f(0.0F, texture.maxV);
			opengl.glVertex2i(x, y);
			opengl.glTexCoord2f(0.0F, 0.0F);
			opengl.glVertex2i(x, y + texture.sourceHeight);
			opengl.glTexCoord2f(texture.maxU, 0.0F);
			opengl.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			opengl.glTexCoord2f(texture.maxU, texture.maxV);
			opengl.glVertex2i(x + texture.sourceWidth, y);
			opengl.glEnd();
		} else {
			setupCombiner(combineMode);
			// Set after setupCombiner so the overlay's filtering matches the sprite's nearest
			// filtering on this path.
			overlayTexture.setLinearFiltering(false);
			opengl.glBegin(7);
			opengl.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			opengl.glTexCoord2f(0.0F, texture.maxV);
			opengl.glVertex2i(x, y);
			opengl.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			opengl.glTexCoord2f(0.0F, 0.0F);
			opengl.glVertex2i(x, y + texture.sourceHeight);
			opengl.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			opengl.glTexCoord2f(texture.maxU, 0.0F);
			opengl.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			opengl.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			opengl.glTexCoord2f(texture.maxU, texture.maxV);
			opengl.glVertex2i(x + texture.sourceWidth, y);
			opengl.glEnd();
			resetCombiner();
		}
	}

	/**
	 * Combines fillQuadColor's parallelogram corners with drawZoomed's mask; each corner's mask
	 * coordinate comes from its own screen position, so the mask stays fixed on screen however the
	 * sprite is rotated or scaled. There is no tint or blend argument: colour is white and blend
	 * mode 1.
	 */
	@Override
	public void fillZoomed(float x0, float y0, float x1, float y1, float x2, float y2, ZoomState blendMask, int maskX, int maskY) {
		GlBlendMask mask = (GlBlendMask) blendMask;
		ScaledTexture2D maskTexture = mask.texture;
		if (hasOffsets) {
			float drawWidth = getDrawWidth();
			float drawHeight = getDrawHeight();
			float stepXx = (x1 - x0) / drawWidth;
			float stepXy = (y1 - y0) / drawWidth;
			float stepYx = (x2 - x0) / drawHeight;
			float stepYy = (y2 - y0) / drawHeight;
			float topX = stepYx * offsetTop;
			float topY = stepYy * offsetTop;
			float leftX = stepXx * offsetLeft;
			float leftY = stepXy * offsetLeft;
			float rightX = -stepXx * offsetRight;
			float rightY = -stepXy * offsetRight;
			float bottomX = -stepYx * offsetBottom;
			float bottomY = -stepYy * offsetBottom;
			x0 = x0 + leftX + topX;
			y0 = y0 + leftY + topY;
			x1 = x1 + rightX + topX;
			y1 = y1 + rightY + topY;
			x2 = x2 + leftX + bottomX;
			y2 = y2 + leftY + bottomY;
		}
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		opengl opengl = context.gl;
		texture.setLinearFiltering(true);
		context.setup2d();
		context.bindTexture(texture);
		context.setCombineMode(0);
		context.setActiveTextureUnit(1);
		context.bindTexture(maskTexture);
		context.setCombineFunctions(7681, 8448);
		context.setRgbSource(0, 34168, 768);
		context.setBlendMode(1);
		float uScale = maskTexture.maxU / maskTexture.sourceWidth;
		float vScale = maskTexture.maxV / maskTexture.sourceHeight;
		opengl.glBegin(7);
		opengl.glColor3f(1.0F, 1.0F, 1.0F);
		opengl.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		opengl.glMultiTexCoord2f(33985, uScale * (x0 - maskX), maskTexture.maxV - vScale * (y0 - maskY));
		opengl.glVertex2f(x0, y0);
		opengl.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		opengl.glMultiTexCoord2f(33985, uScale * (x2 - maskX), maskTexture.maxV - vScale * (y2 - maskY));
		opengl.glVertex2f(x2, y2);
		opengl.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		opengl.glMultiTexCoord2f(33985, uScale * (x3 - maskX), maskTexture.maxV - vScale * (y3 - maskY));
		opengl.glVertex2f(x3, y3);
		opengl.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		opengl.glMultiTexCoord2f(33985, uScale * (x1 - maskX), maskTexture.maxV - vScale * (y1 - maskY));
		opengl.glVertex2f(x1, y1);
		opengl.glEnd();
		context.setRgbSource(0, 5890, 768);
		context.setCombineMode(1);
		context.bindTexture(null);
		context.setActiveTextureUnit(0);
	}

	/**
	 * Refills the existing texture from the framebuffer; the insets and hasOffsets are left as
	 * they were.
	 */
	@Override
	public void setClipInsets(int x, int y, int width, int height, int offsetX, int offsetY) {
		texture.copyFromFramebuffer(offsetX, offsetY, width, height, x, y);
	}

	/**
	 * The image size alone; getHeight adds the insets.
	 */
	@Override
	public int getInnerHeight() {
		return texture.sourceHeight;
	}

	/**
	 * Tiles the sprite over the box from (x,y) with nearest filtering, sending every tile in one
	 * glBegin/glEnd batch.
	 */
	@Override
	public void fillRegion(int x, int y, int width, int height, int combineMode, int color, int blendMode) {
		opengl opengl = context.gl;
		int right = x + width;
		int bottom = y + height;
		texture.setLinearFiltering(false);
		context.setup2d();
		context.bindTexture(texture);
		context.setBlendMode(blendMode);
		context.setCombineMode(combineMode);
		opengl.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		// The single stretched quad below depends on texture wrapping, so it is used only for a
		// repeatable texture with no insets.
		if (!texture.repeatable || hasOffsets) {
			// Tile by hand with one quad per copy, clipping the last row and column.
			opengl.glPushMatrix();
			// The matrix has to be set before glBegin, as it cannot change inside a vertex batch;
			// push and pop keep the shift from reaching later draws.
			opengl.glTranslatef(offsetLeft, offsetTop, 0.0F);
			// Tiles are sourceWidth wide but advance by the full width, so insets leave gaps of
			// left plus right inset between copies.
			int stepX = getDrawWidth();
			int stepY = getDrawHeight();
			int tileBottom = y + texture.sourceHeight;
			opengl.glBegin(7);
			int tileTop = y;
			// Full rows are drawn while a whole tile still fits above bottom; tileTop trails
			// tileBottom by one step.
			for (; tileBottom <= bottom; tileBottom += stepY) {
				int tileRight = x + texture.sourceWidth;
				int tileLeft = x;
				while (tileRight <= right) {
					opengl.glTexCoord2f(0.0F, texture.maxV);
					opengl.glVertex2i(tileLeft, tileTop);
					opengl.glTexCoord2f(0.0F, 0.0F);
					opengl.glVertex2i(tileLeft, tileBottom);
					opengl.glTexCoord2f(texture.maxU, 0.0F);
					opengl.glVertex2i(tileRight, tileBottom);
					opengl.glTexCoord2f(texture.maxU, texture.maxV);
					opengl.glVertex2i(tileRight, tileTop);
					tileRight += stepX;
					tileLeft += stepX;
				}
				// Partial column: x 0, width 40, sourceWidth 16 and no insets give tiles at 0 and
				// 16, then tileLeft 32 leaves 8 pixels, so partialU is maxU * 8 / 16, half the
				// image.
				if (tileLeft < right) {
					float partialU = texture.maxU * (right - tileLeft) / texture.sourceWidth;
					opengl.glTexCoord2f(0.0F, texture.maxV);
					opengl.glVertex2i(tileLeft, tileTop);
					opengl.glTexCoord2f(0.0F, 0.0F);
					opengl.glVertex2i(tileLeft, tileBottom);
					opengl.glTexCoord2f(partialU, 0.0F);
					opengl.glVertex2i(right, tileBottom);
					opengl.glTexCoord2f(partialU, texture.maxV);
					opengl.glVertex2i(right, tileTop);
				}
				tileTop += stepY;
			}
			// Leftover strip at the bottom: sourceHeight 16 with 4 pixels left gives partialV =
			// maxV * 12 / 16, so V runs from maxV down to three quarters of it and the strip shows
			// the image's top quarter.
			if (tileTop < bottom) {
				float partialV = texture.maxV * (texture.sourceHeight - (bottom - tileTop)) / texture.sourceHeight;
				int tileRight = x + texture.sourceWidth;
				int tileLeft = x;
				while (tileRight <= right) {
					opengl.glTexCoord2f(0.0F, texture.maxV);
					opengl.glVertex2i(tileLeft, tileTop);
					opengl.glTexCoord2f(0.0F, partialV);
					opengl.glVertex2i(tileLeft, bottom);
					opengl.glTexCoord2f(texture.maxU, partialV);
					opengl.glVertex2i(tileRight, bottom);
					opengl.glTexCoord2f(texture.maxU, texture.maxV);
					opengl.glVertex2i(tileRight, tileTop);
					tileRight += stepX;
					tileLeft += stepX;
				}
				// The corner piece is cut both ways; a box smaller than one tile draws only this
				// piece, and a zero width or height draws nothing at all.
				if (tileLeft < right) {
					float partialU = texture.maxU * (right - tileLeft) / texture.sourceWidth;
					opengl.glTexCoord2f(0.0F, texture.maxV);
					opengl.glVertex2i(tileLeft, tileTop);
					opengl.glTexCoord2f(0.0F, partialV);
					opengl.glVertex2i(tileLeft, bottom);
					opengl.glTexCoord2f(partialU, partialV);
					opengl.glVertex2i(right, bottom);
					opengl.glTexCoord2f(partialU, texture.maxV);
					opengl.glVertex2i(right, tileTop);
				}
			}
			opengl.glEnd();
			opengl.glPopMatrix();
		} else {
			// Coordinates past maxU and maxV rely on texture wrapping: width 40 with sourceWidth
			// 16 gives u = maxU * 2.5. As in the tiles above, the image's top (maxV) is at the
			// top, so a partial copy is cut at the bottom.
			float v = texture.maxV * height / texture.sourceHeight;
			float u = texture.maxU * width / texture.sourceWidth;
			opengl.glBegin(7);
			opengl.glTexCoord2f(0.0F, texture.maxV);
			opengl.glVertex2i(x, y);
			opengl.glTexCoord2f(0.0F, texture.maxV - v);
			opengl.glVertex2i(x, bottom);
			opengl.glTexCoord2f(u, texture.maxV - v);
			opengl.glVertex2i(right, bottom);
			opengl.glTexCoord2f(u, texture.maxV);
			opengl.glVertex2i(right, y);
			opengl.glEnd();
		}
	}

	/**
	 * Full size, insets included; getDrawHeight and the scaled draws use this value.
	 */
	@Override
	public int getHeight() {
		return texture.sourceHeight + offsetTop + offsetBottom;
	}

	@Override
	public int getWidth() {
		return texture.sourceWidth + offsetLeft + offsetRight;
	}

	/**
	 * Keeps hasOffsets in step so draw paths can skip the inset math when all four are zero.
	 */
	@Override
	public void setInsets(int left, int top, int right, int bottom) {
		offsetLeft = left;
		offsetTop = top;
		offsetRight = right;
		offsetBottom = bottom;
		hasOffsets = offsetLeft != 0 || offsetTop != 0 || offsetRight != 0 || offsetBottom != 0;
	}

	/**
	 * Captures a framebuffer region at (x, y), the size of the texture, as the overlay and stores
	 * mode as lightMode; any previous overlay is replaced.
	 */
	@Override
	public void setColor(int x, int y, int mode) {
		opengl opengl = context.gl;
		// Scale colours by a half and bias them while the overlay is captured.
		opengl.glPixelTransferf(3348, 0.5F);
		opengl.glPixelTransferf(3349, 0.499F);
		opengl.glPixelTransferf(3352, 0.5F);
		opengl.glPixelTransferf(3353, 0.499F);
		opengl.glPixelTransferf(3354, 0.5F);
		opengl.glPixelTransferf(3355, 0.499F);
		overlayTexture = ScaledTexture2D.createFromFramebuffer(x, context, texture.sourceWidth, y, texture.sourceHeight, (byte) -122);
		lightMode = mode;
		// Restores a scale of one and zero bias so later pixel transfers on this context are
		// unaffected.
		opengl.glPixelTransferf(3348, 1.0F);
		opengl.glPixelTransferf(3349, 0.0F);
		opengl.glPixelTransferf(3352, 1.0F);
		opengl.glPixelTransferf(3353, 0.0F);
		opengl.glPixelTransferf(3354, 1.0F);
		opengl.glPixelTransferf(3355, 0.0F);
	}

	@Override
	public int getInnerWidth() {
		return texture.sourceWidth;
	}

	/**
	 * Undoes setupCombiner after a two-texture draw: unit 1 loses its binding, both units get
	 * their sources back, and unit 0 is left active.
	 */
	public void resetCombiner() {
		context.setActiveTextureUnit(1);
		context.bindTexture(null);
		context.setCombineFunctions(8448, 8448);
		context.setRgbSource(1, 34168, 768);
		context.setAlphaSource(0, 5890, 770);
		context.setActiveTextureUnit(0);
		context.setRgbSource(1, 34168, 768);
	}

	/**
	 * Captures a width by height framebuffer region at (x, y) as the texture; the call interleaves
	 * position and size arguments.
	 */
	public GlSprite(OpenGlRenderer toolkit, int x, int y, int width, int height) {
		context = toolkit;
		texture = ScaledTexture2D.createFromFramebuffer(x, toolkit, width, y, height, (byte) -95);
	}

	public GlSprite(OpenGlRenderer toolkit, int width, int height, int[] pixels, int pixelOffset, int scanWidth) {
		context = toolkit;
		// The texture takes its rows packed, width pixels each; rows at an offset or a wider scan are
		// packed first.
		if (pixelOffset != 0 || scanWidth != width) {
			// With width 20, scanWidth 100 and pixelOffset 5, row r is copied from index 5 + 100r;
			// pixels must hold at least pixelOffset + (height - 1) * scanWidth + width entries or
			// arraycopy throws.
			int[] rows = new int[width * height];
			for (int row = 0; row < height; row++) {
				System.arraycopy(pixels, pixelOffset + row * scanWidth, rows, row * width, width);
			}
			pixels = rows;
		}
		// When no repacking is needed the caller's array is passed on as it is.
		texture = ScaledTexture2D.createFromInts(height, toolkit, width, (byte) -122, pixels, false);
	}

	/** The full size, offsets included, as the draws above name it. */
	public int getDrawWidth() {
		return getWidth();
	}

	/**
	 * Full height including insets, matching getDrawWidth.
	 */
	public int getDrawHeight() {
		return getHeight();
	}
}
