/**
 * How much the music volume drops per fade-out step.
 */
public class FadeSettings {
	public static int fadeStep = 4;
}
