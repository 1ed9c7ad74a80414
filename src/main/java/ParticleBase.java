/**
 * A textured quad queued for drawing: position (tileX, xOffset, yOffset are the fixed-point x, y
 * and z), colour (tileY), size (priority), texture (frameIndex) and level (plane).
 */
public class ParticleBase extends PacketDispatcher {
	public int tileX;
	public int xOffset;
	public int yOffset;
	public int tileY;
	public int priority;
	public int frameIndex;
	public int plane;
}
