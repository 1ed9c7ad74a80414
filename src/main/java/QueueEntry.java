/**
 * A list node holding one projectile.
 */
public class QueueEntry extends Node {
	public Projectile projectile;

	public QueueEntry(Projectile projectile) {
		this.projectile = projectile;
	}
}
