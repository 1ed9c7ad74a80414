import java.util.Random;

/**
 * A uniform random integer in [0, range) drawn from the given generator.
 */
public class RandomUtil {
	public static int nextInt(Random random, int range, int guard) {
		return random.nextInt(range);
	}
}
