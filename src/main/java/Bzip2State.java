/**
 * The working state of one bzip2 decompression (Bzip2Decoder): the input and output buffers with
 * their positions, the bit reader, the block's symbol tables and Huffman tables, the
 * move-to-front list, the inverse Burrows-Wheeler table and the run-length output state.
 */
public class Bzip2State {
	public byte[] inputBuffer;
	public int inputEnd;
	public byte[] outputBuffer;
	public int outputPos;
	public int outputRemaining;
	public int bitCount;
	public int bitBuffer;
	public int bytesRead;
	public int totalOut;
	public int blockSizeMultiplier;
	public int origPtr;
	public boolean[] inUse16 = new boolean[16];
	public boolean[] inUse = new boolean[256];
	public int nInUse;
	public byte[] seqToUnseq = new byte[256];
	public byte[] selectorMtf = new byte[18002];
	public byte[] selectors = new byte[18002];
	public byte[][] codeLengths = new byte[6][258];
	public int[][] limit = new int[6][258];
	public int[][] base = new int[6][258];
	public int[][] perm = new int[6][258];
	public int[] minLens = new int[6];
	public int[] unzftab = new int[256];
	public int[] cftab = new int[257];
	public byte[] mtfBuffer = new byte[4096];
	public int[] mtfBase = new int[16];
	public int[] tt;
	public int tPos;
	public int k0;
	public int nblockUsed;
	public int last;
	public int rleState;
	public byte lastByte;
}
