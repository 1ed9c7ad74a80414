/** The drifting camera yaw offset (-60 to 60) that the idle camera drift moves by AngleStep.stepG. */
public class PacketHelper {
	public static int offsetC;
}
