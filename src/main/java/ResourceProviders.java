/**
 * Makes the archive providers: the update server's master index gives each archive's
 * reference-table CRC and version, and each provider reads through the disk worker and the update
 * server's requester.
 */
public class ResourceProviders {
	public static ResourceProviders provider;
	public OnDemandRequester requester;
	public SoundSlots worker;
	public int[] checksums;
	public int[] versions;

	/** masterIndex is the update server's file 255/255: per archive its CRC and version, 4 bytes each. */
	public ResourceProviders(OnDemandRequester requester, SoundSlots worker, byte[] masterIndex) {
		this.requester = requester;
		this.worker = worker;
		Stream stream = new Stream(masterIndex);
		int count = masterIndex.length / 8;
		checksums = new int[count];
		versions = new int[count];
		for (int i = 0; i < count; i++) {
			checksums[i] = stream.readInt(0);
			versions[i] = stream.readInt(0);
		}
	}

	/** The provider of archive index, kept in store and its reference table in indexStore. */
	public OnDemandArchive createSlot(ModelRequest indexStore, int index, int guard, ModelRequest store) {
		return new OnDemandArchive(index, store, indexStore, requester, worker, checksums[index], versions[index], true);
	}
}
