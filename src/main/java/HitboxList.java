/** The hitboxes drawn this frame. */
public class HitboxList {
	public static Buffer buffer = new Buffer();
}
