/**
 * Sentence case for chat text: the name the packet handlers call NodeIterator.toSentenceCase by.
 */
public class SentenceCase {
	public static String toSentenceCase(boolean guard, String text) {
		return NodeIterator.toSentenceCase(guard, text);
	}
}
