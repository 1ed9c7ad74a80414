/** The number of entries of the extended search list (ParticleEmitter.searchByName pages through it when reset). */
public class ExtendedIndex {
	public static int count;
}
