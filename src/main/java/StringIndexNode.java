/**
 * A reverse-index node: a string value and the key it was stored under, hashed by the string.
 */
public class StringIndexNode extends Node {
	public String text;
	public int index;

	public StringIndexNode(String text, int index) {
		this.text = text;
		this.index = index;
	}
}
