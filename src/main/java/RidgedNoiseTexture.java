/**
 * Renders ridged noise as two identical bytes per cell. createBuffer sizes the array and calls
 * generate, and writeOutput scales each level by 3/32, so 255 becomes 23.
 */
public class RidgedNoiseTexture extends RidgedNoise {
    public byte[] stereoBuffer;

    @Override
    public void writeOutput(int index, byte value) {
        index = 2 * index;
        final int i = value & 255;
        stereoBuffer[index++] = (byte) (i * 3 >> 5);
        stereoBuffer[index] = (byte) (i * 3 >> 5);
    }

    public byte[] createBuffer(final int width, final int height, final int depth) {
        stereoBuffer = new byte[2 * width * height * depth];
        generate(width, height, depth, -32442);
        return stereoBuffer;
    }

    public RidgedNoiseTexture() {
        super(8, 5, 8, 8, 2, 0.1f, 0.55f, 3.0f);
    }
}
