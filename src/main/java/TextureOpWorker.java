/**
 * The cache of texture images the texture operations have generated, shared between the thread
 * that generates them and the client, so it is only touched while locked.
 */
public class TextureOpWorker {
	public static BitReverser workQueue = new BitReverser(64);
}
