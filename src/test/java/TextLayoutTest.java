import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * Text measured and wrapped by font metrics (EntryPool) read from hand-built bytes, the way the
 * fonts (SceneObjectArray) call them: getTaggedWidth to align a line, wrapLines(.., -21293) to
 * wrap a text box, getLineCount(20, ..) to count its lines.
 */
public class TextLayoutTest {
	/**
	 * Version 0, no kerning (flag 0), 256 advances (6 each, but space 4, 'i' 2, 'W' 10, '-' 5,
	 * '<' 7 and 8 at 128, the cp1252 slot of the euro sign), space width 4, two skipped bytes,
	 * descent 3, ascent 11.
	 */
	static byte[] metricsBytes() {
		byte[] data = new byte[2 + 256 + 5];
		byte[] widths = new byte[256];
		Arrays.fill(widths, (byte) 6);
		widths[' '] = 4;
		widths['i'] = 2;
		widths['W'] = 10;
		widths['-'] = 5;
		widths['<'] = 7;
		widths[128] = 8;
		System.arraycopy(widths, 0, data, 2, 256);
		data[258] = 4;
		data[259] = 99;
		data[260] = 99;
		data[261] = 3;
		data[262] = 11;
		return data;
	}

	@Test
	public void aLineIsMeasuredWithoutItsTags() {
		EntryPool metrics = new EntryPool(metricsBytes());
		assertEquals(3, metrics.descent);
		assertEquals(11, metrics.ascent);
		assertEquals(4, metrics.spaceWidth);
		// W 10 + i 2 + space 4 + a 6 + <lt> 7 + <euro> 8 = 37; the col tags add nothing.
		assertEquals(37, metrics.getTaggedWidth("<col=ff0000>Wi</col> a<lt><euro>", true, null));
	}

	/**
	 * The same advances with kerning (flag 1): 256 row counts (1 for 'a' and 'b', else 0), 256
	 * first rows (all 0), then the delta-coded left gaps ('a' 0, 'b' 2) and right gaps ('a' 1,
	 * 'b' 0) of those rows; no space-width byte; two skipped bytes, descent 3, ascent 11.
	 */
	static byte[] kernedMetricsBytes() {
		byte[] plain = metricsBytes();
		byte[] data = new byte[2 + 256 + 512 + 4 + 4];
		System.arraycopy(plain, 0, data, 0, 258);
		data[1] = 1;
		data[258 + 'a'] = 1;
		data[258 + 'b'] = 1;
		int at = 258 + 512;
		data[at++] = 0; // left gap of 'a'
		data[at++] = 2; // left gap of 'b'
		data[at++] = 1; // right gap of 'a'
		data[at++] = 0; // right gap of 'b'
		data[at++] = 99;
		data[at++] = 99;
		data[at++] = 3;
		data[at] = 11;
		return data;
	}

	@Test
	public void kerningPullsInkedPairsTogetherButNeverNextToASpace() {
		EntryPool metrics = new EntryPool(kernedMetricsBytes());
		assertEquals(11, metrics.ascent);
		// 'a' then 'b': on their shared row the gap is 1 (right of a) + 2 (left of b) = 3, less than
		// the smaller advance 6, so the pair is 3 closer: 6 + 6 - 3 = 9.
		assertEquals(9, metrics.getTaggedWidth("ab", true, null));
		// Spaces are never kerned: 6 + 4 + 6.
		assertEquals(16, metrics.getTaggedWidth("a b", true, null));
		// The euro glyph (slot 128) has no rows in common with 'a', so the pair closes by the
		// smaller advance: 6 + 8 - 6 = 8.
		assertEquals(8, metrics.getTaggedWidth("a<euro>", true, null));
	}

	@Test
	public void aLongLineBreaksAtItsLastSpaceThatFits() {
		EntryPool metrics = new EntryPool(metricsBytes());
		// "aaa aaa" is 18 + 4 + 18 = 40, which fits 40; the next space makes 44, so the line
		// breaks there and the space is dropped: "aaa aaa" / "aaa".
		assertEquals(2, metrics.getLineCount((byte) 20, 40, null, "aaa aaa aaa"));
		assertEquals("aaa aaa", SharedState.lineBuffer[0]);
		assertEquals("aaa", SharedState.lineBuffer[1]);
	}

	@Test
	public void brEndsALineAndAHyphenStaysOnTheLineItEnds() {
		EntryPool metrics = new EntryPool(metricsBytes());
		String[] lines = new String[100];
		// <br> ends line 0 (keeping the tag). Then "aaaa-" is 24 + 5 = 29 <= 30 and the next 'a'
		// makes 35, so the line breaks after the hyphen; "aaaa" (24) is left.
		assertEquals(3, metrics.wrapLines("ab<br>aaaa-aaaa", new int[] { 30 }, null, lines, -21293));
		assertArrayEquals(new String[] { "ab<br>", "aaaa-", "aaaa" }, Arrays.copyOf(lines, 3));
	}

	@Test
	public void anEntityTagIsWrappedAsItsGlyphAndNeverSplit() {
		EntryPool metrics = new EntryPool(metricsBytes());
		String[] lines = new String[100];
		// 'a' 6 + <euro> 8 = 14 > 10 with no space: the break goes before the tag's '<'.
		assertEquals(2, metrics.wrapLines("a<euro>", new int[] { 10 }, null, lines, -21293));
		assertArrayEquals(new String[] { "a", "<euro>" }, Arrays.copyOf(lines, 2));
	}
}
