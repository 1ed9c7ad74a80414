/** Set when a music jingle starts (ClipRegion.startSequence); once it has finished, RangeTextureOp puts the
 * area track (HashUtil.sentinel) back on and clears it. Also the text under the world-map loading bar. */
public class ClientRuntimeException {
	public static boolean musicChanged;
	public static ClanChatStrings textTable = new ClanChatStrings("Loading", "Loading", "Loading", "Loading");
}
