/** Count of scene tiles still waiting to be drawn this frame. */
public class ClipGridSub1Sub1 {

	public static int pendingState;
}
