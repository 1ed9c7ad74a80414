/** The "setparticles" debug command: sets the particle detail (StreamUtil.defaultMode, 0 off up to 2 full, which the particle emitters read). */
public class ParticleSettings {
	public static void setParticles(int level, boolean clamp) {
		if (clamp) {
			if (level < 0)
				level = 0;
			else if (level > 2)
				level = 2;
		}
		StreamUtil.defaultMode = level;
	}
}
