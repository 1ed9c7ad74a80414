/** The "setparticles" debug command: sets the particle detail (ParticleOptions.particleDetail, 0 off up to 2 full). */
public class ParticleSettings {
	public static void setParticles(int level, boolean clamp) {
		if (clamp) {
			if (level < 0)
				level = 0;
			else if (level > 2)
				level = 2;
		}
		ParticleOptions.particleDetail = level;
	}
}
