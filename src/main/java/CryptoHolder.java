/**
 * The gate of the spawn packet SceneLoader handles: while its settings are active, spawns are read
 * and dropped instead of queued. Nothing in the client turns it on, so spawns are queued.
 */
public class CryptoHolder {
	public static CryptoHolder settings = new CryptoHolder();
	public boolean active;

	public boolean isActive() {
		return active;
	}
}
