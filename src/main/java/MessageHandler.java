/**
 * Saves the client's preferences (preferences.dat, through the helper thread's file access) in the
 * newest format (version 15) that ColorSpriteTextureOp.readSceneHeader reads back at start.
 */
public class MessageHandler {
	/**
	 * Asks the loader for the preferences file, waits for the request to finish, then writes every
	 * setting as one buffer; any failure is swallowed.
	 */
	public static void applyUpdate(AsyncLoader loader, byte guard) {
		FileHandle file = null;
		try {
			AsyncResult request = loader.openFile((byte) -81);
			// Polls until the request leaves state 0, calling MapDefinition.appendLong on each
			// pass.
			while (request.flags == 0) {
				MapDefinition.appendLong(1L, (byte) -32);
			}
			// Only state 1 carries a file handle; any other state leaves file null, so nothing is
			// written or closed.
			if (request.flags == 1) {
				file = (FileHandle) request.payload;
				// The fields fill the 38 bytes exactly: 29 bytes, two shorts (4) and one int (4),
				// plus the version byte.
				Stream out = new Stream(38);
				// The version byte goes first and picks the layout the reader expects.
				out.writeByte(15, 0);
				out.writeByte(DisplaySettings.level, 0);
				out.writeByte(PacketStream.mode ? 1 : 0, 0);
				out.writeByte(GameCanvas.highQuality ? 1 : 0, 0);
				out.writeByte(PacketStream.enabled ? 1 : 0, 0);
				out.writeByte(EffectSettings.enabled ? 1 : 0, 0);
				out.writeByte(SceneDetail.level == 1 ? 1 : 0, 0);
				out.writeByte(ClientStateHelper.active ? 1 : 0, 0);
				out.writeByte(CachedLocation.animated ? 1 : 0, 0);
				out.writeByte(BitMath.enabled ? 1 : 0, 0);
				out.writeByte(TextureOptions.textureDetail, 0);
				out.writeByte(FogSettings.enabled ? 1 : 0, 0);
				out.writeByte(GroundOptions.groundDecoration ? 1 : 0, 0);
				out.writeByte(Camera.smooth ? 1 : 0, 0);
				out.writeByte(ScrollState.mode, 0);
				out.writeByte(ClientOutputStream.enabled ? 1 : 0, 0);
				out.writeByte(MusicSettings.volume, 0);
				out.writeByte(AreaSound.areaVolume, 0);
				out.writeByte(EntryPool.maxAlpha, 0);
				out.writeShort(ProgressState.progress, false);
				out.writeShort(GameApplet.preference, false);
				out.writeByte(DisplayMode.getMode((byte) -101), 0);
				out.writeInt(DisplayOptions.flags, 871);
				out.writeByte(WindowSettings.mode, 0);
				out.writeByte(GroundState.groundToggle ? 1 : 0, 0);
				out.writeByte(ProgressState.finished ? 1 : 0, 0);
				out.writeByte(ZoomState.zoom, 0);
				out.writeByte(LightOptions.lightDetail ? 1 : 0, 0);
				out.writeByte(ShadowState.enabled ? 1 : 0, 0);
				out.writeByte(SceneDetail.level, 0);
				out.writeByte(WaterOptions.waterDetail ? 1 : 0, 0);
				out.writeByte(DisplayOptions.mode, 0);
				out.writeByte(QualityState.level, 0);
				// out.offset is 38 here, the count of bytes written.
				file.write(out.buffer, out.offset, -16644, 0);
			}
		} catch (Exception exception) {
			// An unwritable preferences file leaves the old one.
		}
		// Runs apart from the writing try, so an opened file is still closed after a failed write.
		try {
			if (file != null) {
				file.close(0);
			}
		} catch (Exception exception) {
		}
	}
}
