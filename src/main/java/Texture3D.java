/*
 * A three-dimensional texture filled from byte data in one upload, with linear, unmipmapped
 * filtering; tick detaches it from its framebuffer attachment.
 */
import jaggl.opengl;

import java.nio.ByteBuffer;

public class Texture3D extends Texture {

	public int width;
	public int height;
	public int depth;
	public int framebufferAttachment;

	@Override
	public void tick() {
		context.gl.glFramebufferTexture3DEXT(36160, framebufferAttachment, glTarget, 0, 0, 0);
		// -1 marks the texture as unattached.
		framebufferAttachment = -1;
	}

	public Texture3D(OpenGlRenderer context, int internalFormat, int width, int height, int depth, byte[] data, int componentCount) {
		super(context, 32879, internalFormat, width * height * depth, false);
		framebufferAttachment = -1;
		this.width = width;
		this.height = height;
		this.depth = depth;
		opengl gl = context.gl;
		this.context.bindTexture(this);
		gl.glTexImage3D(glTarget, 0, this.internalFormat, this.width, this.height, this.depth, 0, componentCount, 5121, ByteBuffer.wrap(data));
		// The field starts false, so this call applies the non-mipmap linear filter values.
		setLinearFiltering(true);
	}

}
