import jaggl.opengl;

/**
 * Owns a cube texture of a fixed size that is used as a render target. blend fills each of its six
 * faces. For each face it copies the matching face of base and overlay into two 2D scratch
 * textures held on the toolkit. It then draws one quad that mixes them on two texture units, with
 * factor as the weight. Afterwards the saved viewport and GL state are restored and the cube is
 * updated.
 */
public class RenderedCubeMap extends CubeMapSource {

	public TextureCube cubeMap;

	public OpenGlRenderer toolkit;

	public static int[] viewport = new int[4];

	public void blend(TextureCube overlay, TextureCube base, float factor, byte check) {
		opengl gl = toolkit.gl;
		FrameBuffer frameBuffer = toolkit.frameBuffer;

		// Scratch textures are rebuilt only when their size differs from the source face size; ~a
		// != ~b is the same test as a != b.
		if (base.size != toolkit.baseScratch.textureWidth
				|| ~base.size != ~toolkit.baseScratch.textureHeight) {
			toolkit.baseScratch = new Texture2D(
					toolkit, 3553, 6408, base.size,
					base.size);
		}
		if (toolkit.overlayScratch.textureWidth != overlay.size
				|| ~toolkit.overlayScratch.textureHeight != ~overlay.size) {
			toolkit.overlayScratch = new Texture2D(
					toolkit, 3553, 6408, overlay.size, overlay.size);
		}
		// The current viewport is saved in the static array and restored at the end.
		toolkit.getViewport(viewport);
		toolkit.flush();
		toolkit.bindFrameBuffer(frameBuffer);
		toolkit.resetDrawState();
		gl.glMatrixMode(5889);
		gl.glLoadIdentity();
		// A unit-square projection, so quad corners (0,0) to (1,1) cover the whole viewport.
		gl.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
		gl.glMatrixMode(5888);
		gl.glLoadIdentity();
		gl.glPushAttrib(2048);
		// The viewport matches one cube face, so the quad fills that face exactly.
		gl.glViewport(0, 0, cubeMap.size,
				cubeMap.size);
		toolkit.setDepthTest(false);
		toolkit.setDepthWrite(false);
		toolkit.setFog(false);
		if (check == -104) {
			toolkit.setAlphaTest(false);
			toolkit.setBlendMode(-2);
			toolkit.setTextureUnit(1);
			// factor is passed as the alpha of the environment colour on unit 1.
			toolkit.setTextureEnvColor(0.0F, 0.0F, 0.0F, factor);
			toolkit.setTextureCombine(34165, 34165);
			toolkit.setTextureUnit(0);
			toolkit.setCombineMode(0);
			for (int i = 0; i < 6; i++) {
				// cube map face targets start at 34069
				int faceTarget = i + 34069;
				// A face is read by attaching it to the framebuffer and copying it into a scratch
				// texture; the cube face itself is then attached as the draw target.
				frameBuffer.attach(0, base, faceTarget);
				toolkit.baseScratch.copyFromFramebuffer(0, 0, base.size,
						base.size, 0, 0);
				frameBuffer.attach(0, overlay, faceTarget);
				toolkit.overlayScratch.copyFromFramebuffer(0, 0, overlay.size,
						overlay.size, 0, 0);
				frameBuffer.attach(0, cubeMap, faceTarget);
				toolkit.setTextureUnit(1);
				toolkit.bindTexture(toolkit.overlayScratch);
				toolkit.setTextureUnit(0);
				toolkit.bindTexture(toolkit.baseScratch);
				gl.glBegin(7);
				gl.glTexCoord2f(0.0F, 0.0F);
				gl.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				gl.glVertex2f(0.0F, 0.0F);
				gl.glTexCoord2f(1.0F, 0.0F);
				gl.glMultiTexCoord2f(33985, 1.0F, 0.0F);
				gl.glVertex2f(1.0F, 0.0F);
				gl.glTexCoord2f(1.0F, 1.0F);
				gl.glMultiTexCoord2f(33985, 1.0F, 1.0F);
				gl.glVertex2f(1.0F, 1.0F);
				gl.glTexCoord2f(0.0F, 1.0F);
				gl.glMultiTexCoord2f(33985, 0.0F, 1.0F);
				gl.glVertex2f(0.0F, 1.0F);
				gl.glEnd();
				toolkit.setTextureUnit(1);
				// Both units are unbound after each face, before the next face is attached.
				toolkit.bindTexture(null);
				toolkit.setTextureUnit(0);
				toolkit.bindTexture(null);
			}
			toolkit.setTextureUnit(1);
			toolkit.setTextureCombine(8448, 8448);
			toolkit.setTextureUnit(0);
			frameBuffer.detach(0);

			gl.glPopAttrib();
			toolkit.unbindFrameBuffer(frameBuffer);
			toolkit.setViewport(viewport[0], viewport[1],
					viewport[2], viewport[3]);
			// update runs once, after all six faces have been drawn.
			cubeMap.update();
		}
	}

	public int getHeight(byte arg) {
		if (arg != 107) {
			getHeight((byte) 86);
		}
		// The viewport in blend uses this size for both axes, so it also serves as the height.
		return cubeMap.size;
	}

	public RenderedCubeMap(OpenGlRenderer toolkit, int size) {
		this.toolkit = toolkit;
		cubeMap = (new TextureCube(this.toolkit, 6408, size));
	}

	@Override
	public TextureCube getTexture(byte arg) {
		if (arg < 90) {
			viewport = null;
		}
		return cubeMap;
	}
}
