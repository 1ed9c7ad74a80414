/*
 * Wraps one OpenGL buffer object and tracks its size in the renderer's bufferBytes total. Each
 * constructor generates a buffer name, binds it through the subclass's bind(), and allocates
 * storage with a stream or static usage hint chosen by dynamic. upload() rebinds and then either
 * reallocates a larger store or overwrites the start of the existing one. finalize() passes the id
 * and capacity to the renderer's deleteBuffer.
 */
import jaggl.opengl;

import java.nio.ByteBuffer;

public abstract class GlBuffer {
	public OpenGlRenderer context;
    public int		bufferId;
    public int		target;
    public int		capacity;
    public boolean	dynamic;

    /**
     * One-element array that receives each generated name, which the constructors copy out at
     * once.
     */
    public static int[] bufferNames = new int[1];

    public abstract void bind();

    public GlBuffer(OpenGlRenderer context1, int target, byte[] bytes, int capacity, boolean dynamic) {
        this.context = context1;
        this.target = target;
        this.capacity = capacity;
        this.dynamic = dynamic;

        opengl gl = context.gl;

        gl.glGenBuffersARB(1, bufferNames, 0);
        this.bufferId = bufferNames[0];

        // bind() is abstract and runs before the subclass constructor body, so it may rely only on
        // context, which is assigned above.
        bind();

        // 35040 = GL_STREAM_DRAW, 35044 = GL_STATIC_DRAW
        gl.glBufferDataARB(target, this.capacity, bytes != null ? ByteBuffer.wrap(bytes, 0, this.capacity) : null, dynamic ? 35040 : 35044);
        this.context.bufferBytes += this.capacity;
    }

    @Override
    public void finalize() throws Throwable {
        context.deleteBuffer(bufferId, capacity);
        super.finalize();
    }

    public void upload(byte[] bytes, int inUseBytes) {
        bind();
        // Capacity only grows: with capacity 100, 150 bytes reallocate the store, add 50 to
        // bufferBytes and set capacity to 150, while 80 bytes overwrite bytes 0–79 and keep 100.
        if (inUseBytes > capacity) {
            context.gl.glBufferDataARB(target, inUseBytes, ByteBuffer.wrap(bytes, 0, inUseBytes), dynamic ? 35040 : 35044);
            int grewBy = inUseBytes - capacity;
            context.bufferBytes += grewBy;
            capacity = inUseBytes;
        } else {
            context.gl.glBufferSubDataARB(target, 0, inUseBytes, ByteBuffer.wrap(bytes, 0, inUseBytes));
        }
    }

    public int getBufferId() {
        return bufferId;
    }

	public GlBuffer(OpenGlRenderer context1, int target, ByteBuffer bb, boolean dynamic) {
		this.context = context1;
		this.target = target;
		capacity = bb.limit();
		this.dynamic = dynamic;

		opengl gl = context1.gl;

		gl.glGenBuffersARB(1, bufferNames, 0);
		bufferId = bufferNames[0];

		bind();

		gl.glBufferDataARB(target, capacity, bb, dynamic ? 35040 : 35044);
		context1.bufferBytes += capacity;
	}

}
