/** Whether the ground is built with its textures (the terrain's texture flag); on unless turned off. */
public class DetailClipGrid {
	public static boolean texturedGround = true;
}
