/** The archive map-element sprites are read from. */
public class AssetStore {
	public static Archive archive;
}
