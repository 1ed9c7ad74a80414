/**
 * A shape element of the vector-drawing texture operation (EffectFilter): a line, rectangle,
 * ellipse or quad whose coordinates are 12-bit fractions (4096 = 1.0) of the texture size. It has
 * a fill colour and an outline colour (-1 when absent) and an outline width.
 */
public abstract class ComponentLookup {
	public int fillColor;
	public int outlineColor;
	public int outlineAlpha;

	public ComponentLookup(int fillColor, int outlineColor, int outlineAlpha) {
		this.fillColor = fillColor;
		this.outlineColor = outlineColor;
		this.outlineAlpha = outlineAlpha;
	}

	/** Draws the fill alone into the current raster; guard -78. */
	public abstract void applyTransform(int width, int guard, int height);

	/** Draws the outline alone; guard 12. */
	public abstract void updateState(int width, byte guard, int height);

	/** Draws the fill and the outline over it; guard -26. */
	public abstract void drawQuad(int guard, int width, int height);
}
