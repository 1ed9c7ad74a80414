/** The language index (0 English, 1 German, 2 French, 3 Portuguese). */
public class FlagStore {
	public static int language;
	/** The bottom-right corner sprite of the panel frame (ClipboardItem's frame sprites). */
	public static Rasterizer2 bottomRightCap;

	/** The sky's background colour (ARGB). */
	public int colour = 0xff000000;
	/** The sky's bodies (sun, moon ...), null for none; its flags and the position it was made for. */
	public AnimationFrame2[] bodies;
	public int flags;
	public int x;
	public int rotation;
	public int plane;

	/** A sky (CrossWaveTextureOperation.createFromDefinition): background colour, bodies, flags, position. */
	public FlagStore(int colour, AnimationFrame2[] bodies, int flags, int x, int rotation, int plane) {
		this.colour = colour;
		this.bodies = bodies;
		this.flags = flags;
		this.x = x;
		this.rotation = rotation;
		this.plane = plane;
	}

	/**
	 * The background colour of the game view this frame (LocAnimator.renderScene clears to
	 * AnimationData.alphaThreshold when no sky is set): the sky's colour, else opaque black.
	 */
	public static void updateFlags(int guard) {
		AnimationData.alphaThreshold = RenderState.flagStore != null ? RenderState.flagStore.colour : 0xff000000;
	}

	/**
	 * Draws the sky behind the view x, y, w, h for the camera pitch and yaw: its background colour
	 * over the view, as the no-sky path does. Nothing in the files shows how a body is drawn (what
	 * its shape number means, how its position turns with the camera; no code reads a body's
	 * fields), and nothing makes a sky yet (CrossWaveTextureOperation.createFromDefinition has no
	 * caller). The bodies are left undrawn.
	 */
	public void renderSky(int pitch, int yaw, int y, int guard, int w, int h, int colour, int cycle, CollisionMap renderer, int x) {
		renderer.setAlphaThreshold(colour);
	}
}
