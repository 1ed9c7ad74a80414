/** The camera distance scale at the largest zoom (TrigTables.lowScale is the smallest). */
public class CameraZoom {
	/** The zoom level packed at bit 17 of the settings status word. */
	public static int zoomLevel;
	public static int highScale;
}
