/**
 * Abstract source of a TextureCube that subclasses build or return on request.
 */
public abstract class CubeMapSource extends ActiveState {
	public abstract TextureCube getTexture(byte arg);
}
