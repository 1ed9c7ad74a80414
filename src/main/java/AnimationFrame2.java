/**
 * One body of a sky (sun, moon ...) as CrossWaveTextureOperation.createFromDefinition builds it
 * from a SceneLoader body definition: its shape, position, size and colour. The bodies drawn for a
 * toolkit are kept in spriteCache, which reset drops (SceneObjectDefinition.resetState).
 */
public class AnimationFrame2 {
	public static BitReverser spriteCache = new BitReverser(8);

	public int shape;
	public int x;
	public int y;
	public int z;
	public int length;
	public int size;
	public int colour;
	public boolean flag;

	public AnimationFrame2(int shape, int y, int x, int length, int z, int size, int colour, boolean flag) {
		this.shape = shape;
		this.x = x;
		this.y = y;
		this.z = z;
		this.length = length;
		this.size = size;
		this.colour = colour;
		this.flag = flag;
	}

	public static void reset() {
		spriteCache.removeAll(0);
	}
}
