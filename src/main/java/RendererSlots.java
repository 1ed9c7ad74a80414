/** Which of the eight renderer slots are taken by a toolkit. */
public class RendererSlots {
	public static boolean[] slotsInUse = new boolean[8];
}
