/*
 * Wraps one OpenGL renderbuffer: the constructor allocates its storage and records its size, bind
 * attaches it to the current framebuffer, tick detaches it from the recorded attachment, and
 * release returns the id and byte count to the renderer.
 */
import jaggl.opengl;

public class RenderBuffer implements Tickable {
	public static int[] scratch = new int[1];
	public OpenGlRenderer renderer;
	public int renderbufferId;
	public int height;
	public int format;
	public int width;
	public int boundAttachment = -1;
	public int byteSize;

	public RenderBuffer(OpenGlRenderer renderer, int format, int width, int height) {
		this.renderer = renderer;
		this.width = width;
		this.height = height;
		this.format = format;
		opengl gl = this.renderer.gl;
		gl.glGenRenderbuffersEXT(1, scratch, 0);
		renderbufferId = scratch[0];
		gl.glBindRenderbufferEXT(36161, renderbufferId);
		gl.glRenderbufferStorageEXT(36161, this.format, this.width, this.height);
		// This is the footprint reported back on release; 256 by 256 at 4 bytes per pixel gives
		// 262144.
		byteSize = this.width * this.height * this.renderer.getBytesPerPixel(this.format);
	}

	public void bind(int attachment) {
		renderer.gl.glFramebufferRenderbufferEXT(36160, attachment, 36161, renderbufferId);
		boundAttachment = attachment;
	}

	@Override
	public void tick() {
		renderer.gl.glFramebufferRenderbufferEXT(36160, boundAttachment, 36161, 0);
		// Resetting to -1 means a later tick reuses no stale attachment point.
		boundAttachment = -1;
	}

	public void release() {
		if (renderbufferId > 0) {
			renderer.releaseRenderbuffer(renderbufferId, byteSize);
			// Zeroing the id turns any second call, such as the one from finalize, into a no-op.
			renderbufferId = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		release();
		super.finalize();
	}
}
