/** The client's helper thread (the same object as SceneRenderer.asyncLoader). */
public class LoaderHolder {
	public static AsyncLoader loader;
}
