/*
 * Holds a one-dimensional OpenGL texture built from a byte array, with a choice of repeat or
 * clamp-to-edge wrapping. The constructor binds, uploads level 0 as unsigned bytes and turns on
 * linear filtering.
 */
import jaggl.opengl;

import java.nio.ByteBuffer;

public class Texture1D extends Texture {
	public int size;

	public void setWrap(byte val, boolean repeat) {
		opengl gl = toolkit.gl;
		toolkit.bindTexture(this);

		// 10242 is the S wrap parameter: 10497 repeats, 33071 clamps to the edge.
		gl.glTexParameteri(glTarget, 10242, !repeat ? 33071 : 10497);

		// Any value at or below -86 leads to one extra call that sets clamping; 60 does not
		// recurse again.
		if (val <= -1 - 85) {
			setWrap((byte) 60, false);
		}
	}

	@Override
	public void tick() {

	}

	public Texture1D(OpenGlRenderer context, int arb, int size, byte[] data, int colorMode) {
		super(context, 3552, arb, size, false);
		this.size = size;

		opengl gl = context.gl;
		toolkit.bindTexture(this);
		// byte rows are uploaded unaligned, then the default alignment is restored
		gl.glPixelStorei(3317, 1);

		gl.glTexImage1D(glTarget, 0, internalFormat, size, 0, colorMode, 5121, ByteBuffer.wrap(data));
		gl.glPixelStorei(3317, 4);
		setLinearFiltering(true);
	}

}
