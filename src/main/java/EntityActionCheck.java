/** Which context-menu action kinds act on an NPC (the entry's target is an NPC index). */
public class EntityActionCheck {
	public static boolean isEntityAction(int kind, int guard) {
		return kind == 59 || kind == 51 || kind == 18 || kind == 4 || kind == 60 || kind == 8 || kind == 1010;
	}
}
