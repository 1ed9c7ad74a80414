/**
 * Renders octave noise as two identical bytes per cell. createStereoBuffer allocates two bytes per
 * width×height×depth cell and calls generate, and writeSample fills both bytes.
 */
public class OctaveNoiseTexture extends OctaveNoise {
    public byte[] stereoBuffer;

    public byte[] createStereoBuffer(final int width, final int height, final int depth) {
        stereoBuffer = new byte[2 * width * height * depth];
        generate(width, height, depth, -32442);
        return stereoBuffer;
    }

    @Override
    public void writeSample(int index, byte sample) {
        index = 2 * index;
        sample = (byte) ((sample & 0xFF) >> 1);
        stereoBuffer[index++] = (byte) (127 + sample);
        stereoBuffer[index] = (byte) (127 + sample);
    }

    public OctaveNoiseTexture() {
        super(12, 5, 16, 2, 2, 0.45f);
    }
}
