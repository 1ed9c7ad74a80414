/**
 * A hash-table node holding a string value (a string parameter of a definition).
 */
public class StringNode extends Node {
	public String value;

	public StringNode(String value) {
		this.value = value;
	}
}
