/** A fixed-size scratch byte buffer; the static flag is bit 5 of the settings status word. */
public class StaticBuffer extends Stream {
	public static boolean visible;

	public StaticBuffer(int size) {
		super(size);
	}
}
