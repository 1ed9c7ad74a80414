/** Decoded NPC definitions by id, cleared with the other definition caches. */
public class NpcStore {
	public static ActorList cache = new ActorList(64);
}
