/** The camera distance scale at the largest zoom (TrigTables.lowScale is the smallest). */
public class CameraZoom {
	public static int highScale;
}
