/**
 * Holds shared static scene state and three operations on it, each bumping its own call counter.
 * clearPendingLoad settles a pending load: it finds a cache handle for the selected index, sends a
 * ScriptEvent with the handle's arguments, resets the selection and texture state, and redraws the
 * handle's widget. addSpotAnim builds an AmbientSound from a scenery definition, an NPC or a
 * player, places it at 128 units per tile, and queues it in the matching collection.
 * indexOfIgnoreCase searches NameList.names.
 */
public class SceneState {
	/** The right border tile of the toolkit-drawn context menu (mirror of MenuSprites.leftFill). */
	public static Rasterizer2 rightFill;

	public static int clearCount;
	public static ArchiveEntry[] archiveEntries = new ArchiveEntry[4];
	public static int unusedB = 0;
	public static int lookupCount;
	public static int activeIndex = -1;
	public static int addSpotCount;
	public static int unusedA = 0;
	public static Rasterizer2 rasterizer;
	public static PathGrid[] levels = new PathGrid[4];
	public static boolean sceneDirty;
	public static ClipGrid[] sceneNodes;

	public static void clearPendingLoad(int i) {
		clearCount++;
		// Nothing below runs unless a load is pending, and the flag is cleared here, so a repeat
		// call does nothing until it is set again.
		if (Settings.loadPending) {
			CacheHandle s = CacheLookup.find(Config2.cacheGroup,
					(byte) 21, SelectionState.selectedIndex);
			// The event is sent only when the handle exists and carries arguments; the redraw
			// below needs only the handle.
			if (s != null && s.arguments != null) {
				ScriptEvent event = new ScriptEvent();
				event.objects = s.arguments;
				event.handle = s;
				ActionSender.send(event);
			}
			TextureLoader.pendingState = -1;
			Settings.loadPending = false;
			SceneNode.selectedIndex = -1;
			if (s != null)
				WidgetRedraw.markDirty(s, (byte) 102);
			// Any argument but -11372 also nulls archiveEntries and rasterizer; passing true keeps
			// clearState from calling back into this method.
			if (i != -11372)
				clearState(true);
		}
	}

	public static void clearState(boolean bool) {
		try {
			// With false the pending load is settled first; clearPendingLoad then calls back here
			// with true, which skips this step and ends the chain.
			if (!bool)
				clearPendingLoad(-12);
			archiveEntries = null;
			rasterizer = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"dc.D(" + bool + ')');
		}
	}

	public static void addSpotAnim(NpcEntity npc,
			int queuedFrame, SceneryDefinition obj, int guard, int dir,
			int startX, PlayerEntity player, int startY) {
		try {
			addSpotCount++;
			// Any guard above -73 settles a pending load first, which can also null archiveEntries
			// and rasterizer.
			if (guard > -73)
				clearPendingLoad(-87);
			AmbientSound a = new AmbientSound();
			a.lastFrame = startX * 128;
			a.pendingCount = startY * 128;
			a.queuedFrame = queuedFrame;
			// Only the first non-null source is used, checked as scenery, then NPC, then player;
			// with all three null the sound is built but queued nowhere.
			if (obj != null) {
				a.targetScenery = obj;
				int xLength = obj.multiDefault;
				int yLength = obj.clipMask;
				// Directions 1 and 3 swap the footprint sides, so the far corner uses the rotated
				// size: startX 10 and a side of 2 on that axis give loopCount (10 + 2) * 128 =
				// 1536.
				if (dir == 1 || dir == 3) {
					xLength = obj.clipMask;
					yLength = obj.multiDefault;
				}
				a.loopCount = (startX + yLength) * 128;
				a.offsetTable = obj.extraModelIds;
				a.currentFrame = obj.defaultModelId;
				a.pendingFrames = (startY + xLength) * 128;
				a.offsetX = obj.soundVolume;
				a.frameDelay = obj.offsetX;
				a.frameIndex = obj.widthHint;
				a.heightOffset = obj.defaultModelWeight * 128;
				if (obj.multiVarbitIds != null) {
					a.targetFlag = true;
					a.updateAnimation((byte) 121);
				}
				// Math.random is below 1, so when frameDelay exceeds frameIndex the step falls
				// from frameIndex up to frameDelay, exclusive: 100 and 300 give 100 to 299.
				if (a.offsetTable != null)
					a.frameStep = a.frameIndex
							+ (int) (Math.random() * (a.frameDelay
									- a.frameIndex));
				FixedEmitters.fixedEmitters.addLast((byte) 104, a);
			} else if (npc != null) {
				a.targetAnimation = npc;
				SceneObjectDefinition definition = npc.definition;
				if (definition.modelIds != null) {
					a.targetFlag = true;
					definition = definition.getVariant((byte) -80);
				}
				if (definition != null) {
					a.loopCount = (definition.widthInTiles - -startX) * 128;
					a.pendingFrames = (definition.widthInTiles + startY) * 128;
					a.currentFrame = EffectFilter
							.pickAnimation(npc, (byte) -111);
					a.heightOffset = definition.animationPriority * 128;
					a.offsetX = definition.minimapAlpha;
				}
				NpcList.entries.addLast((byte) 103, a);
			} else if (player != null) {
				a.targetNpc = player;
				a.pendingFrames = (player.getMoveSpeed(-30129) + startY) * 128;
				a.loopCount = (player.getMoveSpeed(-30129) + startX) * 128;
				a.currentFrame = DebugCommands.selectFrame(player, (byte) 72);
				a.offsetX = player.soundVolume;
				a.heightOffset = player.soundRange * 128;
				PlayerTable.entries.put(a,
						player.spriteIndex, 1);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"dc.C(" + (npc != null ? "{...}" : "null") + ','
							+ queuedFrame + ','
							+ (obj != null ? "{...}" : "null") + ',' + guard
							+ ',' + dir + ',' + startX + ','
							+ (player != null ? "{...}" : "null") + ',' + startY
							+ ')');
		}
	}

	public static int indexOfIgnoreCase(String name, int guard) {
		try {
			if (guard != -6607)
				archiveEntries = null;
			lookupCount++;
			// The complemented test means i < names.length; the first case-insensitive match wins,
			// and -1 means no name matched.
			for (int i = 0; ~NameList.names.length < ~i; i++) {
				if (NameList.names[i]
						.equalsIgnoreCase(name))
					return i;
			}
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"dc.A(" + (name != null ? "{...}" : "null") + ',' + guard
							+ ')');
		}
	}
}
