/**
 * The second letter of the characters that sort as two letters: a ligature or sharp s compares
 * as its first letter (CharNormalizer.foldAccent) followed by this tail; '\0' for any other
 * character.
 */
public class Ligatures {
	public static int tailCount;

	public static char expansionTail(char c, int guard) {
		tailCount++;
		if (c == '\u00c6')
			return 'E';
		if (c == '\u00e6')
			return 'e';
		if (c == '\u00df')
			return 's';
		if (c == '\u0152')
			return 'E';
		if (c == '\u0153')
			return 'e';
		return '\0';
	}
}
