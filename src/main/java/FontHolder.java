/** The font of the right-click menu and tooltips. */
public class FontHolder {
	public static SceneObjectArray font;
}
