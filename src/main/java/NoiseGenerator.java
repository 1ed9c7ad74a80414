import java.util.Random;

/**
 * Fills a width x height x depth volume with octaves of seamless 3D gradient noise. For every
 * sample (x fastest, then y, then z, each taken at the texel centre) each octave's value, in 4096 fixed point (4096 = 1.0), is
 * handed to accumulate(octave, false, value); flushSample then turns the sum into one output
 * byte. reset starts a new volume.
 *
 * Octave 0 has frequency lattice cells across the width and the height and depthFrequency cells
 * across the depth; each further octave multiplies both by lacunarity. The lattice wraps, so the
 * volume tiles in all three directions.
 */
public abstract class NoiseGenerator {
	public int octaves;
	public int frequency;
	public int depthFrequency;
	public int lacunarity;
	public int[] permutation = new int[512];

	/**
	 * Perlin's twelve cube-edge gradients, then four repeats so that a 4-bit hash picks one.
	 */
	public static final int[][] GRADIENTS = { { 1, 1, 0 }, { -1, 1, 0 }, { 1, -1, 0 }, { -1, -1, 0 },
			{ 1, 0, 1 }, { -1, 0, 1 }, { 1, 0, -1 }, { -1, 0, -1 }, { 0, 1, 1 }, { 0, -1, 1 }, { 0, 1, -1 },
			{ 0, -1, -1 }, { 1, 1, 0 }, { 0, -1, 1 }, { -1, 1, 0 }, { 0, -1, -1 } };

	public abstract void accumulate(int octave, boolean clear, int value);

	public abstract void reset(int mode);

	public abstract void flushSample(byte mode);

	public NoiseGenerator(int seed, int octaves, int frequency, int depthFrequency, int lacunarity) {
		this.octaves = octaves;
		this.frequency = frequency;
		this.depthFrequency = depthFrequency;
		this.lacunarity = lacunarity;
		// A seeded shuffle of 0..255, stored twice so that sums of two entries need no mask.
		Random random = new Random(seed);
		for (int i = 0; i < 256; i++) {
			permutation[i] = i;
		}
		for (int i = 255; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int swap = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = swap;
		}
		for (int i = 0; i < 256; i++) {
			permutation[i + 256] = permutation[i];
		}
	}

	public void generate(int width, int height, int depth, int guard) {
		reset(103);
		int[] cellsXY = new int[octaves];
		int[] cellsZ = new int[octaves];
		int scaleXY = frequency;
		int scaleZ = depthFrequency;
		for (int octave = 0; octave < octaves; octave++) {
			cellsXY[octave] = Math.max(1, scaleXY);
			cellsZ[octave] = Math.max(1, scaleZ);
			scaleXY *= lacunarity;
			scaleZ *= lacunarity;
		}
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						// Samples sit at texel centres, so none falls on a lattice point, where
						// gradient noise is always 0.
						double u = (x + 0.5) * cellsXY[octave] / width;
						double v = (y + 0.5) * cellsXY[octave] / height;
						double w = (z + 0.5) * cellsZ[octave] / depth;
						double value = noise(u, v, w, cellsXY[octave], cellsZ[octave]);
						accumulate(octave, false, (int) (value * 4096.0));
					}
					flushSample((byte) 120);
				}
			}
		}
	}

	/**
	 * Gradient noise at (u, v, w) in lattice units, about -1..1, on a lattice that repeats every
	 * periodXY cells in u and v and every periodZ cells in w.
	 */
	public double noise(double u, double v, double w, int periodXY, int periodZ) {
		int cellX = (int) Math.floor(u);
		int cellY = (int) Math.floor(v);
		int cellZ = (int) Math.floor(w);
		double fx = u - cellX;
		double fy = v - cellY;
		double fz = w - cellZ;
		int x0 = Math.floorMod(cellX, periodXY);
		int y0 = Math.floorMod(cellY, periodXY);
		int z0 = Math.floorMod(cellZ, periodZ);
		int x1 = (x0 + 1) % periodXY;
		int y1 = (y0 + 1) % periodXY;
		int z1 = (z0 + 1) % periodZ;
		double sx = fade(fx);
		double sy = fade(fy);
		double sz = fade(fz);
		double a = lerp(sx, corner(x0, y0, z0, fx, fy, fz), corner(x1, y0, z0, fx - 1, fy, fz));
		double b = lerp(sx, corner(x0, y1, z0, fx, fy - 1, fz), corner(x1, y1, z0, fx - 1, fy - 1, fz));
		double c = lerp(sx, corner(x0, y0, z1, fx, fy, fz - 1), corner(x1, y0, z1, fx - 1, fy, fz - 1));
		double d = lerp(sx, corner(x0, y1, z1, fx, fy - 1, fz - 1), corner(x1, y1, z1, fx - 1, fy - 1, fz - 1));
		return lerp(sz, lerp(sy, a, b), lerp(sy, c, d));
	}

	/**
	 * The dot product of the lattice point's hashed gradient with the offset from that point.
	 */
	public double corner(int x, int y, int z, double dx, double dy, double dz) {
		int hash = permutation[permutation[permutation[x & 0xff] + (y & 0xff)] + (z & 0xff)];
		int[] gradient = GRADIENTS[hash & 0xf];
		return gradient[0] * dx + gradient[1] * dy + gradient[2] * dz;
	}

	public static double fade(double t) {
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	public static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}
}
