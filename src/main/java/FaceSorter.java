/**
 * Orders the ground's face batches by their keys, lowest first, so they draw in key order.
 */
public class FaceSorter {
	public static void sort(int guard, TileFace[] faces, long[] keys) {
		Integer[] order = new Integer[faces.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		java.util.Arrays.sort(order, (a, b) -> Long.compare(keys[a], keys[b]));
		TileFace[] sortedFaces = new TileFace[faces.length];
		long[] sortedKeys = new long[keys.length];
		for (int i = 0; i < order.length; i++) {
			sortedFaces[i] = faces[order[i]];
			sortedKeys[i] = keys[order[i]];
		}
		System.arraycopy(sortedFaces, 0, faces, 0, faces.length);
		System.arraycopy(sortedKeys, 0, keys, 0, keys.length);
	}
}
