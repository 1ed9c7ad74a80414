/** Byte sizes of the quick-chat value types in received messages: the table MandelbrotTextureOperation.sizeTable. */
public class ReadSizeTable {
	public static int[] sizes = MandelbrotTextureOperation.sizeTable;
}
