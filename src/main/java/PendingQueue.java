/** Holder: camera interpolation: the pitch (ActorList.cameraYOffset) it starts from. */
public class PendingQueue {
	public static int pendingCount;
}
