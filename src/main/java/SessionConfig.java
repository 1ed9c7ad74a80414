/*
 * Resets many global options to fixed defaults, picking the display mode from available memory,
 * and when the byte argument is above 6 sets further options and then reads a saved file through
 * the async loader into readSceneHeader. It also nulls the static caches, parses signed integers
 * in radix 2 to 36 with overflow detection, and prints a usage message before exiting the process.
 */
import java.io.IOException;

public class SessionConfig {

	public static int mode = 0;
	public static int parseCount;
	public static Archive archive;
	public static Archive primaryArchive;
	public static Archive baseArchive;
	public int pixelX;
	public int pixelY;
	public int pixelWidth;
	public int pixelHeight;
	public static int resetCount;
	public static int failureCount;
	public static boolean[][] gridFlags;
	public static BitReverser reverser = new BitReverser(260);
	public static int gridLevel;
	/**
	 * Holds 64 * 64 = 4096 ints until clearCaches sets it to null.
	 */
	public static int[] pixelBuffer = new int[64 * 64];
	public static CacheHandle cacheHandle;
	
	public static void resetAndLoad(byte i, AsyncLoader loader) {
		// restore the default options
		DisplaySettings.level = 3;
		resetCount++;
		RoofOptions.setRoofsHidden((byte) 84, true);
		GroundOptions.groundDecoration = true;
		GameApplet.antialiasMode = 0;
		TextureOptions.textureDetail = 1;
		RoofOptions.hideRoofs = true;
		MusicSettings.volume = 127;
		ClientOptions.shadowsEnabled = true;
		StreamUtil.defaultMode = 2;
		FlickerOptions.flickeringLights = true;
		GameCanvas.smoothRendering = true;
		GroundState.groundToggle = true;
		BloomOptions.bloomLevel = 0;
		FogOptions.fogMode = 0;
		ShadowOptions.shadowMode = 0;
		SceneryOptions.showScenery = true;
		AnimationOptions.animateTextures = true;
		ConsoleOutputStream.enabled = true;
		EntryPool.maxAlpha = 127;
		AreaSound.areaVolume = 255;
		WaterOptions.waterDetail = true;
		// less memory gets the lower display mode
		if (MemoryInfo.maxMemoryMb < 96) {
			DisplayMode.setMode(0, true);
		} else {
			DisplayMode.setMode(2, true);
		}
		ScreenOptions.frameMode = 0;
		// Only values above 6 set these options and read the file; otherwise they keep their
		// earlier values.
		if (i > 6) {
			HdOptions.hdTextures = true;
			LightOptions.lightDetail = true;
			AntialiasOptions.multisampleLevel = 0;
			CursorOptions.customCursors = false;
			ScreenOptions.renderMode = 2;
			ShadowOptions.highShadows = false;
			// a single processor gets fewer buffers
			AudioOptions.audioBuffers = ~CpuInfo.processorCount != -2 ? 4 : 2;
			SafeModeOptions.safeMode = false;
			DisplayOptions.mode = 2;
			// read the saved file, if any, and close it again
			FileHandle fileHandle = null;
			try {
				// The loop below waits by calling appendLong while flags stays 0; only flags 1
				// leads to reading, and any other value skips it.
				AsyncResult result = loader.openFile((byte) -81);
				while (result.flags == 0) MapDefinition.appendLong(1L, (byte) -32);
				if (result.flags == 1) {
					fileHandle = (FileHandle) result.payload;
					byte[] file = new byte[(int) fileHandle.length(13136)];
					int total = 0;
					// A read may return fewer bytes than asked, so it repeats at offset total
					// until the buffer is full.
					for (; file.length > total; ) {
						int bytesRead = fileHandle.read(file.length - total, -10022, file, total);
						// ~bytesRead == 0 means -1, the end of the stream before the buffer
						// filled; the IOException is swallowed below, so no header is read.
						if (~bytesRead == 0) {
							throw new IOException("EOF");
						}
						total += bytesRead;
					}
					ColorSpriteTextureOp.readSceneHeader(-5707, new Stream(file));
				}
			} catch (Exception ignore) {}
			// Closing sits in its own try so it runs whether or not reading failed.
			try {
				if (fileHandle != null) {
					fileHandle.close(0);
				}
			} catch (Exception ignore) {}
		}
	}

	/**
	 * archive, pixelBuffer, gridFlags, reverser and cacheHandle end up null whatever flag is;
	 * primaryArchive and baseArchive are untouched.
	 */
	public static void clearCaches(boolean flag) {
		if (!flag) {
			archive = null;
		}
		archive = null;
		pixelBuffer = null;
		gridFlags = null;
		reverser = null;
		cacheHandle = null;
	}

	/**
	 * Digits are accumulated with the sign already applied, so the most negative value is
	 * reachable; for example "-1f" in radix 16 gives -1, then -1 * 16 - 15 = -31.
	 */
	public static int parseRadixInt(int radix, boolean allowPlus, String s, boolean negate) {
		try {
			parseCount++;
			// ~radix > -3 means radix < 2, so only 2 to 36 pass.
			if (~radix > -3 || radix > 36) throw new IllegalArgumentException("Invalid radix:" + radix);
			boolean isNegative = negate;
			boolean parsed = false;
			int total = 0;
			int strlen = s.length();
			for (int index = 0; strlen > index; index++) {
				int chr = s.charAt(index);
				if (index == 0 && 45 == chr) {
					isNegative = true;
				} else if (index != 0 || chr != 43 || !allowPlus) {
					if (chr >= 48 && 57 >= chr) chr -= 48;
					else if (~chr <= -66 && ~chr >= -91) chr -= 55;
					else if (~chr > -98 || chr > 122) throw new NumberFormatException();
					else chr -= 87;
					if (radix > chr) {
						if (isNegative) chr = -chr;
						int newTotal = total * radix + chr;
						// overflow check
						if (~(newTotal / radix) != ~total) throw new NumberFormatException();
						total = newTotal;
						parsed = true;
					} else throw new NumberFormatException();
				}
			}
			// An empty string or a lone sign leaves parsed false and fails.
			if (!parsed) {
				throw new NumberFormatException();
			}
			return total;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("k.A(")
					.append(radix).append(',').append(allowPlus).append(',').append((s != null ? "{...}" : "null"))
					.append(',').append(negate).append(')').toString());
		}
	}

	public static void exitWithUsage(String arg, int exitCode) {
		try {
			System.out.println(new StringBuilder().append("Bad ").append(arg)
					.append(", Usage: worldid, <live/rc/wip>, <english/german>, <game0/game1>").toString());
			failureCount++;
			System.exit(exitCode);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder().append("k.C(").append(arg != null ? "{...}" : "null")
					.append(',').append(exitCode).append(')').toString());
		}
	}
}
