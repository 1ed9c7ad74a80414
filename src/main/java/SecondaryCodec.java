/** The smaller item cache; ModelClipGrid.initBuffers sizes it per stage (64 lobby, 256 game); "I(m)" of the cachespace command. */
public class SecondaryCodec {
	public static BitReverser reverser;
}
