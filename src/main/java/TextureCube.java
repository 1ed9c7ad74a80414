/*
 * Wraps an OpenGL cube-map texture whose six square faces are either left empty, uploaded from int
 * or byte arrays, or drawn into through a framebuffer. attachFace links one face to the
 * framebuffer and remembers the attachment point; tick unlinks it again. After drawing, update
 * rebuilds mipmaps and reports the change in memory use.
 */
import jaggl.opengl;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class TextureCube extends Texture {
	public int size;
	public int boundFace;

	@Override
	public void tick() {
		// Texture name 0 detaches whatever sits at the remembered attachment point, and -1 marks
		// none bound.
		toolkit.gl.glFramebufferTexture2DEXT(36160, boundFace, 3553, 0, 0);
		boundFace = -1;
	}

	public TextureCube(OpenGlRenderer context, int arb, int size) {
		// Six faces of size by size texels.
		super(context, 34067, arb, size * size * 6, false);
		opengl gl = toolkit.gl;

		this.size = size;

		toolkit.bindTexture(this);
		// one upload per cube face, targets follow each other from 34069
		for (int i = 0; i < 6; i++) {
			// A null pointer reserves storage for each face without content, ready to be drawn
			// into.
			gl.glTexImage2D(34069 + i, 0, internalFormat, size, size, 0, 32993, toolkit.pixelType, null);
		}
		setLinearFiltering(true);
	}

	public void attachFace(int attachment, int level, int face) {
		// The attachment is stored so tick can later detach it.
		toolkit.gl.glFramebufferTexture2DEXT(36160, attachment, face, textureName, level);
		boundFace = attachment;
	}

	public TextureCube(OpenGlRenderer context, int arb, int size, boolean linearFilter, int[][] data) {
		super(context, 34067, arb, size * size * 6, linearFilter);
		opengl gl = toolkit.gl;
		this.size = size;

		toolkit.bindTexture(this);

		// With linear filtering each face gets its full mipmap chain from the int data; otherwise
		// only level 0 is uploaded.
		if (linearFilter) {
			for (int i = 0; i < 6; i++) {
				uploadIntMipmaps(gl, 34069 + i, internalFormat, size, size, 32993, toolkit.pixelType, data[i]);
			}
		} else {
			for (int i = 0; i < 6; i++) {
				gl.glTexImage2D(34069 + i, 0, internalFormat, size, size, 0, 32993, toolkit.pixelType,
						IntBuffer.wrap(data[i]));
			}
		}
		setLinearFiltering(true);
	}

	public TextureCube(OpenGlRenderer context, int arb, int size, boolean linearFilter, byte[][] data, int colorMode) {
		super(context, 34067, arb, size * size * 6, linearFilter);
		opengl gl = toolkit.gl;
		this.size = size;

		toolkit.bindTexture(this);

		for (int i = 0; i < 6; i++) {
			gl.glTexImage2D(34069 + i, 0, internalFormat, size, size, 0, colorMode, 5121, ByteBuffer.wrap(data[i]));
		}
		setLinearFiltering(true);
	}

	/** After drawing into the faces: rebuilds the smaller mipmap levels from them. */
	public void update() {
		if (mipmapped) {
			// Size before regeneration, so updateMemoryUsage can account for the difference.
			int prior = getMemorySize();
			context.bindTexture(this);
			context.gl.glGenerateMipmapEXT(glTarget);
			updateMemoryUsage(prior);
		}
	}
}
