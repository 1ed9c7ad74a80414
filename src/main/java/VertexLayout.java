/**
 * Stores a type, size and offset with an owning renderer and a chunk source. Every notify call
 * registers that source with the owner before passing this layout to it, and adding and removing
 * happen only for certain codes.
 */
public class VertexLayout {
	public OpenGlRenderer owner;
	public byte size;
	public byte offset;
	public short type;
	public ChunkSource listener;

	public void notifyCreated(int code) {
		owner.register(listener);
		if (code == -31221)
			listener.addListener(this);
	}

	public void notifyDestroyed(int code) {
		owner.register(listener);
		if (code != 21953)
			notifyUpdated(-120);
		listener.subscribe(this);
	}

	public void notifyUpdated(int code) {
		owner.register(listener);
		if (code < 51)
			type = -126;
		listener.unsubscribe(this);
	}

	public void notifyChanged(byte code) {
		owner.register(listener);
		if (code >= 83)
			listener.removeListener(this);
	}

	public VertexLayout(OpenGlRenderer owner, ChunkSource listener, int shortValue, int typeA, int typeB) {
		// Narrowing casts wrap, so 200 becomes -56.
		this.offset = (byte) typeB;
		this.size = (byte) typeA;
		this.listener = listener;
		this.type = (short) shortValue;
		this.owner = owner;
	}
}
