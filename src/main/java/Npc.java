/** The client's game state; Projectile.setState changes it. */
public class Npc {
	public static int clientState;
}
