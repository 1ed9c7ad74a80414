/** Graphics option bit 20 of the settings status word: the view mode (0 normal). */
public class ViewFlags {
	public static int mode;
}
