/** Screen flash mode; 0 is off. */
public class FlashState {
	public static int flashMode;
}
