/**
 * Holds a rectangle's start corner and size, set once in the constructor, and hosts static helpers
 * that share class-wide state: per-call counters, a sequence buffer and flag table, and archive
 * and cache references. The helpers update tick state, copy byte arrays, start music playback and
 * clear the shared references. Every method except startSequence rethrows runtime failures wrapped
 * with its arguments.
 */
public abstract class ClipRegion extends ClipGrid {
	public int sizeX;
	public int sizeY;

	public int startX;
	public int startY;

	public static boolean[] sequenceFlags = new boolean[100];
	public static int sequenceBuffer[] = new int[14];
	public static int mode = 2;
	public static Archive archive;
	public static ResourceCache cache;

	public static int tickCount = 0;
	public static int frameCount = 0;
	public static int updateCount = 0;
	public static int copyCount = 0;

	public ClipRegion(int startX, int startY, int sizeX, int sizeY) {
		try {
			this.sizeX = sizeX;
			this.startY = startY;
			this.startX = startX;
			this.sizeY = sizeY;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("mj.<init>(" + startX + ',' + startY
					+ ',' + sizeX + ',' + sizeY + ')'));
		}
	}

	public static void tickFrame(int tick) {
		try {
			tickCount++;
			if (!ZoomState.finished) {
				SceneLoader.dirty = true;
				if (ProgressState.active)
					Drawable.position = 47 + (int) Drawable.position & ~0xf;
				else
					ModelRequest.progress += (12.0F - ModelRequest.progress) / 2.0F;
				// Once set, later ticks skip this whole block.
				if (tick == 3114)
					ZoomState.finished = true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("mj.V(" + tick + ')'));
		}
	}

	public static byte[] copyBytes(byte[] src, int check) {
		try {
			copyCount++;
			// copyCount is already incremented, even for null input.
			if (src == null)
				return null;
			if (check != -8955)
				sequenceBuffer = null;
			byte[] result = new byte[src.length];
			ArrayUtil.copy(src, 0, result, 0, src.length);
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
					.append("mj.U(").append(src != null ? "{...}" : "null")
					.append(',').append(check).append(')').toString());
		}
	}

	public static void startSequence(int strength, int sequenceId, boolean flag, int extra) {
		// Java keeps only the low five bits of an int shift count, so this shifts by 8: 128 * 256
		// gives 128.
		strength = strength * OpacitySettings.maxAlpha >> 1523805064;
		updateCount += 1;
		if (!flag) {
			ClipRegion.sequenceBuffer = null;
		}
		// Plays only when the scaled strength is nonzero and a real sequence id is given.
		if ((strength != 0) && (sequenceId != -1)) {
			MusicPlayer.playTrack(0, strength, false, 0, sequenceId, Buffer.musicArchive);
			ClientRuntimeException.musicChanged = true;
		}
	}

	public static void releaseResources(int spare) {
		try {
			sequenceBuffer = null;
			sequenceFlags = null;
			// Spare values such as 60 make the divisor zero and raise ArithmeticException after
			// the first two fields are already cleared.
			int spare2 = 64 % ((88 - spare) / 34);
			archive = null;
			cache = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("mj.T(").append(spare).append(')').toString());
		}
	}
}
