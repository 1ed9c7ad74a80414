/**
 * Updates per-frame entity sound state and small bits of scene bookkeeping. renderEntities passes
 * the fixed emitters straight to PacketDispatcher.playEntitySounds. For each NPC and player it
 * first classes the current animation as inactive, walk, run or other, and refreshes the sound key
 * and position bounds before making the same call. createGrid builds a padded PathGrid,
 * setSelection and addSceneObject write to shared static holders, and clearCaches drops the static
 * references. Each public method except clearCaches bumps its own call counter.
 */
public class SceneRenderer {
	public static Archive archive;
	/**
	 * Counts setSelection calls; objectCount, renderCount and gridCount do the same for
	 * addSceneObject, renderEntities and createGrid.
	 */
	public static int updateCount;
	public static int objectCount;
	public static int renderCount;
	public static int[][] tileHeights;
	public static int gridCount;
	/**
	 * Set to null by clearCaches, like archive, tileHeights and asyncLoader.
	 */
	public static int[] renderBuffer = new int[32];
	public static AsyncLoader asyncLoader;
	/**
	 * The same AsyncLoader as asyncLoader under the names its callers use (the start sets them
	 * together): codec for the host lookups and class checks, sceneState for the saved settings
	 * and the debug connection break, appletHolder for the applet.
	 */
	public static AsyncLoader codec;
	public static AsyncLoader sceneState;
	public static AsyncLoader appletHolder;
	/** The helper thread told when the toolkit gains or loses its surface (HashTable.setAppletActive); the same loader client.main sets on the fields above. */
	public static AsyncLoader renderTarget;
	/** Shows the custom mouse cursors of the map regions (LocAnimator.setCursor). */
	public static CursorRenderer cursorRenderer = new CursorRenderer();

	public static void renderEntities(int level, int baseY, int baseX, boolean reset, int rotation) {
		try {
			// Fixed emitters get no animation update; only their sounds are played for the given
			// origin, level and rotation.
			AmbientSound node = (AmbientSound) FixedEmitters.fixedEmitters
					.first((byte) -128);
			if (!reset)
				archive = null;
			for (; node != null; node = (AmbientSound) FixedEmitters.fixedEmitters
					.next(reset))
				PacketDispatcher.playEntitySounds(baseX, baseY, rotation, level, node, (byte) -85);
			renderCount++;
			for (AmbientSound actor = (AmbientSound) NpcList.entries
					.first((byte) -128); actor != null; actor = (AmbientSound) NpcList.entries
							.next(true)) {
				// state: 0 inactive, 2 walk animation, 3 run animation, otherwise 1
				int state = 1;
				// The sequence whose walk and run ids the current emoteDuration is matched against
				// below.
				AnimationData anim = actor.targetAnimation.getSequence(4);
				if (actor.targetAnimation.inactive)
					state = 0;
				else if (~anim.ambientSoundIdO == ~actor.targetAnimation.emoteDuration
						|| ~actor.targetAnimation.emoteDuration == ~anim.ambientSoundIdG
						|| anim.ambientSoundIdK == actor.targetAnimation.emoteDuration
						|| anim.ambientVariant == actor.targetAnimation.emoteDuration)
					state = 2;
				else if (actor.targetAnimation.emoteDuration == anim.mapSceneId
						|| ~actor.targetAnimation.emoteDuration == ~anim.ambientSoundIdF
						|| ~actor.targetAnimation.emoteDuration == ~anim.ambientSoundIdA
						|| ~actor.targetAnimation.emoteDuration == ~anim.ambientSoundIdB)
					state = 3;
				// baseTick keeps the last computed state, so a new key is only picked when the
				// state changes.
				if (~state != ~actor.baseTick) {
					int key = EffectFilter
							.pickAnimation(actor.targetAnimation, (byte) -111);
					// A queued primary sound is removed from RenderSettings.soundQueue only if the
					// key differs, so a change of state that maps to the same key keeps its sound.
					if (~actor.currentFrame != ~key) {
						if (actor.primarySound != null) {
							RenderSettings.soundQueue.remove(actor.primarySound);
							actor.primarySound = null;
						}
						actor.currentFrame = key;
					}
					actor.baseTick = state;
				}
				actor.lastFrame = actor.targetAnimation.fineX;
				// -(-(x)) is just x, so this matches pendingFrames: with fineX 1000 and a move
				// speed of 2, lastFrame is 1000 and loopCount is 1000 + 128 = 1128.
				actor.loopCount = actor.targetAnimation.fineX + (-((-(actor.targetAnimation
						.getMoveSpeed(-30129)))) * 64);
				actor.pendingCount = actor.targetAnimation.fineY;
				actor.pendingFrames = actor.targetAnimation.fineY + (actor.targetAnimation
						.getMoveSpeed(-30129) * 64);
				// Called after the frame and bounds fields are set, so it sees this tick's values.
				PacketDispatcher.playEntitySounds(baseX, baseY, rotation, level, actor, (byte) -85);
			}
			// Players use startIteration/nextNode on their own table and read targetNpc, but the
			// state rules match the loop above.
			for (AmbientSound entity = (AmbientSound) PlayerTable.entries
					.startIteration(0); entity != null; entity = (AmbientSound) PlayerTable.entries
							.nextNode(-1)) {
				int state = 1;
				AnimationData anim = entity.targetNpc.getSequence(4);
				if (entity.targetNpc.inactive)
					state = 0;
				else if (~entity.targetNpc.emoteDuration == ~anim.ambientSoundIdO
						|| anim.ambientSoundIdG == entity.targetNpc.emoteDuration
						|| ~entity.targetNpc.emoteDuration == ~anim.ambientSoundIdK
						|| entity.targetNpc.emoteDuration == anim.ambientVariant)
					state = 2;
				else if (~entity.targetNpc.emoteDuration == ~anim.mapSceneId
						|| anim.ambientSoundIdF == entity.targetNpc.emoteDuration
						|| ~entity.targetNpc.emoteDuration == ~anim.ambientSoundIdA
						|| entity.targetNpc.emoteDuration == anim.ambientSoundIdB)
					state = 3;
				if (state != entity.baseTick) {
					// The key here comes from DebugCommands.selectFrame instead of
					// EffectFilter.pickAnimation.
					int key = DebugCommands.selectFrame(entity.targetNpc, (byte) 72);
					if (~entity.currentFrame != ~key) {
						if (entity.primarySound != null) {
							RenderSettings.soundQueue.remove(entity.primarySound);
							entity.primarySound = null;
						}
						entity.currentFrame = key;
					}
					entity.baseTick = state;
				}
				entity.lastFrame = entity.targetNpc.fineX;
				entity.loopCount = entity.targetNpc.fineX + (entity.targetNpc
						.getMoveSpeed(-30129) * 64);
				entity.pendingCount = entity.targetNpc.fineY;
				entity.pendingFrames = entity.targetNpc.fineY + (entity.targetNpc
						.getMoveSpeed(-30129) * 64);
				PacketDispatcher.playEntitySounds(baseX, baseY, rotation, level, entity, (byte) -85);
			}
		} catch (RuntimeException runtimeexception) {
			// Rethrows with a method tag and the arguments to aid tracing; every method here does
			// the same.
			throw ExceptionWrapper.wrap(runtimeexception, ("l.A(" + level + ',' + baseY + ','
					+ baseX + ',' + reset + ',' + rotation + ')'));
		}
	}

	public static PathGrid createGrid(int guard, int sizeX, int sizeY) {
		try {
			if (guard > -108)
				asyncLoader = null;
			gridCount++;
			PathGrid grid = new PathGrid();
			grid.originX = -1;
			grid.originY = -1;
			// sizeY - (-1) + 5 is sizeY + 6, so a size of 104 gives 110 columns of flags; sizeX is
			// padded the same way.
			grid.sizeY = sizeY - (-1) + 5;
			grid.sizeX = sizeX - (-1) + 5;
			// The flag array is allocated before reset runs on the new grid.
			grid.flags = new int[grid.sizeX][grid.sizeY];
			grid.reset(false);
			return grid;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("l.C(" + guard + ',' + sizeX + ',' + sizeY + ')'));
		}
	}

	public static void setSelection(int id, CacheHandle handle, int slot, boolean update) {
		try {
			updateCount++;
			SlotSelection.selectedSlot = slot;
			HandleSelection.selectedHandle = handle;
			// selectedIndex changes only when update is true; slot and handle are always stored.
			if (update)
				DefaultServer.selectedIndex = id;
		} catch (RuntimeException runtimeexception) {
			// The handle is shown only as "{...}" or "null", not by its contents.
			throw ExceptionWrapper.wrap(runtimeexception,
					("l.E(" + id + ',' + (handle != null ? "{...}" : "null") + ',' + slot + ','
							+ update + ')'));
		}
	}

	public static void addSceneObject(int x, int y, int value) {
		try {
			objectCount++;
			CachedLocation object = LocationCache.getCachedLocation((byte) 85, x, y);
			// argA is written after refresh has run on the cached location.
			object.refresh(106);
			object.argA = value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper
					.wrap(runtimeexception, ("l.B(" + x + ',' + y + ',' + value + ')'));
		}
	}

	public static void clearCaches(boolean reset) {
		try {
			if (!reset)
				archive = null;
			archive = null;
			tileHeights = null;
			renderBuffer = null;
			asyncLoader = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("l.D(" + reset + ')'));
		}
	}

	static {
		// Builds one message in English, German, French and Portuguese; the object is not stored
		// in any field here.
		new ClanChatStrings("You are not allowed to talk in this clan channel.",
				"Du darfst in diesem Chatraum nicht reden.",
				"Vous n'\u00eates pas autoris\u00e9 \u00e0 parler dans ce canal de clan.",
				"Voc\u00ea n\u00e3o tem permiss\u00e3o para conversar neste canal de cl\u00e3.");
	}
}
