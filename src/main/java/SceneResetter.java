/**
 * Drops the references interface handling keeps to components once the open interfaces have been
 * closed (ChannelState.resetWorld and, as RuntimeException_Sub1.method2828, AmbientSound.resetAll
 * call it right after emptying the sub-interface table): the dragged, hovered, focused and
 * active components. Inferred from those two call sites.
 */
public class SceneResetter {
	public static int resetCount;

	public static void reset(byte guard) {
		resetCount++;
		DragState.dragWidget = null;
		DragState.draggedComponent = null;
		HoverWidget.pendingWidget = null;
		FocusWidgets.focusWidget = null;
		InterfaceState.activeWidget = null;
		ActiveState.activeHandle = null;
		ActiveState.pendingHandle = null;
	}
}
