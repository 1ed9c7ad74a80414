/**
 * The loaded animation frame groups (InterfaceGroup) by group id, shared by all threads.
 */
public class InterfaceStore {
	public static BitReverser cache = new BitReverser(100);
}
