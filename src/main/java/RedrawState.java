/**
 * Per component slot redraw flags. dirtySlots: the slot must be redrawn next frame (a component in
 * it changed or shows moving content). Each frame HashTable.processFrame moves dirtySlots into
 * redrawRequested (drawn this frame) and redrawNeeded (copied to the screen).
 */
public class RedrawState {
	public static boolean[] dirtySlots = new boolean[100];
	public static boolean[] redrawRequested = new boolean[100];
	public static boolean[] redrawNeeded = new boolean[100];
}
