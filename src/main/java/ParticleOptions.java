/** The particle detail setting (0 off, up to 2 full). */
public class ParticleOptions {
	public static int particleDetail;
}
