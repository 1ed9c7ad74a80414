/**
 * Builds the OpenGL toolkit for CollisionMap.create (mode 1).
 */
public class AcceleratedRendererFactory {
	public static CollisionMap createFallback(java.awt.Canvas canvas, PaletteGenerator textureLoader, int options, int slot, byte guard, AsyncLoader loader) {
		return new OpenGlRenderer(canvas, textureLoader, options, slot, loader);
	}
}
