import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import jaggl.opengl;

/**
 * The OpenGL toolkit as CollisionMap.create (mode 1) builds it, on the jaggl stand-in, drawing a
 * frame. What is checked is what the toolkit's own code works out and sets: viewport, scissor
 * clip (GL counts rows from the bottom), blending per draw mode, vertices, texture sizes.
 */
public class OpenGlRendererTest {
	/** Notes the calls the toolkit makes on its GL context (the stand-in's comment allows this). */
	static class Recorder extends opengl {
		final List<String> calls = new ArrayList<String>();

		public void glViewport(int x, int y, int width, int height) {
			calls.add("viewport " + x + "," + y + "," + width + "," + height);
		}

		public void glScissor(int x, int y, int width, int height) {
			calls.add("scissor " + x + "," + y + "," + width + "," + height);
		}

		public void glEnable(int cap) {
			calls.add("enable " + cap);
		}

		public void glDisable(int cap) {
			calls.add("disable " + cap);
		}

		public void glBlendFunc(int source, int destination) {
			calls.add("blend " + source + "," + destination);
		}

		public void glColor4ub(byte red, byte green, byte blue, byte alpha) {
			calls.add("colour " + (red & 255) + "," + (green & 255) + "," + (blue & 255) + "," + (alpha & 255));
		}

		public void glBegin(int mode) {
			calls.add("begin " + mode);
		}

		public void glTexCoord2f(float u, float v) {
			calls.add("texel " + u + "," + v);
		}

		public void glVertex2i(int x, int y) {
			calls.add("vertex " + x + "," + y);
		}

		public void glDeleteTextures(int n, int[] names, int offset) {
			calls.add("delete texture " + names[offset]);
		}

		public void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, Buffer pixels) {
			if (pixels instanceof ByteBuffer)
				calls.add("level " + level + " first byte " + (((ByteBuffer) pixels).get(0) & 255));
			if (pixels instanceof IntBuffer)
				calls.add("ints " + Arrays.toString(((IntBuffer) pixels).array()));
		}
	}

	/** A 64 by 48 canvas; the factory gets CollisionMap.create's guard 53. */
	static OpenGlRenderer toolkit() {
		Canvas canvas = new Canvas();
		canvas.setSize(64, 48);
		return (OpenGlRenderer) AcceleratedRendererFactory.createFallback(canvas, null, 0, 0, (byte) 53, null);
	}

	static int[] clip(OpenGlRenderer toolkit) {
		return new int[] { toolkit.clipMinX, toolkit.clipMinY, toolkit.clipMaxX, toolkit.clipMaxY };
	}

	@Test
	public void aFrameIsClippedAndBlendedAsItsDrawsAsk() {
		OpenGlRenderer toolkit = toolkit();
		int[] viewport = new int[4];
		toolkit.getViewport(viewport);
		assertArrayEquals(new int[] { 0, 0, 64, 48 }, viewport);
		Recorder gl = new Recorder();
		toolkit.gl = gl;

		toolkit.beginFrame();
		// Kept inside the canvas: 10, 5 to 64, 20. GL's scissor rows count from the bottom:
		// y = 48 - 20 = 28, 54 wide, 15 high.
		toolkit.setClip(10, 5, 100, 20);
		assertArrayEquals(new int[] { 10, 5, 64, 20 }, clip(toolkit));
		assertTrue(gl.calls.contains("scissor 10,28,54,15"));

		// Mode 1 blends by the colour's alpha (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA); the quad
		// runs (x, y), (x, y + h), (x + w, y + h), (x + w, y).
		toolkit.drawPolygon(2, 3, 4, 5, 0x80ff0000, 1);
		assertTrue(gl.calls.contains("enable 3042"));
		assertTrue(gl.calls.contains("blend 770,771"));
		assertTrue(gl.calls.contains("colour 255,0,0,128"));
		int begin = gl.calls.indexOf("begin 7");
		assertEquals("vertex 2,3 vertex 2,8 vertex 6,8 vertex 6,3",
				String.join(" ", gl.calls.subList(begin + 1, begin + 5)));

		// Mode 0 is opaque: blending off and the colour's alpha forced to 255.
		gl.calls.clear();
		toolkit.drawPolygon(0, 0, 1, 1, 0x000000ff, 0);
		assertTrue(gl.calls.contains("disable 3042"));
		assertTrue(gl.calls.contains("colour 0,0,255,255"));

		// Restricted to a box wholly below the clip (40, 30 to 60, 40 against rows 5 to 20), the
		// clip is empty, and so is the scissor: nothing may reach the old clip's pixels.
		toolkit.restrictClip(40, 30, 60, 40);
		assertTrue(gl.calls.contains("scissor 0,0,0,0"));

		toolkit.endFrame();
		assertEquals(1, toolkit.getFrameCount());
	}

	@Test
	public void theSceneViewportIsPlacedFromTheBottomAndUndone() {
		OpenGlRenderer toolkit = toolkit();
		Recorder gl = new Recorder();
		toolkit.gl = gl;
		// The scene in 32 by 16 at (8, 4): its bottom edge is 48 - 4 - 16 = 28 rows up.
		toolkit.beginSceneViewport(8, 4, 32, 16);
		assertTrue(gl.calls.contains("viewport 8,28,32,16"));
		assertArrayEquals(new int[] { 8, 4, 40, 20 }, clip(toolkit));
		toolkit.endSceneViewport();
		int[] viewport = new int[4];
		toolkit.getViewport(viewport);
		assertArrayEquals(new int[] { 0, 0, 64, 48 }, viewport);
		assertArrayEquals(new int[] { 0, 0, 64, 48 }, clip(toolkit));
	}

	@Test
	public void texturesAreChargedByTheirSizeAndDeletedAtTheNextFlush() {
		OpenGlRenderer toolkit = toolkit();
		Recorder gl = new Recorder();
		toolkit.gl = gl;
		int before = toolkit.textureMemoryUsage;
		// RGBA (6408) is 4 bytes a texel: 4 x 4 x 4 = 64; a mipmap chain adds a third: 85.
		Texture2D plain = new Texture2D(toolkit, 3553, 6408, 4, 4);
		assertEquals(before + 64, toolkit.textureMemoryUsage);
		Texture2D mipmapped = new Texture2D(toolkit, 3553, 6408, 4, 4, true, new int[16], false);
		assertEquals(before + 64 + 85, toolkit.textureMemoryUsage);

		int name = plain.textureName;
		plain.releaseTexture();
		mipmapped.releaseTexture();
		assertFalse(gl.calls.contains("delete texture " + name));
		toolkit.flush();
		assertTrue(gl.calls.contains("delete texture " + name));
		assertEquals(before, toolkit.textureMemoryUsage);
	}

	@Test
	public void aSpriteTakesItsRowsFromItsOffsetAndScanWidth() {
		OpenGlRenderer toolkit = toolkit();
		Recorder gl = new Recorder();
		toolkit.gl = gl;
		// 2 x 2 pixels from offset 1 of rows 3 wide, uploaded bottom row first
		toolkit.createSprite(new int[] { 9, 1, 2, 9, 3, 4, 9 }, 1, 3, 2, 2);
		assertTrue(gl.calls.contains("ints [3, 4, 1, 2]"));
	}

	@Test
	public void aRegionFilledWithASpriteStartsWithTheSpritesTopRow() {
		OpenGlRenderer toolkit = toolkit();
		Recorder gl = new Recorder();
		toolkit.gl = gl;
		// an 8 x 8 sprite over 8 x 12: one wrapped quad, the image's top (v 1) at the top edge and
		// half a copy below, down to v -0.5
		toolkit.createSprite(new int[64], 0, 8, 8, 8).fillRegion(0, 0, 8, 12, 1, -1, 1);
		int top = gl.calls.indexOf("vertex 0,0");
		assertEquals("texel 0.0,1.0", gl.calls.get(top - 1));
		assertEquals("texel 0.0,-0.5", gl.calls.get(top + 1));
	}

	@Test
	public void theGroundKeepsItsUnderlaysColour() {
		OpenGlRenderer toolkit = toolkit();
		toolkit.gl = new Recorder();
		DebugCommands.buildPalette((byte) -95);
		// One flat tile with a plain underlay, HSL 22116 (hue 21, saturation 4, lightness 100),
		// no overlay, no texture; no ground or light flags, so the light is baked into the colours.
		PaletteTable ground = toolkit.createTerrain(1, 1, new int[2][2], null, 128, 0, 0);
		ZoomRenderer.addTile(ground, 0, 0, 22116, -1, -1);
		ground.reset();
		GlTerrain terrain = (GlTerrain) ground;
		// Lightness 100 at brightness 74 (no shade) is 100 * 74 >> 7 = 57: entry 22016 | 57, a
		// light green. Vertex 0 is corner 0, 0; a 1 by 1 ground has no normals, so it is lit by
		// the ambient 0.7 alone.
		int rgb = PaletteHolder.palette[22016 | 57];
		int lit = 0;
		for (int shift = 0; shift <= 16; shift += 8)
			lit |= (int) ((rgb >> shift & 255) * 0.7F) << shift;
		// (a) the batch gives vertex 0 that lit green, not the colour of HSL 0 (palette[2], near black)
		byte[] batch = terrain.tileFaceArray[0].colourData;
		assertEquals(Integer.toHexString(lit), Integer.toHexString((batch[0] & 255) << 16 | (batch[1] & 255) << 8 | batch[2] & 255));
		// (b) the vertex buffer's colour (bytes 12 to 14, the minimap's) is the unlit entry: the
		// underlay's second colour -1 is none, not palette[65408 | 57] (pink)
		ByteBuffer vertices = ((VertexBuffer) terrain.vertexBuffer).buffer;
		assertEquals(Integer.toHexString(rgb), Integer.toHexString((vertices.get(12) & 255) << 16 | (vertices.get(13) & 255) << 8 | vertices.get(14) & 255));
	}

	@Test
	public void theLightFlagsReachTheGround() {
		OpenGlRenderer toolkit = toolkit();
		toolkit.gl = new Recorder();
		// the scene's ground flags, then its light flags (PositionedClipGrid): 0x10 asks for the
		// ground's shadow map
		assertNotNull(((GlTerrain) toolkit.createTerrain(1, 1, new int[2][2], null, 128, 0, 0x10)).decalRenderer);
	}

	@Test
	public void aByteTexturesMipmapAveragesItsTexelsAsUnsignedBytes() {
		OpenGlRenderer toolkit = toolkit();
		Recorder gl = new Recorder();
		toolkit.gl = gl;
		// luminance (6409), 2 x 2 texels 200, 200, 100, 100: the 1 x 1 level is their mean, 150
		new Texture2D(toolkit, 3553, 6409, 2, 2, true, new byte[] { (byte) 200, (byte) 200, 100, 100 }, 6409, false);
		assertTrue(gl.calls.contains("level 1 first byte 150"));
	}
}
