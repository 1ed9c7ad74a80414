/**
 * Gathers loading-time helpers over static state. They read a line entry from a stream, format
 * amounts as colour-tagged text and drop area, camera and cache state before rebuilding fixed-size
 * buffers. They also dispatch actor nodes by subtype and test for powers of two.
 */
public class LoadingScreen {

	public int instanceValue;
	public static int actorCount;
	public static ClanChatStrings waitText = new ClanChatStrings("Please wait...", "Bitte warte...", "Veuillez patienter...", "Aguarde...");
	public static int formatCount;
	public static int resetCount;
	public static int readCount;
	public byte byteValue;
	public static int powerCheckCount;
	public String stringA;
	public String stringB;
	public String stringC;
	public String stringD;

	public static LineComponent readEntry(int mode, Stream stream) {
		try {
			readCount++;
			if (mode <= 20)
				waitText = null;
			// Arguments are evaluated left to right, so the stream is read as four unsigned
			// shorts, then a medium, then an unsigned byte, in that order.
			return new LineComponent(stream.readUnsignedShort(126), stream.readUnsignedShort(88), stream.readUnsignedShort(113), stream.readUnsignedShort(73), stream.readMedium(false), stream.readUnsignedByte(-63));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "an.E(" + mode + ',' + (stream != null ? "{...}" : "null") + ')');
		}
	}

	public static String formatAmount(int amount, int flag) {
		try {
			formatCount++;
			// This branch takes amounts below 100000 and shows them in yellow unchanged. Amounts
			// below 10,000,000 show in white thousands, so 250000 becomes 250 plus the localised
			// suffix. Anything larger shows in green millions, so 12500000 becomes 12.
			if (~amount > -100001)
				return "<col=ffff00>" + amount + "</col>";
			if (amount < 10000000)
				return "<col=ffffff>" + (amount / 1000) + (CameraZoomSub.thousandsStrings.getString(25, OpacitySettings.cleanupStage)) + "</col>";
			if (flag > -94)
				readEntry(-104, null);
			return "<col=00ff80>" + (amount / 1000000) + (EntityUpdater.millionStrings.getString(25, OpacitySettings.cleanupStage)) + "</col>";
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "an.B(" + amount + ',' + flag + ')');
		}
	}

	public static void resetState(int code, boolean keepActive) {
		try {
			resetCount++;
			// The current area's typeId stays active only when asked and an area exists; otherwise
			// the id becomes -1.
			if (keepActive && CameraZoomState.currentArea != null)
				ActiveState.activeId = CameraZoomState.currentArea.typeId;
			else
				ActiveState.activeId = -1;
			EntityUpdater.entryCache = null;
			LoadingState.spareC = 0;
			SessionConfig.cacheHandle = null;
			CameraZoomState.currentArea = null;
			CameraZoomState.resetState();
			CameraZoomState.secondaryCache.clear((byte) 44);
			CameraState.cameraIndex = -1;
			Settings.settingsRecord = null;
			Model.modelList = null;
			ListHolder.entryList = null;
			CameraZoomState.staticElements = null;
			IndexHolder.currentIndex = -1;
			ScrollState.scrollList = null;
			Archive.rasterizer = null;
			SceneTileFlags.tileList = null;
			if (code != 28450)
				formatAmount(-7, -112);
			ExceptionWrapper.exceptionList = null;
			NodeList.configList = null;
			NodeListB.configList = null;
			SceneCleaner.resetAll((byte) -93);
			// Once the caches are dropped, the buffers are rebuilt at sizes 64 and 128.
			ModelClipGrid.initBuffers(64, 128, (byte) -22);
			GroundItems.resize(64, 64, -28663);
			StreamUtil.initStreamBuffer((byte) 4, 64);
			EntitySlots.resetSlots(-120, 64);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "an.A(" + code + ',' + keepActive + ')');
		}
	}

	public static void clearWaitText(int code) {
		try {
			if (code == 5040)
				waitText = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "an.D(" + code + ')');
		}
	}

	public static void processActor(int code, ActorNode actor) {
		actorCount++;
		if (actor instanceof ActorNodeOne) {
			ActorNodeOne actorNodeOne = (ActorNodeOne) actor;
			if (actorNodeOne.actorBuffer != null)
				ActorRenderer.renderActor(actorNodeOne, (byte) -110);
		} else {
			// A node of neither subtype returns here, before the code check below.
			if (!(actor instanceof ActorNodeTwo))
				return;
			ActorUpdater.update((byte) -110, (ActorNodeTwo) actor);
		}
		if (code != 64)
			formatAmount(35, 60);
	}

	public static boolean isPowerOfTwo(byte code, int value) {
		try {
			if (code <= 84)
				return true;
			powerCheckCount++;
			// x & -x keeps only the lowest set bit, so it equals x only when one bit is set. For
			// example, 8 keeps 8 but 12 gives 4, and 0 also passes.
			return ~(value & -value) == ~value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "an.C(" + code + ',' + value + ')');
		}
	}
}
