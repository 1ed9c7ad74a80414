public class ArchiveRegistry {
	/**
	 * The archive the loading stage that set it works on (Loader.setLoader, OnDemandRequester.setCallback).
	 */
	public static Archive archive;
}
