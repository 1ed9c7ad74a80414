/** The sprite group id of the name icons ("name_icons"), set by ConfigDecoder.loadInterfaceIds. */
public class RemoveState {
	public static int removeCount;
}
