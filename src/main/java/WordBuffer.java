/**
 * The type of WordpackLoader's wordBuffer field; no code reads or calls anything on it.
 */
public class WordBuffer {
}
