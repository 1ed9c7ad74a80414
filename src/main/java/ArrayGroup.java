/**
 * Holds five int arrays, six short arrays and two short values as public fields, with no behaviour
 * of its own.
 */
public class ArrayGroup {
	public int[] intsA;
	public int[] intsB;
	public int[] intsC;
	public short[] shortsA;
	public short[] shortsB;
	public short[] shortsC;
	public short[] shortsD;
	public short[] shortsE;
	public short[] shortsF;
	public short shortA;
	public short shortB;
	public int[] intsD;
	public int[] intsE;
}
