/** Every live particle system, each added as it is created; the game loop processes them. */
public class ParticleRegistry {
	public static Buffer systems = new Buffer();
}
