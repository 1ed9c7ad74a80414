/**
 * A material render state of the GL toolkit (EnvMapRenderState is one): it is enabled and
 * disabled around the faces drawn with it, binds their texture and sets the texture combiners.
 */
public abstract class RenderState {
	public OpenGlRenderer toolkit;
	/** The sky box of the current environment; null clears the view to the plain background. */
	public static FlagStore flagStore;

	public RenderState(OpenGlRenderer toolkit) {
		this.toolkit = toolkit;
	}

	public abstract boolean isSupported();

	public abstract void setBias(int bias);

	public abstract void resetCombine(boolean flag);

	public abstract void enable(boolean flag);

	public abstract void disable();

	public abstract void bindTexture(Texture texture);
}
