/** The larger item cache; ModelClipGrid.initBuffers sizes it per stage (128 lobby, 1024 game); "I(s)" of the cachespace command. */
public class PrimaryCodec {
	public static BitReverser reverser;
}
