/**
 * Keeps channel and world state in static fields. resetWorld does a full rebuild only when rebuild
 * is set: it clears every cached session, the scene and the node table, then restarts from the
 * current action. On every call it then places a new local player at a fixed start and picks a
 * camera state from the offsets.
 */
public class ChannelState {
	/** The bottom border tile of the toolkit-drawn context menu. */
	public static Rasterizer2 bottomFill;
	public static int channelState;


	public static Rasterizer2 rasterizer;
	public static int setCount;
	public static int resetCount;
	public static int stateFlag;

	public static void clearState(int value) {
		rasterizer = null;
		if (value < 38)
			stateFlag = -43;
	}

	static {
		new ClanChatStrings("The channel you tried to join is currently full.", "Der von dir gew\u00fcnschte Chatraum ist derzeit \u00fcberf\u00fcllt.", "Le canal que vous essayez de rejoindre est plein.", "O canal que voc\u00ea tentou acessar est\u00e1 cheio no momento.");
		stateFlag = 0;
	}

	public static void resetWorld(int index, boolean rebuild) {
		try {
			if (rebuild) {
				if (~WorldState.worldIndex != 0)
					Drawable.unloadInterface(WorldState.worldIndex, (byte) -122);
				for (Session entity = (Session) GlobalState.nodeCache.startIteration(0); entity != null; entity = (Session) GlobalState.nodeCache.nextNode(index)) {
					if (!entity.isLinked((byte) 35)) {
						// Clearing can unlink the current session, which loses its next link, so
						// the walk restarts from the table's first entry and stops once that entry
						// is null.
						entity = (Session) GlobalState.nodeCache.startIteration(0);
						if (entity == null)
							break;
					}
					ComponentCanvas.clearTileEntries(entity, true, false, (byte) 88);
				}
				WorldState.worldIndex = -1;
				GlobalState.nodeCache = new HashTable(8);
				SceneResetter.reset((byte) 118);
				WorldState.worldIndex = ActionState.currentAction;
				HashUtil2.refresh(false, false);
				Node.markAllVisible(false);
				ActionSender.sendAction(WorldState.worldIndex);
			}
			resetCount++;
			BitRange.resetRange(920);
			SelectionState.selectedIndex = -1;
			LocAnimator.setCursor(-1, OnDemandRequester.defaultCursor);
			LocalPlayerHolder.localPlayer = new PlayerEntity();
			// 6656 equals 52 × 128, which matches the 52 stored in pathX[0] and pathY[0].
			LocalPlayerHolder.localPlayer.fineX = 6656;
			LocalPlayerHolder.localPlayer.pathX[0] = 52;
			LocalPlayerHolder.localPlayer.fineY = 6656;
			CameraPitch.cameraXOffset = 0;
			OpacitySettings.cameraExOffset = 0;
			LocalPlayerHolder.localPlayer.pathY[0] = 52;
			// Any mode other than 2 goes to setCameraState. In mode 2, Java masks each shift
			// distance to its low five bits, so both shifts are by 7, a multiply by 128.
			if (~CacheRegistry.cameraMode != -3)
				ExceptionWrapper.setCameraState(index + 127);
			else {
				OpacitySettings.cameraExOffset = ArchiveEntry.cameraOffsetY << 979464167;
				CameraPitch.cameraXOffset = SpareHolder.spareCounterB << -1866353817;
			}
			QualityState.requestCameraReset((byte) -73);
			// State 10 follows when cameraXOffset is 0 or cameraExOffset equals ~index.
			if (index == ~OpacitySettings.cameraExOffset || ~CameraPitch.cameraXOffset == -1) {
				Projectile.setState(10, -117);
			} else {
				WidgetState.updateState(13511);
				Projectile.setState(28, 74);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "he.C(" + index + ',' + rebuild + ')');
		}
	}

	public static void setCurrentScene(int flag, Archive scene) {
		setCount++;
		SceneNode.objectArchive = scene;
		if (flag != -1)
			setCurrentScene(-51, null);
	}
}
