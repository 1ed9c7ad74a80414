/**
 * Updates positioned sound emitters each scene pass and holds some shared client state.
 * renderEntities walks three emitter collections in a fixed order: fixed emitters, then players,
 * then NPCs. For each player and NPC it turns the current animation into a movement state, and
 * when that state changes it looks up a new effect id and drops any old mixer stream. It then sets
 * the node's bounds from position and size and passes the node to PacketDispatcher.updateEmitter.
 * The other methods build path grids, record a selection, set a cached location's value and null
 * the static references.
 */
public class SceneRenderer {
	public static Archive archive;
	public static int updateCount;
	public static int objectCount;
	public static int renderCount;
	public static int[][] tileHeights;
	public static int gridCount;
	public static int[] renderBuffer = new int[32];
	public static AsyncLoader asyncLoader;

	/**
	 * level, baseY, baseX and rotation are passed unchanged to every updateEmitter call; a false
	 * reset also clears archive.
	 */
	public static void renderEntities(int level, int baseY, int baseX, boolean reset, int rotation) {
		try {
			EmitterNode node = (EmitterNode) FixedEmitters.fixedEmitters
					.getFirst((byte) -128);
			if (!reset)
				archive = null;
			// Fixed emitters are passed to updateEmitter as they are, with no state or bounds
			// update; the reset flag is also the getNext argument.
			for (; node != null; node = (EmitterNode) FixedEmitters.fixedEmitters
					.getNext(reset))
				PacketDispatcher.updateEmitter(baseX, baseY, rotation, level, node, (byte) -85);
			// renderCount counts calls that got past the fixed-emitter loop, since an exception
			// there skips the increment.
			renderCount++;
			for (EmitterNode actor = (EmitterNode) PlayerEmitters.playerEmitters
					.getFirst((byte) -128); actor != null; actor = (EmitterNode) PlayerEmitters.playerEmitters
							.getNext(true)) {
				// state: 0 inactive, 2 walk animation, 3 run animation, otherwise 1
				int state = 1;
				// The negated comparisons below equal plain equality, so state is 2 or 3 when
				// currentAnimation matches any one of the listed ids.
				AnimationData anim = actor.player.getAnimationData(4);
				if (actor.player.inactive)
					state = 0;
				else if (~anim.walkForwardAnimation == ~actor.player.currentAnimation
						|| ~actor.player.currentAnimation == ~anim.walkBackAnimation
						|| anim.walkLeftAnimation == actor.player.currentAnimation
						|| anim.ambientVariant == actor.player.currentAnimation)
					state = 2;
				else if (actor.player.currentAnimation == anim.mapSceneId
						|| ~actor.player.currentAnimation == ~anim.runBackAnimation
						|| ~actor.player.currentAnimation == ~anim.runLeftAnimation
						|| ~actor.player.currentAnimation == ~anim.runRightAnimation)
					state = 3;
				// The effect is looked up again only when the movement state changes, and the
				// stream is dropped only when the id actually differs, so an unchanged id keeps
				// its stream.
				if (~state != ~actor.movementState) {
					int key = PlayerEffects
							.getEffectId(actor.player, (byte) -111);
					if (~actor.effectId != ~key) {
						if (actor.stream != null) {
							StreamRegistry.streamMixer.removeStream(actor.stream);
							actor.stream = null;
						}
						actor.effectId = key;
					}
					actor.movementState = state;
				}
				actor.minX = actor.player.x;
				// The double negation cancels out, so this is x plus size times 64; for example
				// size 2 at x 1000 gives maxX 1128, a box 128 units wide.
				actor.maxX = actor.player.x + (-((-(actor.player
						.getSize(-30129)))) * 64);
				actor.minY = actor.player.y;
				actor.maxY = actor.player.y + (actor.player
						.getSize(-30129) * 64);
				PacketDispatcher.updateEmitter(baseX, baseY, rotation, level, actor, (byte) -85);
			}
			// The NPC collection is walked with firstEntry/nextEntry rather than getFirst/getNext,
			// but each node gets the same treatment as a player node.
			for (EmitterNode entity = (EmitterNode) NpcEmitters.npcEmitters
					.firstEntry(0); entity != null; entity = (EmitterNode) NpcEmitters.npcEmitters
							.nextEntry(-1)) {
				int state = 1;
				AnimationData anim = entity.npc.getAnimationData(4);
				if (entity.npc.inactive)
					state = 0;
				else if (~entity.npc.currentAnimation == ~anim.walkForwardAnimation
						|| anim.walkBackAnimation == entity.npc.currentAnimation
						|| ~entity.npc.currentAnimation == ~anim.walkLeftAnimation
						|| entity.npc.currentAnimation == anim.ambientVariant)
					state = 2;
				else if (~entity.npc.currentAnimation == ~anim.mapSceneId
						|| anim.runBackAnimation == entity.npc.currentAnimation
						|| ~entity.npc.currentAnimation == ~anim.runLeftAnimation
						|| entity.npc.currentAnimation == anim.runRightAnimation)
					state = 3;
				if (state != entity.movementState) {
					int key = NpcEffects.getEffectId(entity.npc, (byte) 72);
					if (~entity.effectId != ~key) {
						if (entity.stream != null) {
							StreamRegistry.streamMixer.removeStream(entity.stream);
							entity.stream = null;
						}
						entity.effectId = key;
					}
					entity.movementState = state;
				}
				entity.minX = entity.npc.x;
				entity.maxX = entity.npc.x + (entity.npc
						.getSize(-30129) * 64);
				entity.minY = entity.npc.y;
				entity.maxY = entity.npc.y + (entity.npc
						.getSize(-30129) * 64);
				PacketDispatcher.updateEmitter(baseX, baseY, rotation, level, entity, (byte) -85);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("l.A(" + level + ',' + baseY + ','
					+ baseX + ',' + reset + ',' + rotation + ')'));
		}
	}

	public static PathGrid createGrid(int guard, int sizeX, int sizeY) {
		try {
			if (guard > -108)
				asyncLoader = null;
			// gridCount counts every grid built.
			gridCount++;
			PathGrid grid = new PathGrid();
			grid.originX = -1;
			grid.originY = -1;
			// sizeY - (-1) + 5 is sizeY + 6, so a requested 104 gives 110 columns of padding room;
			// sizeX is widened the same way.
			grid.sizeY = sizeY - (-1) + 5;
			grid.sizeX = sizeX - (-1) + 5;
			grid.flags = new int[grid.sizeX][grid.sizeY];
			// reset runs only after the flags array has been sized to the padded dimensions.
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
			// The slot and handle are always replaced; the id changes only when update is true.
			if (update)
				DefaultServer.selectedId = id;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("l.E(" + id + ',' + (handle != null ? "{...}" : "null") + ',' + slot + ','
							+ update + ')'));
		}
	}

	public static void addSceneObject(int x, int y, int value) {
		try {
			objectCount++;
			// The location is refreshed first, and value is assigned afterwards, so the new value
			// is what remains once the call ends.
			CachedLocation object = LocationCache.getCachedLocation((byte) 85, x, y);
			object.refresh(106);
			object.value = value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper
					.wrap(runtimeexception, ("l.B(" + x + ',' + y + ',' + value + ')'));
		}
	}

	public static void clearCaches(boolean reset) {
		try {
			if (!reset)
				archive = null;
			// archive is nulled whatever reset is, so the flag does not change the outcome.
			archive = null;
			tileHeights = null;
			renderBuffer = null;
			asyncLoader = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("l.D(" + reset + ')'));
		}
	}

	static {
		// Builds a ClanChatStrings with one message in four languages when the class loads; the
		// new object is not kept in any field here.
		new ClanChatStrings("You are not allowed to talk in this clan channel.",
				"Du darfst in diesem Chatraum nicht reden.",
				"Vous n'\u00eates pas autoris\u00e9 \u00e0 parler dans ce canal de clan.",
				"Voc\u00ea n\u00e3o tem permiss\u00e3o para conversar neste canal de cl\u00e3.");
	}
}
