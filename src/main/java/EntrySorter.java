/** Sorts the world list entries (EntryPool.cachedEntries) by a primary and a secondary order. */
public class EntrySorter {
	/**
	 * In-place quicksort of EntryPool.cachedEntries between low and high, both inclusive; a range
	 * of one entry or none returns at once.
	 */
	public static void sort(byte guard, int low, boolean secondaryAscending, int high, boolean primaryAscending, int secondaryType, int primaryType) {
		if (low >= high) {
			return;
		}
		DrawEntry[] entries = EntryPool.cachedEntries;
		int middle = (low + high) / 2;
		DrawEntry pivot = entries[middle];
		// The middle entry is parked at high as pivot, so the partition loop below never moves it;
		// for low 0 and high 4 that is entry 2.
		entries[middle] = entries[high];
		entries[high] = pivot;
		int store = low;
		for (int i = low; i < high; i++) {
			if (compare(entries[i], pivot, primaryType, primaryAscending, secondaryType, secondaryAscending) <= 0) {
				DrawEntry swap = entries[i];
				entries[i] = entries[store];
				entries[store++] = swap;
			}
		}
		// store is the first slot past every entry ordering at or before the pivot, so the pivot
		// lands there and keeps that slot through both recursive calls.
		entries[high] = entries[store];
		entries[store] = pivot;
		sort(guard, low, secondaryAscending, store - 1, primaryAscending, secondaryType, primaryType);
		sort(guard, store + 1, secondaryAscending, high, primaryAscending, secondaryType, primaryType);
	}

	public static int compare(DrawEntry first, DrawEntry second, int primaryType, boolean primaryAscending, int secondaryType, boolean secondaryAscending) {
		int order = SceneLoader.compareEntries(255, first, primaryType, primaryAscending, second);
		if (order != 0) {
			// The secondary order is consulted only when the primary comparison ties; each result
			// is negated when its order is not ascending.
			return primaryAscending ? order : -order;
		}
		order = SceneLoader.compareEntries(255, first, secondaryType, secondaryAscending, second);
		return secondaryAscending ? order : -order;
	}
}
