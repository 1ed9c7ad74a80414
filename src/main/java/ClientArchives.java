/** The second archive handed out with the sprite archive at startup (OnDemandArchive.setOutputBuffers). */
public class ClientArchives {
	public static Archive mainArchive;
}
