/*
 * Supplies an input stream whose read() always reports end of stream, plus static helpers for
 * music, scene setup, map scroll limits and hitbar definitions. setTrack remembers the last id in
 * HashUtil.sentinel so a repeat is skipped, and loadDefinition serves HitbarDefinitions from its
 * cache before decoding from the config archive.
 */
import java.io.InputStream;

public class EmptyInputStream extends InputStream {

	/**
	 * Sets the current track
	 */
	public static void setTrack(byte x , int trackId, int a) {
		try {
			// The shift count -2013191160 uses only its low five bits, 8, so this is a * maxAlpha
			// >> 8.
			a = a * OpacitySettings.maxAlpha >> -2013191160;
			++setCount;

			if (x != -52) {
				clampScroll(-98);
			}

			// ~trackId == 0 means trackId -1, which stops playback unless trackLocked; another id
			// loads only when it is new or the location check fails, a is not 0 and nothing is
			// locked.
			if (~trackId == 0
					&& !ClientException.trackLocked) {
				MusicPlayer.stop((byte) -40);
			} else if (~trackId != 0
					&& (HashUtil.sentinel != trackId || !LocationDefinition
							.isAvailable((byte) 61))
					&& ~a != -1
					&& !ClientException.trackLocked) {
				TrackLoader.load(trackId, 2,
						Buffer.musicArchive, false, 0, a,
						true);
			}
			// Stored even when nothing loaded, so the next call compares against this id.
			HashUtil.sentinel = trackId;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bb.C(" + x + ',' + trackId + ',' + a + ')');
		}
	}
	
	public static boolean enabled = false;
	public static int[] values = new int[] { 19, 55, 38, 155, 255, 110, 137, 205, 76 };
	
	/**
	 * Applies the scene brightness, camera and raster target
	 */
	public static void renderScene(int renderAt) {
		try {
			Display.renderer.setBrightness(BitRange.brightnessScale
					* (0.7F + 0.1F * DisplaySettings.level));
			if (renderAt != -1) {
				setTrack((byte) -41, 23, 30);
			}
			++renderCount;
			Display.renderer.setCamera(viewport,
					Camera2.pitch, LevelState.yaw,
					QualityState.defaultOffset, CameraOrigin.height,
					Ground.level);
			Display.renderer
					.bindRasterTarget(ExceptionWrapper.rasterTarget);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bb.E(" + renderAt + ')');
		}
	}
	public static boolean[] flags = new boolean[100];
	public static int setCount;
	public static int updateCount;
	public static int viewport;
	public static void clampScroll(int scroll) {
		// Limits centerY to at most CameraZoomState.height, resetting it to 0 when below scroll,
		// and activeLevel to 0..CameraZoomState.width; each correction also clears both pan
		// targets.
		if (MapView.centerY < scroll) {
			MapView.centerY = 0;
			PanTargetX.targetX = -1;
			PanTargetY.targetY = -1;
		}
		updateCount++;
		if (MapView.centerY > CameraZoomState.height) {
			PanTargetX.targetX = -1;
			PanTargetY.targetY = -1;
			MapView.centerY = CameraZoomState.height;
		}
		if (LevelState.activeLevel < 0) {
			LevelState.activeLevel = 0;
			PanTargetY.targetY = -1;
			PanTargetX.targetX = -1;
		}
		if (~LevelState.activeLevel < ~CameraZoomState.width) {
			PanTargetX.targetX = -1;
			LevelState.activeLevel = CameraZoomState.width;
			PanTargetY.targetY = -1;
		}
	}

	@Override
	public int read() {
		try {
			++readCount;
			MapDefinition.appendLong(30000L, (byte) -32);
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bb.read()");
		}
	}
	public static int readCount;
	public static int loadCount;
	public static HitbarConfig loadDefinition(int id, int x) {
		try {
			++loadCount;
			HitbarConfig hitbarConfig = ((HitbarConfig) HitbarDefinitions.cache.get(id, 0));
			if (hitbarConfig != null) {
				return hitbarConfig;
			}
			byte[] data = Archives.configArchive.getFile(
					(byte) 89, 4, id);
			hitbarConfig = new HitbarConfig();
			if (data != null) {
				hitbarConfig.decode(-119, new Stream(data), id);
			}

			hitbarConfig.postDecode(false, id);

			// For any x other than 15610 the decoded definition is returned as null and not
			// cached.
			if (x != 15610) {
				return null;
			}

			HitbarDefinitions.cache.put(
					(byte) 13, hitbarConfig, id);
			return hitbarConfig;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"bb.A(" + id + ',' + x + ')');
		}
	}
	public static int renderCount;

	public static void releaseData(int x) {

		values = null;
		flags = null;

		if (x != 110) {
			renderScene(47);
		}
	}
}
