/** The most particles drawn at once; the debug overlay shows the live count against it when set. */
public class ParticleLimits {
	public static int lastLoadedId;
}
