/**
 * A model as a toolkit holds it, built by CollisionMap.createVertexBuffer from decoded model data:
 * it can be transformed in place, recoloured, copied for further changes, and drawn through a
 * transform. Angles are 0 to 16383 for a full turn; scales are 128 for 1.0. The flags name the
 * changes a model was built to allow.
 */
public abstract class Model {
	public static int widthMask;
	public static boolean textured;
	public static int modelCounter;
	public static MenuData menu26;

	public abstract Model copy(byte guard, int flags, boolean shareVertices);

	public abstract int getFlags();

	public abstract void applyFlags(int flags);

	public abstract void translate(int x, int y, int z);

	public abstract void rotateX(int angle);

	public abstract void rotateY(int angle);

	public abstract void rotateZ(int angle);

	public abstract void scale(int x, int y, int z);

	public abstract void mirror();

	public abstract void recolor(short from, int to);

	public abstract void retexture(short from, short to);

	public abstract int getAmbient();

	public abstract void setAmbient(int ambient);

	public abstract int getContrast();

	public abstract void setContrast(int contrast);

	public abstract int getHeight();

	public abstract int getModelHeight();

	public abstract void applyColorMode(byte mode, short offset, PaletteTable ground, PaletteTable above, int x, int baseY, int z);

	public abstract LayerState mergeLayers(LayerState shadow);

	public abstract Camera2[] getCameras();

	public abstract Config[] getConfigs();

	public abstract void draw(Camera transform, ModelTransform placement, int flags);

	public abstract void drawOrthographic(Camera transform, ModelTransform placement, int zoom, int flags);

	public abstract boolean intersects(int x, int y, Camera transform, boolean small);
}
