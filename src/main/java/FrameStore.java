/** Decoded animation frame data (frame bases and frames) by id, cleared with the other definition caches. */
public class FrameStore {
	public static ActorList cache = new ActorList(64);
}
