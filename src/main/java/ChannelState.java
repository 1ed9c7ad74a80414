/**
 * Resets world-related globals and keeps static counters. resetWorld, when rebuild is set, removes
 * every placed entity, replaces the entity table and reloads the world index from the current
 * action, then always resets cursor, actor and camera fields. setCurrentScene stores a scene
 * archive and clearState drops the rasterizer.
 */
public class ChannelState {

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
				// ~x != 0 holds exactly when x is not -1, so an entry is released only if a world
				// index was recorded.
				if (~WorldState.worldIndex != 0)
					Drawable.releaseEntry(WorldState.worldIndex, (byte) -122);
				for (PlacedEntity entity = (PlacedEntity) GlobalState.entityTable.startIteration(0); entity != null; entity = (PlacedEntity) GlobalState.entityTable.nextNode(index)) {
					// Removing an entity can leave the cursor on an unlinked node, so iteration
					// restarts at the table head; a null head ends the loop.
					if (!entity.isLinked((byte) 35)) {
						entity = (PlacedEntity) GlobalState.entityTable.startIteration(0);
						if (entity == null)
							break;
					}
					EntityRemover.removeEntity(entity, true, false, (byte) 88);
				}
				WorldState.worldIndex = -1;
				GlobalState.entityTable = new HashTable(8);
				SceneResetter.reset((byte) 118);
				WorldState.worldIndex = ActionState.currentAction;
				HashUtil2.refresh(false, false);
				Node.markAllVisible(false);
				ActionSender.sendAction(WorldState.worldIndex);
			}
			resetCount++;
			BitRange.resetRange(920);
			SelectionState.selectedIndex = -1;
			LocAnimator.setCursor(-1, OnDemandRequester.cursorValue);
			ActorHolder.activeActor = new ActorNodeTwo();
			ActorHolder.activeActor.scaleX = 6656;
			ActorHolder.activeActor.frameIds[0] = 52;
			ActorHolder.activeActor.scaleY = 6656;
			CameraPitch.cameraXOffset = 0;
			OpacitySettings.threshold = 0;
			ActorHolder.activeActor.frameLengths[0] = 52;
			if (~CacheRegistry.registryMode != -3)
				ExceptionWrapper.setCameraState(index + 127);
			else {
				// Java keeps only the low five bits of an int shift count, so both shifts are by
				// 7: archiveValue 3 gives threshold 384.
				OpacitySettings.threshold = ArchiveEntry.archiveValue << 979464167;
				CameraPitch.cameraXOffset = SpareHolder.spareCounterB << -1866353817;
			}
			QualityState.requestCameraReset((byte) -73);
			// index == ~threshold means threshold is -index - 1, and ~cameraXOffset == -1 means
			// the offset is 0; either case selects state 10.
			if (index == ~OpacitySettings.threshold || ~CameraPitch.cameraXOffset == -1) {
				ClipState.setState(10, -117);
			} else {
				WidgetState.updateState(13511);
				ClipState.setState(28, 74);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "he.C(" + index + ',' + rebuild + ')');
		}
	}

	public static void setCurrentScene(int flag, Archive scene) {
		setCount++;
		SceneNode.currentScene = scene;
		if (flag != -1)
			setCurrentScene(-51, null);
	}
}
