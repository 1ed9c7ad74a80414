/**
 * A node of a tree whose children are kept in a list with a cursor: firstChild starts the walk,
 * nextSibling steps it. Node.resetTree clears the dirty mark and the state of a subtree's
 * entries.
 */
public class TreeNode extends Node {
	public boolean dirty;
	public int state;
	/** The node whose state this one carries (itself unless set otherwise). */
	public TreeNode cacheEntry = this;
	public LinkedList children = new LinkedList();

	public TreeNode firstChild() {
		return (TreeNode) children.first((byte) 0);
	}

	public TreeNode nextSibling() {
		return (TreeNode) children.next(true);
	}
}
