/** The map loading mode; 0 keeps the region data when the caches are cleared. */
public class LoaderState {

	public static int mode;
	/** The file count of the group that OctaveNoise.bindBuffer bound Stream.boundArchive to. */
	public static int stateFlag;
}
