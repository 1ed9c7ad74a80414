/** The sound emitters of the scenery in the loaded region. */
public class FixedEmitters {
	public static LinkedList fixedEmitters = new LinkedList();
}
