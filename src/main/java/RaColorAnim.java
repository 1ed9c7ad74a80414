/** The number of colour-animation slots in use (bits 25 and up of the settings status word). */
public class RaColorAnim {
	public static int slotCount;
}
