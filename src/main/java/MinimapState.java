/**
 * The provider of one cache index's data (OnDemandArchive is the one the client uses). Archive
 * asks it for the index's reference table and for the packed data of each group; the provider
 * fetches them from the disk cache or the update server, so each call may answer null while the
 * data is still on its way. The byte/int parameters named guard are the callers' dummy arguments.
 */
public abstract class MinimapState {

	/** Whether the minimap is hidden behind a black box while a key is held. */
	public static boolean visible;

	/** The minimap mode: 0 normal, 2 and 5 hide the map, 3 and above draw it unrotated. */
	public static int defaultOffset;

	/** The archive the minimap sprites are read from. */
	public static Archive store;

	/** Yaw added to the orbit camera yaw when the minimap is drawn. */
	public static int yawOffset;

	/**
	 * The index's reference table, or null while it is still loading. Only the argument 255 asks
	 * for it for real.
	 */
	public abstract ActorPathing loadIndexData(int arg);

	/** How far the given group has come in, in percent (0 when it is not being fetched). */
	public abstract int getFileSize(int group, byte guard);

	/** Queues the given group to be fetched into the disk cache in the background. */
	public abstract void requestFile(int group, byte guard);

	/**
	 * The packed data of the given group (a container, see Archive), or null while it is not
	 * available yet; asking starts the fetch.
	 */
	public abstract byte[] getFile(byte guard, int group);

	/** The light-type definitions (SequenceEffect.loadObjectDefinition): the one definition cache the full cache reset (ParticleEmitter.clearCaches) empties under this name. */
	public static ActorList cache = LinkedNodeCache.objectCache;

	/** The toolkit's second camera, taken beside the scene camera (CameraHolder.camera) when the toolkit is made (KaleidoscopeOperation.initRenderer). */
	public static Camera secondaryMaterial;
}
