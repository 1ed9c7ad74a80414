/**
 * A GL framebuffer object the toolkit draws into instead of the window (id 0 is the window
 * itself). Textures are attached to its colour points; its size is that of what is attached.
 */
public class FrameBuffer {
	public static int[] names = new int[1];
	public OpenGlRenderer renderer;
	public int id;
	public int width;
	public int height;
	public Tickable[] attachments = new Tickable[4];

	public FrameBuffer(OpenGlRenderer renderer) {
		this.renderer = renderer;
		renderer.gl.glGenFramebuffersEXT(1, names, 0);
		id = names[0];
	}

	public FrameBuffer(OpenGlRenderer renderer, int id) {
		this.renderer = renderer;
		this.id = id;
	}

	/** Attaches one face (face is its GL target) of the cube map to colour point index; the framebuffer must be bound. */
	public void attach(int index, TextureCube texture, int face) {
		detach(index);
		// 36064 is GL_COLOR_ATTACHMENT0
		texture.attachFace(36064 + index, 0, face);
		attachments[index] = texture;
		width = texture.size;
		height = texture.size;
	}

	public void detach(int index) {
		if (attachments[index] != null) {
			attachments[index].tick();
			attachments[index] = null;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void finalize() throws Throwable {
		if (id > 0) {
			names[0] = id;
			renderer.gl.glDeleteFramebuffersEXT(1, names, 0);
			id = 0;
		}
		super.finalize();
	}
}
