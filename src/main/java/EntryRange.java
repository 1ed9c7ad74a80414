/** Whether the world list is loaded (EffectFilter.decodeData; DefinitionDecoder.getEntry looks worlds up only then). */
public class EntryRange {
	public static boolean active;
}
