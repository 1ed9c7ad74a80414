/**
 * Mode byte sent by the server, and the item/spell selection mode: 0 while nothing is selected
 * (ImageProducerBuffer redraws the pending component only then), 1 once a selection starts
 * (BlurOperation).
 */
public class ModeState {
	public static int mode;
	public static int modeValue;
	/** The sprite group of the click cross (archive group "cross", read by ConfigDecoder). */
	public static int crossGroup;
}
