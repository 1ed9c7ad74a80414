/** The music archive group of the track played on the title and login screens. */
public class JoinNode {
	public static int joinFlag;
}
