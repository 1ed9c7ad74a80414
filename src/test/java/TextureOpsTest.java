import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.junit.Test;

/**
 * Procedural textures asked for the way the toolkits ask their texture source (SequenceLoader):
 * hasCapacity((byte) 109, id), then createPalette(false, id, size, 0.7F, 1580, size). The source
 * reads its index and each texture program (TextureProgram) from cache archives; every operation
 * is made by DefinitionFactory.createObject from its type byte.
 *
 * Program bytes (TextureProgram's class comment, TextureLoader.readTextureDefinition): the
 * operation count; per operation an unused byte, the type, the row-cache size (255: one row per
 * texture row), the setting count and each setting's id and value; then each operation's input
 * indices; then the colour output index and the alpha output index (255: opaque).
 *
 * Channels are 12-bit (4096 = full); a pixel channel is value >> 4 clamped to 0..255, colour
 * raised to the 0.7 power (255 * (c / 255)^0.7), alpha not. Mono operations are checked through
 * the alpha output over a white fill, where the value shows without the power.
 */
public class TextureOpsTest {
	static final int WHITE_FILL = -1;

	/** Raw bytes, each value its low 8 bits. */
	static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			out[i] = (byte) values[i];
		return out;
	}

	static byte[] join(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts)
			out.write(part, 0, part.length);
		return out.toByteArray();
	}

	/** A colour fill operation (type 6) of a 24-bit RGB colour: setting 0, three bytes. */
	static byte[] fill(int rgb) {
		return bytes(0, 6, 255, 1, 0, rgb >> 16, rgb >> 8, rgb);
	}

	/** An unpacked container: compression 0, the length, the data (Archive's class comment). */
	static byte[] container(byte[] data) {
		return join(bytes(0, data.length >> 24, data.length >> 16, data.length >> 8, data.length), data);
	}

	/**
	 * A cache index as Archive gets it from its provider once everything has come in: group g
	 * holds one file, files[g]. The reference table (ActorPathing's class comment): format 5, no
	 * names, the group count, id deltas (0 then 1s), CRCs and versions (0), file counts (1) and
	 * file id deltas (0).
	 */
	static Archive archive(final byte[]... files) {
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		table.write(5);
		table.write(0);
		table.write(files.length >> 8);
		table.write(files.length);
		for (int i = 0; i < files.length; i++)
			table.write(bytes(0, i == 0 ? 0 : 1), 0, 2);
		for (int i = 0; i < files.length * 8; i++)
			table.write(0);
		for (int i = 0; i < files.length; i++)
			table.write(bytes(0, 1), 0, 2);
		for (int i = 0; i < files.length; i++)
			table.write(bytes(0, 0), 0, 2);
		final byte[] packedTable = container(table.toByteArray());
		return new Archive(new MinimapState() {
			public ActorPathing loadIndexData(int arg) {
				CRC32 crc = new CRC32();
				crc.update(packedTable);
				return new ActorPathing(packedTable, (int) crc.getValue());
			}

			public int getFileSize(int group, byte guard) {
				return 100;
			}

			public void requestFile(int group, byte guard) {
			}

			public byte[] getFile(byte guard, int group) {
				return container(files[group]);
			}
		}, false, 0);
	}

	/**
	 * The texture source over these programs (ids 0, 1, ...). Its index (SequenceLoader's
	 * constructor): the count, then column by column one value per texture: present (1), then
	 * four flags, four bytes, a short, two bytes and six more flags/bytes, all 0 here (so a
	 * full 128-pixel size, not flipped). No sprite operations, so no sprite archive.
	 */
	static SequenceLoader source(byte[]... programs) {
		return source(null, programs);
	}

	/** The same over a sprite archive, which the sprite operations load their sprites from. */
	static SequenceLoader source(Archive sprites, byte[]... programs) {
		int count = programs.length;
		byte[] index = new byte[2 + count * 19];
		index[1] = (byte) count;
		Arrays.fill(index, 2, 2 + count, (byte) 1);
		return new SequenceLoader(archive(index), archive(programs), sprites);
	}

	/** The texture's pixels as the toolkit asks for them, at size by size. */
	static int[] texture(SequenceLoader source, int id, int size) {
		assertTrue(source.hasCapacity((byte) 109, id));
		return source.createPalette(false, id, size, 0.7F, 1580, size);
	}

	static int[] rows(int size, int... row) {
		int[] out = new int[size * row.length];
		for (int y = 0; y < size; y++)
			System.arraycopy(row, 0, out, y * row.length, row.length);
		return out;
	}

	@Test
	public void colourFillIsOneColourAndAnAlphaOutputGivesTheAlpha() {
		SequenceLoader source = source(
				// one fill of 0xff8000, opaque
				join(bytes(1), fill(0xff8000), bytes(0, 255)),
				// a white fill with a horizontal gradient (type 28) as alpha
				join(bytes(2), fill(0xffffff), bytes(0, 28, 255, 0), bytes(0, 1)));
		// The toolkit's size: 128 unless the index marks the texture small.
		int size = source.loadFrame((byte) -88, 0).fifthFlag ? 64 : 128;
		assertEquals(128, size);
		int[] pixels = texture(source, 0, size);
		assertEquals(128 * 128, pixels.length);
		// Red 0xff * 16 = 4080 -> 255; green 0x80 * 16 = 2048 -> 128 -> 255 * (128/255)^0.7 = 157.
		int[] expected = new int[128 * 128];
		Arrays.fill(expected, 0xff000000 | 255 << 16 | 157 << 8);
		assertArrayEquals(expected, pixels);

		// At width 4 the gradient is x * 4096 / 4 = 0, 1024, 2048, 3072: alpha 0, 64, 128, 192.
		assertArrayEquals(rows(4, 0x00ffffff, 0x40ffffff, 0x80ffffff, 0xc0ffffff), texture(source, 1, 4));

		// No program for id 2: the source cannot supply it, so the toolkit keeps its fallback.
		assertFalse(source.hasCapacity((byte) 109, 2));
	}

	@Test
	public void noiseHashesEachTexelsCoordinates() {
		// White fill, value noise (type 29) as alpha; at size 2 the coordinates are 0 and 2048.
		SequenceLoader source = source(join(bytes(2), fill(0xffffff), bytes(0, 29, 255, 0), bytes(0, 1)));
		// In 32-bit ints: n = x + 57y, n ^= n << 1, value = 4096 - ((n(15731n^2 + 789221) +
		// 1376312589) & 0x7fffffff) / 262144, then % 4096. (0,0): n 0 -> 4096 - 5250 = -1154;
		// (2048,0) -3267; (0,2048) 3356 -> alpha 209; (2048,2048) 1243 -> 77. Negatives are 0.
		assertArrayEquals(new int[] { 0x00ffffff, 0x00ffffff, 209 << 24 | 0xffffff, 77 << 24 | 0xffffff },
				texture(source, 0, 2));
	}

	@Test
	public void gradientsFollowTheirOwnAxisOnANonSquareTexture() {
		// White fill with a vertical gradient (type 7) as alpha, rendered 2 wide and 4 high
		// through the program's own render: rows y * 4096 / 4 = 0, 1024, 2048, 3072, alpha 0, 64,
		// 128, 192, the same across each 2-texel row.
		SequenceLoader source = source(join(bytes(2), fill(0xffffff), bytes(0, 7, 255, 0), bytes(0, 1)));
		TextureProgram program = source.getDefinition(-2, 0);
		assertArrayEquals(new int[] { 0x00ffffff, 0x00ffffff, 0x40ffffff, 0x40ffffff, 0x80ffffff, 0x80ffffff,
				0xc0ffffff, 0xc0ffffff }, program.render(null, 2, 4, 0.7F, false));
	}

	@Test
	public void tilePatternWeavesItsCells() {
		// Type 13 with setting 0 (x cells) 2 and setting 1 (y cells) 2, line width 204 by default.
		SequenceLoader source = source(
				join(bytes(2), fill(0xffffff), bytes(0, 13, 255, 2, 0, 2, 1, 2), bytes(0, 1)));
		int[] pixels = texture(source, 0, 8);
		// At size 8 a texel is 512 units: cell column a = x / 4, row b = y / 4, and x % 4 == 0
		// (y % 4 == 0) lies on a line. On a line row only phase (a - b) mod 4 == 1 off a line
		// column is lit; off it, a line column is dark when its phase is above 0.
		String[] expected = {
				".....###",
				"####.###",
				"####.###",
				"####.###",
				"........",
				".#######",
				".#######",
				".#######" };
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				assertEquals("texel " + x + "," + y, expected[y].charAt(x) == '#' ? -1 : 0x00ffffff,
						pixels[x + y * 8]);
	}

	@Test
	public void filtersInvertBlurRescaleAndCurveTheirInput() {
		// gradient (28) -> invert (35, setting 0: mono) -> blur (17: radius 1, 0 row passes, mono)
		// -> range (31: setting 0 low 512, setting 1 high 2560, both shorts; setting 2 mono).
		SequenceLoader source = source(join(bytes(5), fill(0xffffff), bytes(0, 28, 255, 0),
				bytes(0, 35, 255, 1, 0, 1), bytes(0, 17, 255, 3, 0, 1, 1, 0, 2, 1),
				bytes(0, 31, 255, 3, 0, 2, 0, 1, 10, 0, 2, 1), bytes(1, 2, 3), bytes(0, 4)));
		// Gradient 0, 1024, 2048, 3072; inverted 4096, 3072, 2048, 1024. Each blurred texel is
		// the wrapped 3-wide sum times 65536 / 3 = 21845, >> 16: 8192 -> 2730, 9216 -> 3071,
		// 6144 -> 2047, 7168 -> 2389. The range maps v to 512 + (2048 * v >> 12): 1877, 2047,
		// 1535, 1706; alpha 117, 127, 95, 106.
		assertArrayEquals(rows(4, 117 << 24 | 0xffffff, 127 << 24 | 0xffffff, 95 << 24 | 0xffffff,
				106 << 24 | 0xffffff), texture(source, 0, 4));

		// gradient -> curve (26; setting 0: type 0 linear, 3 markers (0, 0), (2048, 4096),
		// (4096, 0) as shorts): a tent, 0, 1024, 2048, 3072 -> 0, 2048, 4096, 2048; alpha 0, 128,
		// 255 (4096 >> 4 clamped), 128.
		source = source(join(bytes(3), fill(0xffffff), bytes(0, 28, 255, 0),
				bytes(0, 26, 255, 1, 0, 0, 3, 0, 0, 0, 0, 8, 0, 16, 0, 16, 0, 0, 0), bytes(1), bytes(0, 2)));
		assertArrayEquals(rows(4, 0x00ffffff, 0x80ffffff, 0xffffffff, 0x80ffffff), texture(source, 0, 4));
	}

	@Test
	public void crossWaveMarksOnlyTheTexelsInsideItsBands() {
		// White fill with a cross wave (type 19, its defaults) as alpha at size 8: x and y run from
		// -2048 by 512. A texel is in when the first band's y + x or the second's y - x lies within
		// -limit..limit, limit at most 4096 * 4096 / 12288 * 4096 / 8192 = 682.
		int[] texels = texture(source(join(bytes(2), fill(0xffffff), bytes(0, 19, 255, 0), bytes(0, 1))), 0, 8);
		// (4, 0): the first band's x is 0 + 2048, y -2048, so y + x = 0: in
		assertEquals(255, texels[4] >>> 24);
		// (0, 0): the first band's y + x = -2048 and the second's y - x = 0 - -2048 = 2048: out
		assertEquals(0, texels[0] >>> 24);
	}

	@Test
	public void combineMultipliesItsTwoInputs() {
		// fill 0xff8000 and fill 0x808080 into combine (9) with setting 0, mode 3 (multiply).
		SequenceLoader source = source(join(bytes(3), fill(0xff8000), fill(0x808080),
				bytes(0, 9, 255, 1, 0, 3), bytes(0, 1), bytes(2, 255)));
		// Red 4080 * 2048 >> 12 = 2040 -> 127 -> 156; green 2048 * 2048 >> 12 = 1024 -> 64 -> 96;
		// blue 0.
		int[] expected = new int[16];
		Arrays.fill(expected, 0xff000000 | 156 << 16 | 96 << 8);
		assertArrayEquals(expected, texture(source, 0, 4));
	}

	@Test
	public void colourKeyScalesOnlyTheKeyColour() {
		// fill 0xff8040 into a colour key (11): setting 4 the key colour (three bytes), setting 3
		// the red scale 2048 (a short).
		int[] keyed = texture(source(join(bytes(2), fill(0xff8040), bytes(0, 11, 255, 2, 4, 0xff, 0x80, 0x40, 3, 8, 0),
				bytes(0), bytes(1, 255))), 0, 4);
		// The key's channels 4080, 2048, 1024 match the fill's, so red 4080 * 2048 >> 12 = 2040 ->
		// 127 -> 156; green 2048 -> 128 -> 157 and blue 1024 -> 64 -> 96 stay.
		assertEquals(0xff000000 | 156 << 16 | 157 << 8 | 96, keyed[0]);
	}

	@Test
	public void spriteOpsScaleOrTileTheirSprite() {
		// A 2x2 palette sprite file (CursorImage.decode): flags 0 (row by row), the indices 1 2 /
		// 3 4, the palette from entry 1 (red, green, blue, grey 0x808080), then full width 2,
		// height 2, palette size - 1 = 4, the one frame's x and y offsets 0, width 2, height 2,
		// and the frame count 1.
		byte[] sprite = join(bytes(0, 1, 2, 3, 4), bytes(0xff, 0, 0, 0, 0xff, 0, 0, 0, 0xff, 0x80, 0x80, 0x80),
				bytes(0, 2, 0, 2, 4, 0, 0, 0, 0, 0, 2, 0, 2, 0, 1));
		// Sprite 1 (setting 0, a short) in the sprite archive; group 0 is another, unused.
		// Type 39 (SpriteTextureOperation) and type 18 (ColorSpriteTextureOp), each on its own.
		SequenceLoader source = source(archive(bytes(0), sprite), join(bytes(1, 0, 39, 255, 1, 0, 0, 1), bytes(0, 255)),
				join(bytes(1, 0, 18, 255, 1, 0, 0, 1), bytes(0, 255)));
		// Channels are the colour bytes * 16: 255 -> 255, 0x80 -> 128 -> 157 after the power.
		int r = 0xffff0000, g = 0xff00ff00, b = 0xff0000ff, k = 0xff000000 | 157 * 0x010101;
		// Type 39 scales: texel (x, y) samples sprite (x * 2 / 4, y * 2 / 4), 2x2 blocks.
		assertArrayEquals(new int[] { r, r, g, g, r, r, g, g, b, b, k, k, b, b, k, k }, texture(source, 0, 4));
		// Type 18 tiles: texel (x, y) samples sprite (x % 2, y % 2).
		assertArrayEquals(new int[] { r, g, r, g, b, k, b, k, r, g, r, g, b, k, b, k }, texture(source, 1, 4));
	}
}
