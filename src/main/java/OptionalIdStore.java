/**
 * Per loaded map region the group id of its optional keyed file, -1 when missing; null when unused.
 */
public class OptionalIdStore {
	public static int[] optionalIds;
}
