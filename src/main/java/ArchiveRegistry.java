public class ArchiveRegistry {
	public static Archive colorTweenArchive;
	public static Archive activeArchive;
	/**
	 * The archive the loading stage that set it works on (Loader.setLoader, OnDemandRequester.setCallback).
	 */
	public static Archive archive;
}
