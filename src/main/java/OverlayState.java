/**
 * A display option kept in the saved settings bits (OnDemandArchive); the "ot" debug command toggles it.
 */
public class OverlayState {
	public static boolean hidden;
}
