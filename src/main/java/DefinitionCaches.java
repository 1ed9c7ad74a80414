/**
 * Caches of decoded definitions.
 */
public class DefinitionCaches {
	/**
	 * Decoded records (DefinitionCache.getCachedDefinition), held as nodes.
	 */
	public static ActorList recordCache = new ActorList(64);
	/**
	 * Decoded particle definitions (config group 35, ColorTween.loadDefinition).
	 */
	public static BitReverser configCache = new BitReverser(64);
	/**
	 * Decoded config group 31 definitions (Entity.loadDefinition).
	 */
	public static BitReverser definitionCache = new BitReverser(64);

}
