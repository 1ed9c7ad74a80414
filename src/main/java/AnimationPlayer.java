/*
 * AnimationPlayer is a Node whose instance fields hold animation, offset and sound state, copied
 * by updateAnimation from whichever source is set: a scenery definition, a player actor or an NPC
 * actor. Its static methods work on shared client state. resetAll zeroes hundreds of static
 * counters in many classes, rebuilds the actor, menu and setting tables, and brackets the work
 * with TrigTables.sharedArchive.stateFlag values 1 and 2. interpolateCamera eases camera values
 * toward their targets, and drawEntityOverlay rotates a sprite with the camera angle before
 * drawing it. clearSharedFrames, clearCaches and detectProcessorCount manage the shared frames,
 * cache and archive fields and the processor count.
 */
import java.lang.reflect.Method;

/**
 * Instances carry no logic beyond updateAnimation, and every field is public. Callers set one of
 * sceneryDef, playerActor or npcActor and then read the derived fields.
 */
public class AnimationPlayer extends Node {

	/**
	 * Horizontal offset taken from the active source: soundVolume of a child scenery definition,
	 * minimapAlpha of a player's definition, or npcOffsetX of an NPC. It is reset to 0 when the
	 * definition lookup yields null.
	 */
	public int offsetX = 0;

	/**
	 * Counts detectProcessorCount calls, including failed ones, because the increment comes before
	 * the try block. resetAll sets it back to 0.
	 */
	public static int detectCallCount = 0;

	/**
	 * Always stored as the source value times 128, so a source value of 3 becomes 384. It is 0
	 * when the definition lookup yields null.
	 */
	public int heightOffset = 0;

	public int pendingCount = 0;

	public int pendingFrames = 0;

	/**
	 * Receives the child definition's modelIds array reference itself, not a copy, so changes made
	 * through either reference are seen by both. It is null when the child lookup fails.
	 */
	public int[] frameOffsets = null;

	/**
	 * updateAnimation compares this value before and after it runs to decide whether to release
	 * secondarySound. It becomes -1 when a scenery source has no child definition.
	 */
	public int currentFrame = 0;

	public static boolean sharedFlag = false;

	/**
	 * Created once, when the class is initialised, with the argument 20. interpolateCamera,
	 * clearCaches and drawEntityOverlay can set it to null on their guard conditions, and none of
	 * the methods here recreate it.
	 */
	public static BitReverser sharedCache = new BitReverser(20);

	/**
	 * Starts at 0, and the constructor sets it to 0 again.
	 */
	public int baseTick = 0;

	/**
	 * Incremented by every updateAnimation call, even when the guard rejects the call. resetAll
	 * zeroes it.
	 */
	public static int updateCount = 0;

	public SoundHandle soundHandle = null;

	public int lastFrame = 0;

	/**
	 * Third-priority source in updateAnimation. It is consulted only when sceneryDef and
	 * playerActor are both null.
	 */
	public NpcActor npcActor = null;

	public int queuedFrame = 0;

	/**
	 * Incremented once per interpolateCamera call, after the guard check, and zeroed by resetAll.
	 */
	public static int cameraTicks = 0;

	/**
	 * Copied from the child scenery definition's widthHint. It is set to 0 when that child is
	 * null.
	 */
	public int frameIndex = 0;

	public int frameStep = 0;

	/**
	 * Incremented on every drawEntityOverlay call, even when raster is null and nothing is drawn.
	 * resetAll zeroes it.
	 */
	public static int drawCount = 0;

	/**
	 * Copied from the child scenery definition's offsetX field. It is 0 when the child lookup
	 * yields null.
	 */
	public int frameDelay = 0;

	/**
	 * Released through RouteRenderer.soundManager and then set to null whenever updateAnimation
	 * changes currentFrame. The null check on the next call then prevents a second release of the
	 * same handle.
	 */
	public SoundHandle secondarySound = null;

	public boolean isActive = false;

	/**
	 * Second-priority source in updateAnimation. It is used only when sceneryDef is null.
	 */
	public PlayerActor playerActor = null;

	/**
	 * resetAll increments this on entry and sets it back to 0 partway through the same call. After
	 * a completed reset it is therefore 0, and it keeps the increment only if an exception stops
	 * the reset before that later assignment.
	 */
	public static int resetCount = 0;

	/**
	 * First-priority source in updateAnimation. While it is non-null, playerActor and npcActor are
	 * ignored.
	 */
	public SceneryDefinition sceneryDef = null;

	/**
	 * Counts clearSharedFrames calls, whether or not they pass the state check. resetAll zeroes
	 * it.
	 */
	public static int clearCount = 0;

	public int loopCount = 0;

	public static boolean sharedBusy = false;

	public static int spareInt = 0;

	/**
	 * Set to null by clearSharedFrames, when the state and guard allow it, and unconditionally by
	 * clearCaches.
	 */
	public static int[] sharedFrames = null;

	/**
	 * Set to null only by clearCaches, and only when its guard is -52.
	 */
	public static Archive archive = null;

	/**
	 * Acts only when ClipboardHolder.stateA is 5. It then moves stateA to 6. sharedFrames is
	 * dropped only for guard above -21. clearCount is incremented even when nothing else happens.
	 */
	public static void clearSharedFrames(int guard) {
		// Counted before the state check, so calls that return early are included.
		clearCount++;
		// ~x is -x - 1, so ~stateA equals -6 exactly when stateA is 5. Any other state returns
		// here without changing anything.
		if (~ClipboardHolder.stateA != -6)
			return;
		// stateA is advanced to 6 before the guard test, so a guard of -21 or lower still moves
		// the state on but keeps sharedFrames.
		ClipboardHolder.stateA = 6;
		// For example, a guard of 0 drops sharedFrames, while a guard of -21 or -100 leaves it in
		// place.
		if (guard > -21)
			sharedFrames = null;
	}

	/**
	 * Only guard == 121 does any work; updateCount is incremented before that check. The first
	 * non-null source wins, in this order: sceneryDef, playerActor, npcActor. With no source set,
	 * the fields keep their values.
	 */
	public void updateAnimation(byte guard) {
		// Counted before the guard is checked, so rejected calls still raise updateCount.
		updateCount++;
		// The previous frame is captured before any branch runs. Both the player branch and the
		// final sound check compare against it.
		int i = currentFrame;
		// Any other guard value returns with every instance field unchanged.
		if (guard != 121)
			return;
		if (sceneryDef != null) {
			// guard is always 121 here, so the child lookup always receives 117.
			SceneryDefinition class86 = sceneryDef.getChildDefinition(guard - 4);
			if (class86 == null) {
				currentFrame = -1;
				offsetX = 0;
				frameDelay = 0;
				frameIndex = 0;
				frameOffsets = null;
				heightOffset = 0;
			} else {
				// The child definition supplies six fields in one step. A maintainer who adds a
				// field here should also reset it in the null branch above, so the two branches
				// stay symmetric.
				frameIndex = class86.widthHint;
				offsetX = class86.soundVolume;
				currentFrame = class86.defaultModelId;
				// For example, a definition heightOffset of 2 is stored as 256.
				heightOffset = 128 * class86.heightOffset;
				frameOffsets = class86.modelIds;
				frameDelay = class86.offsetX;
			}
		} else if (playerActor != null) {
			// Only a change of animation refreshes the offsets. If pickAnimation returns the same
			// value as before, offsetX and heightOffset keep their earlier values.
			int j = AnimationPicker.pickAnimation(playerActor, (byte) -111);
			if (j != i) {
				currentFrame = j;
				SceneObjectDefinition class181 = playerActor.definition;
				// A definition with variantIds is replaced by the variant that getVariant returns.
				// That variant may be null, which takes the zeroing branch below.
				if (class181.variantIds != null)
					class181 = class181.getVariant((byte) -16);
				// A missing definition or variant zeroes only the two offsets. currentFrame has
				// already been set to the new animation.
				if (class181 == null) {
					heightOffset = 0;
					offsetX = 0;
				} else {
					offsetX = class181.minimapAlpha;
					heightOffset = class181.animationPriority * 128;
				}
			}
		} else if (npcActor != null) {
			// Unlike the player branch, the NPC branch rewrites all three fields on every call,
			// whether or not the frame changed.
			currentFrame = FlagHolderSub.selectFrame(npcActor, (byte) 72);
			offsetX = npcActor.npcOffsetX;
			heightOffset = 128 * npcActor.npcHeightOffset;
		}
		// Because ~ is one-to-one, ~i != ~currentFrame is the same test as i != currentFrame. Any
		// frame change, including a change to -1, releases the secondary sound.
		if (~i != ~currentFrame && secondarySound != null) {
			RouteRenderer.soundManager.releaseSound(secondarySound);
			secondarySound = null;
		}
	}

	/**
	 * Puts a large set of shared client state back to its starting values.
	 * TrigTables.sharedArchive.stateFlag is 1 while this runs and becomes 2 only if every step
	 * completes. If a RuntimeException occurs, the flag stays at 1 and the exception is rethrown,
	 * wrapped with the tag "bo.A(" plus enabled. enabled itself only ends up in ResourceState.enabled.
	 */
	public static void resetAll(boolean enabled) {
		try {
			// This increment is undone later in the same call, when resetCount is assigned 0
			// again.
			resetCount++;
			// The flag stays at 1 for the whole reset. Code that watches it sees 1 while the reset
			// runs and 2 only after the final step.
			TrigTables.sharedArchive.stateFlag = 1;
			// The following long run of assignments stores 0 into static counters and values
			// across many classes. Each is a plain store of a constant that reads nothing, so
			// adding or removing a line affects only the field it names.
			TextComposer.composeCount = 0;
			PacketHandler.urlOpenCount = 0;
			Buffer2.value544 = 0;
			Archive.archiveCounter2613 = 0;
			Stream.value4221 = 0;
			ViewBounds.value397 = 0;
			ConfigReader.getValueCount = 0;
			ViewBounds.value391 = 0;
			LinkedNode.charCheckCount = 0;
			Drawable.updateCalls = 0;
			PixelLoader.loadAttemptCount = 0;
			MidiSynth.resolvedIdCount = 0;
			GameApplet.value14 = 0;
			FlagHolderSub.lookupCount = 0;
			SoundBank.value5736 = 0;
			BitReverser.getCallCount = 0;
			EntryPool.rotateCalls = 0;
			ScheduledNode.setupCount = 0;
			HashUtil.roundCount = 0;
			Bzip2Tables.clearCount = 0;
			ImageSlot.value5824 = 0;
			TimerSlot.value5594 = 0;
			SoundEffect.testHitCalls = 0;
			ScrollState.isDigitCallCount = 0;
			TweenState.value6135 = 0;
			GroundItems.value1105 = 0;
			EntryPool.updateFacingCalls = 0;
			FontSender.value3986 = 0;
			ByteStreamHolder.value5344 = 0;
			SceneryDefinition.value1171 = 0;
			TerrainTile.callCount1251 = 0;
			Archive.archiveCounter2612 = 0;
			SpotState.value6121 = 0;
			SortState.callCount = 0;
			SlotPool.value5887 = 0;
			LocationDefinition.value1473 = 0;
			ActionQueueA.value4779 = 0;
			ObjectDefinitionSlot.value2325 = 0;
			ParticleState.value5834 = 0;
			SceneObjectArray.value2398 = 0;
			WidgetState.value6230 = 0;
			client.value3308 = 0;
			KeyEventHandler.value3880 = 0;
			HashTable.sizeCalls = 0;
			IntArrayHolder.value1653 = 0;
			BitReverser.getterCallCount = 0;
			OpacitySettings.value2376 = 0;
			SoundMixer.value5063 = 0;
			TrigTables.value279 = 0;
			SceneModel.value4903 = 0;
			ClientInputStream.value63 = 0;
			ScheduledNode.resetCalls = 0;
			SoundEffect.value5090 = 0;
			SettingsState.value6207 = 0;
			MaskState.value4148 = 0;
			LinkedNodeCache.nextCallCount = 0;
			LocAnimator.restartCalls = 0;
			SlotPool.value5878 = 0;
			Stream.value4257 = 0;
			MidiSynth.value5663 = 0;
			SocketStream.readCount = 0;
			OptionReader.value5583 = 0;
			ProgressState.value1855 = 0;
			HashTable.value2751 = 0;
			ColorPalette.value117 = 0;
			InterfaceLayout.value1939 = 0;
			ActorList.value2283 = 0;
			Model.value238 = 0;
			WordpackLoader.callCount = 0;
			KeyEventHandler.value3872 = 0;
			RenderQueue.value5040 = 0;
			SocketStream.drawCount = 0;
			SocketStream.loadCount = 0;
			FlagState.value4480 = 0;
			KeyEventHandler.value3878 = 0;
			Buffer2.value545 = 0;
			PacketDispatcher.unlinkCount3 = 0;
			PathFinder.value1971 = 0;
			TextureLoader.value6436 = 0;
			CursorState.value5875 = 0;
			ChatBox.value2101 = 0;
			ClanChat.value2237 = 0;
			FriendList.value1958 = 0;
			TextureNode.value4331 = 0;
			DrawableGroup.value4739 = 0;
			SceneStreamHolder.value5367 = 0;
			TextureBlend.value5378 = 0;
			TerrainTile.callCount1255 = 0;
			ProgressState.value1849 = 0;
			Stream.value4233 = 0;
			SoundEffect.value5096 = 0;
			MidiSynth.value5684 = 0;
			DataReader.value1239 = 0;
			MidiSynth.value5712 = 0;
			CacheableNode.value4575 = 0;
			StatusCheck.value4285 = 0;
			LocAnimator.callCount651 = 0;
			LoginHandler.value2074 = 0;
			SortedList.sortCallCount = 0;
			ChatBox.value2086 = 0;
			ActorList.value2282 = 0;
			BitReverser.value1426 = 0;
			SearchState.value5917 = 0;
			LinkedList.value3073 = 0;
			ActorRegistry.updateCount = 0;
			ResourceLoader.loadedCountCalls = 0;
			ChannelState.value4829 = 0;
			MidiSynth.value5686 = 0;
			LocalizedText.value1080 = 0;
			TextureFilter.value5395 = 0;
			WordpackLoader.frameCounter = 0;
			ImageSlot.value5809 = 0;
			MoveTracker.moveCount = 0;
			CameraControl.cameraTickCount = 0;
			Validator.validationCount = 0;
			QueuedTask.value3734 = 0;
			MapRegion.value682 = 0;
			TextureFilter.value5392 = 0;
			GlyphSet.value1492 = 0;
			GameApplet.value9 = 0;
			RouteRenderer.value6251 = 0;
			ActionBuffer.value4791 = 0;
			BufferPool.acquireCalls = 0;
			ObjectDefinitionSlot.value2311 = 0;
			Stream.value4240 = 0;
			NpcActor.value6419 = 0;
			TimedTask.value3743 = 0;
			ScheduledNode.value3805 = 0;
			MoveHandler.value3563 = 0;
			SkillState.value5954 = 0;
			PendingRelease.value4390 = 0;
			QuestState.value6329 = 0;
			ConfigReader.value5572 = 0;
			AudioChannel.spareCounter = 0;
			BitReverser.value1414 = 0;
			MidiSynth.value5660 = 0;
			EffectState.value5991 = 0;
			ItemState.value5905 = 0;
			FrameTimer.value1874 = 0;
			GameApplet.value3 = 0;
			TextUtil.capitaliseCalls = 0;
			EmoteState.value6316 = 0;
			HintState.value6185 = 0;
			LightSource.value1334 = 0;
			GameApplet.value6 = 0;
			DisplayList.value2992 = 0;
			IndexTable.value1221 = 0;
			ActionQueueA.value4771 = 0;
			BankState.value6269 = 0;
			SortedList.value4849 = 0;
			SoundBank.value5742 = 0;
			RegionCache.clearCount = 0;
			ExtendedOptionReader.value6478 = 0;
			CursorState.value5876 = 0;
			InterfaceLayout.value1943 = 0;
			ShopState.value6015 = 0;
			MenuBuilder.value6344 = 0;
			MoveHandler.value3557 = 0;
			GameApplet.value39 = 0;
			LinkedNodeCache.popCallCount = 0;
			PacketDispatcher.readCount = 0;
			TextureMixer.value5431 = 0;
			LocAnimator.callCount669 = 0;
			SoundMixer.value5053 = 0;
			BufferPool.value4659 = 0;
			WallObject.value4950 = 0;
			WallObject.value4936 = 0;
			ProjectileModel.callCount1254 = 0;
			RouteRenderer.value6250 = 0;
			Node.value2028 = 0;
			Archive.value2645 = 0;
			ColorTable.value438 = 0;
			CacheRequest.value4643 = 0;
			MapRegion.value695 = 0;
			SoundMixer.value5067 = 0;
			IntegerNode.value4144 = 0;
			SceneryDefinition.value1154 = 0;
			FlagState.value4477 = 0;
			InterfaceFlags.value94 = 0;
			CacheableNode.value4573 = 0;
			VarbitState.value6038 = 0;
			TradeState.value6112 = 0;
			MoveHandler.value3542 = 0;
			MessageBox.value1643 = 0;
			VersionStore.value1275 = 0;
			TerrainTile.callCount1252 = 0;
			GraphicsMode.value473 = 0;
			SpellState.value6102 = 0;
			LocAnimator.value665 = 0;
			NoteState.value6224 = 0;
			SampleNode.value4540 = 0;
			ParticleState.value5830 = 0;
			MarkerSlot.value1121 = 0;
			KeyQueue.value971 = 0;
			CameraSpeed.value854 = 0;
			BitReverser.removeAllCallCount = 0;
			SpellState.value6103 = 0;
			Stream.value4265 = 0;
			Archive.value2628 = 0;
			ArchiveEntry.value2677 = 0;
			DataNode.value4449 = 0;
			Stream.value4231 = 0;
			EventRecorder.value6353 = 0;
			ZoneMap.value448 = 0;
			ParticleModel.value4987 = 0;
			InterfaceFlags.value92 = 0;
			LinkedList.value3068 = 0;
			SceneObjectArray.value2404 = 0;
			InterfaceLayout.value1934 = 0;
			RenderQueue.value5014 = 0;
			AccountState.value6308 = 0;
			LayerStack.value2978 = 0;
			CallTracker.value3109 = 0;
			SocketStream.value2191 = 0;
			ScriptFrame.value4500 = 0;
			ZoomState.value901 = 0;
			DrawableGroup.value4742 = 0;
			ResourceLoader.updateCalls = 0;
			StatTracker.value2271 = 0;
			ChannelBase.value2972 = 0;
			ActionQueueA.value4772 = 0;
			ChannelBase.value2967 = 0;
			ProgressState.value1853 = 0;
			LevelState.value6052 = 0;
			CameraSpeed.value845 = 0;
			ProjectileModel.callCount1251 = 0;
			QueuedTask.value3738 = 0;
			ArrayUtil.value1012 = 0;
			SceneryDefinition.value1162 = 0;
			NetworkMonitor.value2835 = 0;
			LinkedList.value3075 = 0;
			ToggleObject.toggleCount = 0;
			NodeDeque.value800 = 0;
			CacheRequest.value4641 = 0;
			NodeDeque.value802 = 0;
			ZoomState.value897 = 0;
			CacheHandle.value1697 = 0;
			ParticleModel.value5004 = 0;
			ReflectionCall.invokeCount = 0;
			TimerSlot.value5593 = 0;
			LinkedList.value3080 = 0;
			AudioStream.value5800 = 0;
			KeyMap.value275 = 0;
			RouteRenderer.value6253 = 0;
			GameState.value2906 = 0;
			GameState.value2882 = 0;
			Validator.entryCount = 0;
			TextureInit.value5413 = 0;
			ChannelState.value4831 = 0;
			ImageSlot.value5820 = 0;
			NpcActor.value6428 = 0;
			LayerStack.value2988 = 0;
			OutgoingPackets.value4839 = 0;
			MapRegion.value694 = 0;
			FriendList.value1952 = 0;
			WallObject.value4957 = 0;
			AngleDecoder.decodeCalls = 0;
			CheckedModel.value5285 = 0;
			Bzip2Tables.value299 = 0;
			EntryPool.value2567 = 0;
			GameApplet.value33 = 0;
			RegionCache.value835 = 0;
			ArchiveLoader.value2020 = 0;
			SortedList.value4854 = 0;
			TextureNode.value4336 = 0;
			OverlayDrawer.resetCount = 0;
			ExtendedOptionReader.value6485 = 0;
			PacketState.value1885 = 0;
			ClientOutputStream.value65 = 0;
			TileOverlay.value2412 = 0;
			Entity.value1556 = 0;
			CameraSpeed.value844 = 0;
			GroundItems.value1091 = 0;
			ClanState.value5854 = 0;
			ResourceLoader.updateCalls2 = 0;
			SceneryDefinition.value1170 = 0;
			TextureBlur.value5485 = 0;
			SettingsState.value6201 = 0;
			PlayerActor.value6371 = 0;
			LocationRegistry.value2727 = 0;
			ByteStreamHolder.value5347 = 0;
			ChatBox.value2094 = 0;
			ImageSlot.value5829 = 0;
			StepCounter.value2053 = 0;
			ImageCache.value533 = 0;
			TextureAnimator.value6448 = 0;
			TileObject.value3997 = 0;
			ColorPalette.value113 = 0;
			SoundNode.value4455 = 0;
			BitReverser.findCallCount = 0;
			SoundMixer.value5056 = 0;
			NodeDeque.value797 = 0;
			ExchangeState.value6023 = 0;
			ChatBox.value2093 = 0;
			ActionBuffer.value4786 = 0;
			MapFunctionState.updateCalls = 0;
			SceneryDefinition.value1152 = 0;
			PixelBuffer.value1509 = 0;
			ResourceLoader.value3913 = 0;
			KeyEventHandler.value3888 = 0;
			CollisionMap.isTileFreeCalls = 0;
			Model.value249 = 0;
			LookupObject.lookupCount = 0;
			DispatchQueue.dispatchCount = 0;
			ReleasePool.releaseCalls = 0;
			Archive.value2625 = 0;
			AudioNode.value4566 = 0;
			TextureNoise.value5512 = 0;
			PixelReader.readCount = 0;
			TextureReader.readCount = 0;
			ActionQueueA.value4777 = 0;
			SceneModel.resetCount = 0;
			InputBuffer.value702 = 0;
			CameraControl.hashCount = 0;
			ClientOutputStream.value66 = 0;
			LinkedNode.unlinkCount = 0;
			ClanChat.value2235 = 0;
			KeyEventHandler.value3882 = 0;
			SceneObjectDefinition.decodeCount = 0;
			ValueSetter.setCount = 0;
			ChatBox.value2105 = 0;
			RasterState.value1037 = 0;
			RendererFactory.rendererCount = 0;
			FrameState.value1992 = 0;
			GameApplet.value15 = 0;
			SceneObjectDefinition.resetCount = 0;
			Stream.value4277 = 0;
			SceneObjectArray.value2409 = 0;
			TextureSampler.value5476 = 0;
			SceneObjectDefinition.modelReadyCount = 0;
			LinkedNodeCache.firstCallCount = 0;
			ArchiveLoader.value2002 = 0;
			MapFunctionState.value5986 = 0;
			SettingsReader.boolGetCount = 0;
			RouteRenderer.renderCount = 0;
			CacheHandle.value1770 = 0;
			ClipboardHolder.compareCount = 0;
			LoginHandler.loginAttempts = 0;
			Node.fillCallCount = 0;
			ViewMode.value1399 = 0;
			LightSource.value1338 = 0;
			MidiSynth.value5662 = 0;
			RouteRenderer.value6254 = 0;
			SpriteLoader.value1313 = 0;
			TextureSender.value5503 = 0;
			TerrainTile.value4920 = 0;
			TextureMixer.value5439 = 0;
			ErrorReporter.value2449 = 0;
			ResourceNode.value4521 = 0;
			ExtendedOptionReader.value6481 = 0;
			MapObjectDecoder.decodeMapObjectsCount = 0;
			SearchState.value5914 = 0;
			TextureRotator.rotateCalls = 0;
			CacheHandle.value1798 = 0;
			VarbitState.value6036 = 0;
			NetworkMonitor.value2834 = 0;
			AudioChannel.value2253 = 0;
			KeyQueue.value972 = 0;
			SceneryDefinition.value1175 = 0;
			LightMap.value492 = 0;
			SkillState.value5972 = 0;
			SceneObjectArray.value2389 = 0;
			Compressor.value1384 = 0;
			AudioStream.value5791 = 0;
			Buffer2.value541 = 0;
			InterfaceLayout.value1930 = 0;
			AccountState.value6310 = 0;
			MidiSynth.value5655 = 0;
			CheckedModel.value5287 = 0;
			SpriteLoader.value1320 = 0;
			ArchiveLoader.value2015 = 0;
			NpcActor.value6399 = 0;
			Actor.value5179 = 0;
			MaskState.value4156 = 0;
			TextureReader.value5517 = 0;
			ResourceLoader.value3918 = 0;
			ScriptRunner.value1611 = 0;
			WorldList.value2838 = 0;
			SocketState.value2224 = 0;
			ItemState.value5907 = 0;
			AnimableModel.value4060 = 0;
			ImageCache.value526 = 0;
			MidiSynth.value5694 = 0;
			TextureInit.value5410 = 0;
			FlagState.value4486 = 0;
			MoveHandler.value3537 = 0;
			MenuState.menuBuildCount = 0;
			KeyboardState.value613 = 0;
			LevelState.value6051 = 0;
			Stream.value4276 = 0;
			KeyMap.value272 = 0;
			Archive.value2609 = 0;
			WordpackLoader.value759 = 0;
			FrameTimer.value1860 = 0;
			LevelState.value6056 = 0;
			QuestState.value6322 = 0;
			KeyQueue.value969 = 0;
			TweenState.spareCounter = 0;
			SortState.value4614 = 0;
			ParseState.failureCount = 0;
			client.value3306 = 0;
			TextUtil.value265 = 0;
			ZoneMap.value449 = 0;
			CacheHandle.value1722 = 0;
			RenderQueue.value5029 = 0;
			Archive.value2606 = 0;
			SampleNode.value4535 = 0;
			StatTracker.value2272 = 0;
			SpriteLoader.value1316 = 0;
			StepNode.advanceCount = 0;
			// Zeroes the counter that updateAnimation increments on each call.
			updateCount = 0;
			ResourceLoader.value3914 = 0;
			SoundSource.value4019 = 0;
			ChannelList.value4809 = 0;
			RandomOffsets.value740 = 0;
			client.value3312 = 0;
			ObjectDefinitionSlot.value2331 = 0;
			MoveHandler.value3535 = 0;
			PrayerState.value6080 = 0;
			ConfigReader.value5566 = 0;
			ObjectDefinitionSlot.value2296 = 0;
			ColorMixer.value947 = 0;
			BorderState.value935 = 0;
			NoteState.value6219 = 0;
			TextureGradient.value5604 = 0;
			GroundItems.value1100 = 0;
			InputBuffer.value701 = 0;
			MoveHandler.value3559 = 0;
			SceneStreamHolder.value5366 = 0;
			GameApplet.value2 = 0;
			MusicNode.value5757 = 0;
			ScrollState.volumeLevel = 0;
			TextureAnimator.value6441 = 0;
			RouteRenderer.value6256 = 0;
			ProjectileModel.callCount1252 = 0;
			LinkedList.value3071 = 0;
			Stream.value4216 = 0;
			Stream.value4236 = 0;
			CallRecorder.value3296 = 0;
			TraceEntry.clampCallCount = 0;
			OverlayState.value6172 = 0;
			SocketState.value2220 = 0;
			ShopState.value6009 = 0;
			WordpackLoader.invocationCount = 0;
			Scheduler.callCount = 0;
			SkillState.value5956 = 0;
			RenderTask.value4971 = 0;
			LocAnimator.callCount660 = 0;
			ChunkLoader.value1592 = 0;
			Archive.value2608 = 0;
			FrameTimer.value1865 = 0;
			FlagState.value4493 = 0;
			ImageSlot.value5816 = 0;
			RequestNode.value4516 = 0;
			InputMapper.value1906 = 0;
			ZoneMap.value460 = 0;
			Archive.value2618 = 0;
			LocationRegistry.value2720 = 0;
			Node.value2031 = 0;
			ChunkLoader.value1589 = 0;
			GlyphSet.value1499 = 0;
			LocAnimator.callCount642 = 0;
			SceneObjectDefinition.value2526 = 0;
			TextureFilter.value5396 = 0;
			SettingsReader.value3598 = 0;
			StatusCheck.checkCount = 0;
			CacheableNode.value4571 = 0;
			TerrainTile.callCount1254 = 0;
			FriendList.value1954 = 0;
			ScriptRunner.value1605 = 0;
			OpacitySettings.value2380 = 0;
			SoundSource.value4012 = 0;
			KeyNode.value4304 = 0;
			ProjectileModel.value5326 = 0;
			TickTask.tickCount = 0;
			FrameState.spareCounterA = 0;
			SocketState.value2228 = 0;
			Actor.value5204 = 0;
			StatTracker.value2267 = 0;
			GlyphUpdater.updateCalls = 0;
			MapFunctionState.value5981 = 0;
			MapRegion.value689 = 0;
			PacketDecoder.drawCalls = 0;
			RegionCache.updateCount = 0;
			SocketStream.value2190 = 0;
			VarbitState.value6034 = 0;
			ActorList.value2274 = 0;
			MoveHandler.value3546 = 0;
			NpcActor.value6417 = 0;
			IndexTable.value1220 = 0;
			Stream.value4266 = 0;
			AudioStream.value5794 = 0;
			FlagState.value4487 = 0;
			Stream.value4242 = 0;
			MapObjectDecoder.value2357 = 0;
			QueuedTask.value3735 = 0;
			ImageSlot.value5826 = 0;
			Stream.value4280 = 0;
			WidgetRoot.value270 = 0;
			SceneModel.resetCount2 = 0;
			UpdateQueue.updateCount = 0;
			Buffer2.value542 = 0;
			InterfaceLayout.value1924 = 0;
			StringTable.value405 = 0;
			HashTable.findCalls = 0;
			KeyEventHandler.value3864 = 0;
			Stream.value4268 = 0;
			Stream.value4278 = 0;
			TrackedNode.value4203 = 0;
			BufferNode.value4372 = 0;
			Buffer2.value535 = 0;
			TimerSlot.value5597 = 0;
			BufferNode.value4368 = 0;
			PlayerActor.value6370 = 0;
			FlagHolderSub.value3587 = 0;
			GlyphUpdater.value3973 = 0;
			SpotState.value6124 = 0;
			SampleDecoder.value4128 = 0;
			RendererFactory.value328 = 0;
			LocationRegistry.value2731 = 0;
			ToolbarState.value5945 = 0;
			LocationDefinition.value1477 = 0;
			InterfaceLayout.value1923 = 0;
			ExtendedOptionReader.value6486 = 0;
			SpawnNode.spawnCalls = 0;
			ParticleModel.value4995 = 0;
			TileObject.value4000 = 0;
			TextureSender.value5508 = 0;
			OverlayState.value6157 = 0;
			VersionStore.value1282 = 0;
			ArchiveLoader.value2013 = 0;
			LocationDefinition.value1464 = 0;
			ArchiveEntry.value2652 = 0;
			InputBuffer.value703 = 0;
			TextureGradient.value5611 = 0;
			StepNode.clearCount = 0;
			TextureBlur.value5487 = 0;
			ActionBuffer.value4792 = 0;
			HashTable.value2749 = 0;
			CacheRequest.value4640 = 0;
			LinkedList.value3079 = 0;
			CacheableNode.value4581 = 0;
			CameraState.value809 = 0;
			QueuedTask.value3740 = 0;
			SoundNode.value4460 = 0;
			Stream.value4248 = 0;
			TerrainTile.callCount28 = 0;
			FrameTimer.value1872 = 0;
			CacheHandle.value1752 = 0;
			WorldList.value2846 = 0;
			InterfaceLayout.value1921 = 0;
			TextureRefresher.refreshCount = 0;
			TextureSender.sendCalls = 0;
			TimerSlot.value5595 = 0;
			TimedTask.value3747 = 0;
			CheckedModel.checkCount = 0;
			ArchiveLoader.value2017 = 0;
			SoundBank.value5747 = 0;
			TerrainTile.callCount30 = 0;
			Archive.value2620 = 0;
			FrameTimer.value1858 = 0;
			GameApplet.value24 = 0;
			VersionStore.value1280 = 0;
			SceneStreamHolder.value5369 = 0;
			SequenceNode.value4431 = 0;
			Model.value236 = 0;
			RenderTask.value4965 = 0;
			Stream.value4230 = 0;
			TerrainTile.callCount31 = 0;
			IndexNode.value4322 = 0;
			ViewBounds.value384 = 0;
			GameCanvas.value45 = 0;
			OverlayDrawer.drawCount = 0;
			AudioStream.value5798 = 0;
			ClientException.value3089 = 0;
			HitMarks.value868 = 0;
			// Zeroes the counter that detectProcessorCount increments.
			AnimationPlayer.detectCallCount = 0;
			Archive.value2632 = 0;
			SoundEffect.value5085 = 0;
			TextureGradient.value5610 = 0;
			FogState.value1674 = 0;
			TitleState.value106 = 0;
			SceneStreamHolder.value5365 = 0;
			LocAnimator.value664 = 0;
			ActorRegistry.value1030 = 0;
			ParticleEmitter.value1581 = 0;
			FriendState.value6071 = 0;
			BitReverser.clearAllCallCount = 0;
			ClientInputStream.value57 = 0;
			CacheableNode.value4572 = 0;
			MoveHandler.value3550 = 0;
			IdDecoder.decodeCount = 0;
			ZoomState.value896 = 0;
			DrawableGroup.value4740 = 0;
			ClanState.value5852 = 0;
			SkillState.value5955 = 0;
			Archive.value2615 = 0;
			SoundSource.value4016 = 0;
			MidiSynth.value5653 = 0;
			TextureReader.value5523 = 0;
			BufferPool.value4657 = 0;
			GroundItems.value1098 = 0;
			Stream.value4217 = 0;
			FriendState.value6069 = 0;
			SceneObjectDefinition.value2515 = 0;
			MapRegion.value681 = 0;
			TextureInit.value5419 = 0;
			TrackedNode.value4205 = 0;
			TrackedNode.value4207 = 0;
			TextureReader.value5527 = 0;
			PixelLoader.readCount = 0;
			MinigameState.value6110 = 0;
			TradeState.value6111 = 0;
			TrigTables.value278 = 0;
			RenderTask.value4970 = 0;
			GameState.value2866 = 0;
			TextureWave.value5623 = 0;
			ImageSlot.value5821 = 0;
			MapFunctionState.value5978 = 0;
			HashTable.value2763 = 0;
			TerrainTile.callCount1265 = 0;
			ResourceLoader.value3919 = 0;
			ArchiveEntry.value2696 = 0;
			WidgetState.value6225 = 0;
			ShopState.value6004 = 0;
			ZoomState.value907 = 0;
			CacheHandle.value1710 = 0;
			TileObject.value4003 = 0;
			Validator.cacheClearCount = 0;
			SkillState.value5966 = 0;
			StringTable.value410 = 0;
			SpriteLoader.value1311 = 0;
			LookupObject.initCount = 0;
			ResourceLoader.value3899 = 0;
			AnimationFrame.value2958 = 0;
			OpacitySettings.value2374 = 0;
			SceneModel.callCount1257 = 0;
			CompressedNode.value4414 = 0;
			TextureInit.value5420 = 0;
			GraphicsMode.value467 = 0;
			GameApplet.value23 = 0;
			TimedTask.value3753 = 0;
			Archive.value2637 = 0;
			SceneObjectArray.value2400 = 0;
			TextureWave.value5631 = 0;
			LinkedList.value3077 = 0;
			PacketDecoder.value5936 = 0;
			GameState.value2877 = 0;
			ColorPalette.value137 = 0;
			HitMarks.value864 = 0;
			OpacitySettings.value2379 = 0;
			ItemState.value5906 = 0;
			DiskCache.value3088 = 0;
			TextureScroller.value6471 = 0;
			ChunkLoader.value1586 = 0;
			ProjectileModel.callCount1265 = 0;
			TickTask.log2Calls = 0;
			RenderJob.callCount1 = 0;
			FrameState.spareCounterB = 0;
			SoundMixer.value5049 = 0;
			IdDecoder.lastId = 0;
			TextureAnimator.value6446 = 0;
			Actor.value5209 = 0;
			ReleasePool.value2249 = 0;
			SkillState.value5964 = 0;
			ImageCache.value516 = 0;
			WorldMap.value2765 = 0;
			GroundItems.value1084 = 0;
			CallRecorder.value3290 = 0;
			client.value3304 = 0;
			InterfaceLayout.value1937 = 0;
			LocAnimator.callCount634 = 0;
			ParticleModel.value5001 = 0;
			ColorMixer.value948 = 0;
			TerrainTile.callCount1267 = 0;
			ClipboardHolder.drawCount = 0;
			SoundEffect.value5086 = 0;
			NpcActor.value6421 = 0;
			ClanChat.value2240 = 0;
			OverlayState.value6174 = 0;
			FlagState.value4495 = 0;
			ActionQueueA.value4780 = 0;
			ChannelBase.value2969 = 0;
			RequestNode.value4513 = 0;
			FrameState.value1991 = 0;
			client.value3315 = 0;
			FrameTimer.value1870 = 0;
			PlayerActor.value6369 = 0;
			PushPool.decodeCount = 0;
			InterfaceLayout.value1926 = 0;
			InterfaceLayout.value1917 = 0;
			Drawable.value2796 = 0;
			AnimationPicker.value5842 = 0;
			SlotPool.value5880 = 0;
			TextureInit.value5421 = 0;
			FogState.value1671 = 0;
			Archive.value2619 = 0;
			TextureWave.value5622 = 0;
			PlayerActor.value6385 = 0;
			LocationDefinition.value1461 = 0;
			CheckedModel.value5268 = 0;
			IntegerNode.value4139 = 0;
			TextureRotator.value5497 = 0;
			ZoomTracker.value3715 = 0;
			Actor.value5189 = 0;
			SpellState.value6095 = 0;
			ColorPacker.packHslCalls = 0;
			Actor.value5206 = 0;
			ChatBox.value2098 = 0;
			GlyphRenderer.value3943 = 0;
			ObjectDefinitionSlot.value2299 = 0;
			Stream.value4272 = 0;
			MinigameState.value6105 = 0;
			MoveTracker.refreshCount = 0;
			LinkedList.value3074 = 0;
			AnimationPicker.value5849 = 0;
			ImageSlot.value5811 = 0;
			PlayerActor.value6377 = 0;
			CacheRequest.value4647 = 0;
			ParticleModel.value4988 = 0;
			ColorPalette.value124 = 0;
			DrawableGroup.value4749 = 0;
			TextureRefresher.value5549 = 0;
			ImageCache.value517 = 0;
			GameApplet.value11 = 0;
			RouteRenderer.value6243 = 0;
			BankState.value6264 = 0;
			MidiSynth.value5701 = 0;
			Archive.value2616 = 0;
			SpellState.value6097 = 0;
			PendingState.clearCount2 = 0;
			MapRegion.value683 = 0;
			MoveHandler.value3555 = 0;
			FlagState.value4481 = 0;
			DialogueState.value5899 = 0;
			HashUtil.lookupCount = 0;
			CameraState.value810 = 0;
			TextureRotator.value5493 = 0;
			RegionCache.value836 = 0;
			TextureScroller.value6464 = 0;
			ShopState.value6006 = 0;
			AnimationPicker.value5837 = 0;
			SpriteLoader.value1329 = 0;
			TextureMixer.value5435 = 0;
			ToolbarState.value5940 = 0;
			Stream.value4228 = 0;
			Stream.value4226 = 0;
			HashUtil.drawCount = 0;
			ToggleObject.callCount25 = 0;
			GroundItems.value1088 = 0;
			ChunkLoader.value1590 = 0;
			ChannelBase.value2973 = 0;
			ResourceLoader.value3903 = 0;
			TextureReader.value5525 = 0;
			Drawable.value2791 = 0;
			TextureBlur.value5489 = 0;
			ActorInfo.actorCount = 0;
			DelayedTask.value3761 = 0;
			MidiSynth.value5707 = 0;
			InterfaceFlags.value90 = 0;
			MoveHandler.value3558 = 0;
			Stream.value4261 = 0;
			SampleDecoder.value4127 = 0;
			Stream.value4250 = 0;
			ArchiveLoader.value2018 = 0;
			GlyphUpdater.value3979 = 0;
			TextureFilter.value5390 = 0;
			ScheduledNode.value3795 = 0;
			ImageCache.value532 = 0;
			Stream.value4246 = 0;
			PointerEvent.value1247 = 0;
			Actor.value5222 = 0;
			LocationDefinition.value1446 = 0;
			Actor.value5236 = 0;
			ParticleModel.value5006 = 0;
			SceneObjectDefinition.value2521 = 0;
			VersionStore.value1270 = 0;
			ArchiveLoader.value2011 = 0;
			TextureMixer.value5449 = 0;
			FrameState.value1990 = 0;
			TextureBlur.value5483 = 0;
			ChunkLoader.value1598 = 0;
			TextureSet.value443 = 0;
			ShopState.value6003 = 0;
			CheckedModel.value5289 = 0;
			GameApplet.value13 = 0;
			OverlayState.value6156 = 0;
			TimedTask.value3745 = 0;
			CameraControl.value3118 = 0;
			ActionQueueA.value4763 = 0;
			MidiSynth.value5657 = 0;
			EntryPool.value2571 = 0;
			TextComposer.value1053 = 0;
			ExchangeState.value6027 = 0;
			SlotPool.value5879 = 0;
			AnimationPicker.value5841 = 0;
			LinkedList.value3072 = 0;
			InputMapper.value1896 = 0;
			ClientException.value3092 = 0;
			EmoteState.value6317 = 0;
			MidiSynth.value5669 = 0;
			TextureSet.value445 = 0;
			PixelLoader.loadAllCount = 0;
			SoundQueue.value3060 = 0;
			TextureInit.value5417 = 0;
			SceneModel.value4886 = 0;
			Entity.value1553 = 0;
			StringTable.value407 = 0;
			KeyboardState.value548 = 0;
			PixelBuffer.value1507 = 0;
			Stream.value4275 = 0;
			InterfaceFlags.value95 = 0;
			LocationDefinition.value1455 = 0;
			AudioNode.value4561 = 0;
			TextUtil.value262 = 0;
			TextureInit.value5408 = 0;
			SlotPool.value5877 = 0;
			NoteState.value6213 = 0;
			SceneModel.value4906 = 0;
			ExtendedOptionReader.value6488 = 0;
			GlyphUpdater.value3974 = 0;
			RenderJob.callCount43 = 0;
			ProfileState.value2125 = 0;
			NetworkMonitor.value2827 = 0;
			PathFinder.value1972 = 0;
			TextureRotator.value5490 = 0;
			FlagState.value4489 = 0;
			CacheHandle.value1751 = 0;
			TraceEntry.readCount = 0;
			Model.value240 = 0;
			PacketDecoder.value5939 = 0;
			MapFunctionState.value5985 = 0;
			PlayerActor.value6384 = 0;
			SceneryDefinition.value1149 = 0;
			LightSource.value1337 = 0;
			WallObject.value4938 = 0;
			SpriteSheet.value1544 = 0;
			SpotState.value6122 = 0;
			MidiSynth.value5659 = 0;
			TextureMixer.value5434 = 0;
			FlagState.value4479 = 0;
			TextureFilter.value5404 = 0;
			WallObject.value4963 = 0;
			SocketStream.value2182 = 0;
			TextureInit.value5414 = 0;
			KeyNode.value4308 = 0;
			MidiSynth.value5705 = 0;
			TextureRefresher.value5552 = 0;
			MidiSynth.value5700 = 0;
			Archive.value2626 = 0;
			ParticleModel.value5002 = 0;
			MinigameState.value6108 = 0;
			MusicNode.value5763 = 0;
			ZoomState.value902 = 0;
			HitMarks.value872 = 0;
			GameState.value2867 = 0;
			ParticleModel.value4999 = 0;
			Node.value2033 = 0;
			ActorInfo.value157 = 0;
			SocketState.value2206 = 0;
			GameApplet.value4 = 0;
			BufferPool.value4656 = 0;
			PlayerActor.value6376 = 0;
			HashTable.value2753 = 0;
			CheckedModel.value5291 = 0;
			StepCounter.value2039 = 0;
			VarbitState.value6042 = 0;
			MidiSynth.value5690 = 0;
			StringTable.value406 = 0;
			SceneObjectArray.value2393 = 0;
			Actor.value5170 = 0;
			FontSender.value3989 = 0;
			NodeDeque.value792 = 0;
			MapRegion.value674 = 0;
			SceneObjectDefinition.value2527 = 0;
			ActionQueueA.value4765 = 0;
			LinkedList.value3076 = 0;
			ExchangeState.value6019 = 0;
			Stream.value4263 = 0;
			KeyQueue.value967 = 0;
			Stream.value4267 = 0;
			ActorRegistry.value1020 = 0;
			RandomOffsets.value728 = 0;
			ResourceLoader.value3891 = 0;
			ParticleModel.value4991 = 0;
			SettingsState.value6200 = 0;
			AudioStream.value5799 = 0;
			ParticleState.value5836 = 0;
			EventRecorder.value6352 = 0;
			Stream.value4219 = 0;
			TickTask.value5141 = 0;
			HashTable.value2741 = 0;
			RewardState.value6133 = 0;
			InterfaceLayout.value1919 = 0;
			TextureSender.value5510 = 0;
			ProjectileModel.callCount1257 = 0;
			MidiSynth.value5680 = 0;
			GameApplet.value18 = 0;
			MoveTracker.checkCount = 0;
			KeyEventHandler.value3869 = 0;
			ConfigReader.value5569 = 0;
			Stream.value4279 = 0;
			ByteStreamHolder.value5353 = 0;
			ChatBox.value2087 = 0;
			ExtendedOptionReader.value6477 = 0;
			ShadowMap.value1396 = 0;
			WorldMap.value2786 = 0;
			HeightMap.value150 = 0;
			TextureLayer.value5459 = 0;
			MapObjectDecoder.value2358 = 0;
			NpcActor.value6420 = 0;
			NpcActor.value6407 = 0;
			ProjectileModel.callCount1256 = 0;
			TitleState.value108 = 0;
			FrameState.value1987 = 0;
			SoundBank.value5745 = 0;
			LocationRegistry.value2721 = 0;
			Stream.value4253 = 0;
			Stream.value4247 = 0;
			ChunkLoader.value1587 = 0;
			TextureReader.value5520 = 0;
			Archive.value2636 = 0;
			Checksum.value879 = 0;
			AudioNode.value4560 = 0;
			SocketState.value2216 = 0;
			SearchState.value5924 = 0;
			PacketHandler.queueCount = 0;
			WorldMap.value2766 = 0;
			MarkerSlot.value1123 = 0;
			LongNode.value4403 = 0;
			ResourceState.value1480 = 0;
			DelayedTask.value3763 = 0;
			TraceEntry.traceCount = 0;
			SoundNode.value4457 = 0;
			CameraState.value814 = 0;
			InputBuffer.value704 = 0;
			CacheHandle.value1773 = 0;
			MapRegion.value677 = 0;
			Actor.value5193 = 0;
			ProjectileModel.callCount1261 = 0;
			GameApplet.value8 = 0;
			InterfaceLayout.value1920 = 0;
			ChannelList.value4817 = 0;
			WallObject.value4945 = 0;
			PacketDecoder.value5933 = 0;
			SceneObjectArray.value2392 = 0;
			HashUtil.frameCounter = 0;
			client.value3317 = 0;
			ImageCache.value527 = 0;
			ParticleModel.value5013 = 0;
			ItemState.value5908 = 0;
			SoundBank.value5739 = 0;
			MidiSynth.value5674 = 0;
			MapObjectDecoder.value2363 = 0;
			ChatBox.value2095 = 0;
			PrayerState.value6074 = 0;
			SocketState.value2219 = 0;
			ColorMixer.value949 = 0;
			StatTracker.value2262 = 0;
			SceneObjectArray.value2394 = 0;
			AudioNode.value4558 = 0;
			ConfigLoader.value1659 = 0;
			RequestNode.value4520 = 0;
			MidiSynth.value5713 = 0;
			TextureGradient.value5602 = 0;
			ParticleEmitter.value1579 = 0;
			NoteState.value6214 = 0;
			GraphicsMode.value474 = 0;
			ValueSetter.value911 = 0;
			ActionQueueA.value4774 = 0;
			GameCanvas.value47 = 0;
			SoundMixer.value5064 = 0;
			LightMap.value493 = 0;
			GameState.value2919 = 0;
			PixelLoader.pushCount2 = 0;
			SocketStream.value2195 = 0;
			GlyphRenderer.value3946 = 0;
			RegionAllocator.regionAllocCount = 0;
			MapFunctionState.value5987 = 0;
			NpcActor.value6401 = 0;
			SoundMixer.value5071 = 0;
			SpriteLoader.value1309 = 0;
			Archive.value2633 = 0;
			SearchState.value5929 = 0;
			KeyboardState.value566 = 0;
			FlagNode.value4364 = 0;
			CacheHandle.value1845 = 0;
			ActorRegistry.value1024 = 0;
			Archive.value2640 = 0;
			MaskState.value4147 = 0;
			InterfaceFlags.value91 = 0;
			SceneModel.value4901 = 0;
			SoundEffect.value5083 = 0;
			SoundMixer.value5057 = 0;
			LevelState.value6053 = 0;
			GlyphCache.value3965 = 0;
			Entity.value1550 = 0;
			TextureScroller.value6463 = 0;
			ClientOutputStream.value68 = 0;
			RenderQueue.value5017 = 0;
			ArchiveEntry.value2651 = 0;
			SequenceNode.value4429 = 0;
			InterfaceLayout.value1922 = 0;
			PrayerState.value6079 = 0;
			CheckedModel.value5282 = 0;
			DispatchQueue.sessionCount = 0;
			AnimationFrame.value2956 = 0;
			MapObjectDecoder.value2365 = 0;
			PacketState.value1886 = 0;
			ScriptFrame.value4506 = 0;
			SoundMixer.value5060 = 0;
			ColorTable.value442 = 0;
			LinkedNodeCache.value710 = 0;
			BorderState.value944 = 0;
			RasterState.value1038 = 0;
			Archive.value2607 = 0;
			PacketState.value1889 = 0;
			LookupObject.value5148 = 0;
			OverlayState.value6160 = 0;
			ScriptRunner.value1599 = 0;
			LocAnimator.callCount649 = 0;
			SceneModel.value4889 = 0;
			PlayerActor.value6378 = 0;
			AngleDecoder.resetCalls = 0;
			TimerSlot.value5599 = 0;
			Actor.value5163 = 0;
			SoundEffect.value5102 = 0;
			SlotPool.value5886 = 0;
			TextureGradient.value5614 = 0;
			LinkedList.value3067 = 0;
			MidiSynth.value5670 = 0;
			PixelReader.value6496 = 0;
			EffectState.value5997 = 0;
			PacketHandler.flushBufferCount = 0;
			PathFinder.value1970 = 0;
			ActorInfo.value161 = 0;
			HintState.value6192 = 0;
			GameState.value2871 = 0;
			CacheableNode.value4577 = 0;
			SoundEffect.value5103 = 0;
			TextureLayer.value5453 = 0;
			PacketDispatcher.updateCount2 = 0;
			RandomOffsets.value727 = 0;
			GlyphCache.value3957 = 0;
			ColorPalette.value122 = 0;
			LocAnimator.callCount659 = 0;
			StringNode.value4467 = 0;
			SpotState.value6123 = 0;
			ClanState.value5865 = 0;
			ChannelList.value4807 = 0;
			GlyphCache.value3952 = 0;
			KeyboardState.value557 = 0;
			TextureList.value5535 = 0;
			DrawableGroup.value4750 = 0;
			ActorList.value2285 = 0;
			RenderQueue.value5023 = 0;
			SceneModel.value4900 = 0;
			Buffer2.value536 = 0;
			client.value3309 = 0;
			OverlayState.value6163 = 0;
			IntArrayHolder.value1652 = 0;
			BitReverser.removeCallCount = 0;
			WorldMap.value2770 = 0;
			AudioStream.value5782 = 0;
			GameCanvas.value55 = 0;
			LocalizedText.value1079 = 0;
			Stream.value4269 = 0;
			ScriptRunner.value1613 = 0;
			LayerStack.value2977 = 0;
			CallRecorder.value3286 = 0;
			SceneObjectArray.value2397 = 0;
			GameApplet.value28 = 0;
			DrawableGroup.value4753 = 0;
			TextComposer.value1048 = 0;
			LoadingScreen.updateCount = 0;
			// Zeroes the counter that this method incremented on entry.
			AnimationPlayer.resetCount = 0;
			SceneObjectArray.value2390 = 0;
			WidgetState.value6227 = 0;
			ActorInfo.value156 = 0;
			FrameTimer.value1873 = 0;
			CombatState.value6093 = 0;
			VarbitState.value6047 = 0;
			Model.value242 = 0;
			TerrainTile.value4915 = 0;
			ActionBuffer.value4799 = 0;
			RenderQueue.value5032 = 0;
			SceneModel.value4905 = 0;
			BorderState.value938 = 0;
			ArchiveEntry.value2693 = 0;
			CameraState.value807 = 0;
			ActionQueueA.value4767 = 0;
			LoginHandler.refreshCount = 0;
			RenderQueue.value5027 = 0;
			NpcActor.value6425 = 0;
			PacketDispatcher.initCount = 0;
			ByteStreamHolder.value5342 = 0;
			DisplayList.value2996 = 0;
			GameApplet.value26 = 0;
			ColorPacker.createObjectCalls = 0;
			KeyboardState.value578 = 0;
			OverlayState.value6169 = 0;
			ChatBox.value2083 = 0;
			MusicNode.value5756 = 0;
			SceneObjectDefinition.value2505 = 0;
			MidiSynth.value5692 = 0;
			MidiSynth.value5703 = 0;
			OverlayState.value6170 = 0;
			ChatBox.value2100 = 0;
			PlayerActor.value6382 = 0;
			Archive.value2617 = 0;
			PendingState.pendingStateA = 0;
			FlagHolderSub.value3585 = 0;
			SoundQueue.value3042 = 0;
			ToggleObject.value4022 = 0;
			TextureMixer.value5437 = 0;
			CheckedModel.value5263 = 0;
			LocAnimator.callCount647 = 0;
			ActionBuffer.value4793 = 0;
			TextureNode.value4330 = 0;
			SoundSource.value4018 = 0;
			KeyEventHandler.value3886 = 0;
			WordpackLoader.value755 = 0;
			LinkedNodeCache.value713 = 0;
			SequenceNode.value4432 = 0;
			TweenState.value6146 = 0;
			EntryPool.value2576 = 0;
			RenderQueue.value5039 = 0;
			GlyphRenderer.value3935 = 0;
			FogState.value1673 = 0;
			WorldList.value2842 = 0;
			TextComposer.value1047 = 0;
			Drawable.value2799 = 0;
			WallObject.value4956 = 0;
			GlyphCache.value3960 = 0;
			ExtendedOptionReader.value6487 = 0;
			PixelLoader.value6277 = 0;
			KeyEventHandler.value3874 = 0;
			// Zeroes the tick counter kept by interpolateCamera.
			AnimationPlayer.cameraTicks = 0;
			FlagHolderSub.value3579 = 0;
			SampleNode.value4534 = 0;
			SettingsState.value6210 = 0;
			Model.value243 = 0;
			DialogueState.value5892 = 0;
			ActionQueueA.value4783 = 0;
			NodeDeque.value803 = 0;
			Compressor.value1385 = 0;
			Archive.value2634 = 0;
			KeyEventHandler.value3865 = 0;
			ConfigReader.value5567 = 0;
			MusicNode.value5760 = 0;
			BankState.value6262 = 0;
			ArchiveLoader.value2009 = 0;
			TextureRefresher.value5551 = 0;
			PacketHandler.flushCount = 0;
			MoveHandler.value3560 = 0;
			InterfaceFlags.value96 = 0;
			RenderQueue.value5018 = 0;
			CombatState.value6092 = 0;
			TextureWave.value5626 = 0;
			CheckedModel.value5294 = 0;
			KeyEventHandler.value3884 = 0;
			KeyEventHandler.value3868 = 0;
			SoundMixer.value5072 = 0;
			ProjectileModel.callCount1255 = 0;
			MoveTracker.value769 = 0;
			MidiSynth.value5704 = 0;
			LocalizedText.value1074 = 0;
			TextUtil.value261 = 0;
			FriendList.value1962 = 0;
			WorldInfo.value220 = 0;
			EntryPool.value2581 = 0;
			NetworkMonitor.value2828 = 0;
			SpotState.value6120 = 0;
			SceneObjectArray.value2391 = 0;
			AnimationPicker.value5843 = 0;
			ConfigLoader.value1661 = 0;
			Archive.value2641 = 0;
			EmoteState.value6312 = 0;
			SocketState.value2208 = 0;
			SearchState.value5918 = 0;
			FrameTimer.value1862 = 0;
			ChatBox.value2096 = 0;
			ArchiveLoader.value2006 = 0;
			ArchiveEntry.value2646 = 0;
			MapDecoder.decodeCount = 0;
			TerrainTile.value4925 = 0;
			CacheableNode.value4578 = 0;
			GameApplet.value21 = 0;
			RegionCache.value833 = 0;
			ScreenMode.value506 = 0;
			FlagHolderSub.value3582 = 0;
			TextureNode.value4335 = 0;
			NpcActor.value6406 = 0;
			ParticleModel.value4983 = 0;
			client.value3310 = 0;
			KeyEventHandler.value3879 = 0;
			ObjectDefinitionSlot.value2304 = 0;
			TradeOffer.value2850 = 0;
			GroundItems.value1087 = 0;
			GameApplet.value12 = 0;
			MapRegion.value684 = 0;
			EventList.eventCount = 0;
			AccountState.value6307 = 0;
			TextureAnimator.value6443 = 0;
			QuestState.value6327 = 0;
			NpcActor.value6416 = 0;
			RouteRenderer.value6255 = 0;
			ColorTable.value437 = 0;
			GameState.value2930 = 0;
			QuestState.value6323 = 0;
			PacketDecoder.value5937 = 0;
			SpawnNode.directionCalls = 0;
			MapRegion.value686 = 0;
			OpacitySettings.value2373 = 0;
			WorldInfo.value219 = 0;
			HintState.value6189 = 0;
			SocketStream.value2203 = 0;
			EntityNode.value4210 = 0;
			ArchiveEntry.value2650 = 0;
			ImageCache.value529 = 0;
			IntegerNode.value4136 = 0;
			MoveHandler.value3538 = 0;
			MoveHandler.value3545 = 0;
			DataNode.value4452 = 0;
			client.value3307 = 0;
			InterfaceFlags.value102 = 0;
			Scheduler.updateCount = 0;
			EntryPool.value2579 = 0;
			ShopState.value6017 = 0;
			ActionQueueA.value4776 = 0;
			ViewMode.value1400 = 0;
			ChannelBase.value2965 = 0;
			SceneStreamHolder.value5370 = 0;
			Node.value2037 = 0;
			AccountState.value6306 = 0;
			AnimableModel.value4059 = 0;
			TimerSlot.value5590 = 0;
			InterfaceLayout.value1918 = 0;
			TextComposer.value1049 = 0;
			ResourceNode.value4525 = 0;
			GlyphRenderer.value3937 = 0;
			InputMapper.value1914 = 0;
			WallObject.value4955 = 0;
			LocationRegistry.value2728 = 0;
			ProfileState.value2119 = 0;
			ArchiveLoader.value2019 = 0;
			SoundMixer.value5055 = 0;
			LocationDefinition.value1439 = 0;
			LevelState.value6057 = 0;
			ChannelList.value4810 = 0;
			GameCanvas.value48 = 0;
			ResourceLoader.value3896 = 0;
			RendererFactory.value327 = 0;
			Stream.value4249 = 0;
			TimerSlot.value5586 = 0;
			EmoteState.value6313 = 0;
			FriendState.value6064 = 0;
			ChatBox.value2085 = 0;
			TextureLoader.value6435 = 0;
			WallObject.value4949 = 0;
			Model.value244 = 0;
			DialogueState.value5895 = 0;
			ObjectDefinitionSlot.value2307 = 0;
			ScheduledNode.value3783 = 0;
			BankState.value6268 = 0;
			ArchiveLoader.value2022 = 0;
			MidiSynth.value5714 = 0;
			PrayerState.value6075 = 0;
			Stream.value4259 = 0;
			TextureList.value5531 = 0;
			NoteState.value6217 = 0;
			NpcActor.value6432 = 0;
			MoveHandler.value3539 = 0;
			GameState.value2899 = 0;
			GlyphCache.value3953 = 0;
			PrayerState.value6083 = 0;
			SampleDecoder.value4131 = 0;
			Archive.value2638 = 0;
			CheckedModel.value5296 = 0;
			ReflectionCall.value4319 = 0;
			ParseState.parseCount = 0;
			LevelState.value6058 = 0;
			ProgressState.value1848 = 0;
			AnimationPicker.value5845 = 0;
			ViewMode.value1402 = 0;
			FlagState.value4473 = 0;
			LayerStack.value2984 = 0;
			InterfaceLayout.value1928 = 0;
			IntArrayHolder.value1655 = 0;
			ProjectileModel.callCount1263 = 0;
			MapObjectDecoder.value2361 = 0;
			PixelReader.value6497 = 0;
			LongNode.value4401 = 0;
			NpcActor.value6429 = 0;
			CacheHandle.value1780 = 0;
			Stream.value4271 = 0;
			SceneObjectDefinition.value2540 = 0;
			DrawableGroup.value4736 = 0;
			ParticleState.value5833 = 0;
			SocketState.value2218 = 0;
			Compressor.value1383 = 0;
			ActionBuffer.value4798 = 0;
			GlyphRenderer.value3934 = 0;
			ParticleEmitter.value1572 = 0;
			OptionReader.methodCallCount = 0;
			ObjectNode.callCount = 0;
			WallObject.value4954 = 0;
			SettingsState.value6208 = 0;
			MapRegion.value678 = 0;
			ActorRegistry.value1019 = 0;
			RenderTask.value4969 = 0;
			TextureFilter.value5403 = 0;
			SceneObjectArray.value2406 = 0;
			ToggleObject.value4031 = 0;
			Bzip2Tables.value291 = 0;
			WidgetState.value6231 = 0;
			Stream.value4232 = 0;
			UpdateQueue.value1374 = 0;
			FogState.value1669 = 0;
			ArchiveEntry.value2663 = 0;
			ChunkLoader.value1596 = 0;
			ByteStreamHolder.value5339 = 0;
			Stream.value4254 = 0;
			// Zeroes the counter kept by drawEntityOverlay.
			AnimationPlayer.drawCount = 0;
			GameState.value2897 = 0;
			ImageCache.value515 = 0;
			PacketState.value1894 = 0;
			TextureOptions.readOptionCount = 0;
			SceneObjectArray.value2396 = 0;
			WorldList.value2840 = 0;
			GameApplet.value37 = 0;
			MapFunctionState.value5975 = 0;
			SpriteLoader.value1330 = 0;
			LinkedNodeCache.value708 = 0;
			ParticleModel.value4981 = 0;
			ZoomState.value903 = 0;
			MaskState.value4157 = 0;
			SoundSettings.value201 = 0;
			CursorTracker.value3853 = 0;
			Actor.value5201 = 0;
			StatusCheck.value4286 = 0;
			EventList.stringCallCount = 0;
			NodeDeque.value795 = 0;
			MoveHandler.value3564 = 0;
			ProjectileModel.callCount1253 = 0;
			ArchiveEntry.value2661 = 0;
			StatTracker.value2259 = 0;
			ClientInputStream.value59 = 0;
			GroundItems.value1103 = 0;
			KeyboardState.value562 = 0;
			NetworkMonitor.value2832 = 0;
			NpcActor.value6414 = 0;
			TextComposer.value1057 = 0;
			Stream.value4222 = 0;
			KeyboardState.value603 = 0;
			CheckedModel.value5269 = 0;
			TextureGradient.value5612 = 0;
			ChatBox.value2102 = 0;
			KeyEventHandler.value3887 = 0;
			LoadingScreen.value1360 = 0;
			ClientOutputStream.value73 = 0;
			CompressedNode.value4413 = 0;
			FrameTimer.value1861 = 0;
			StringTable.value404 = 0;
			Stream.value4273 = 0;
			SoundEffect.value5078 = 0;
			MapObjectDecoder.value2369 = 0;
			WallObject.value4953 = 0;
			Model.value239 = 0;
			ChatBox.value2084 = 0;
			FrameTimer.value1871 = 0;
			ResourceLoader.value3912 = 0;
			ErrorReporter.value2452 = 0;
			SoundQueue.value3041 = 0;
			TextureScroller.value6466 = 0;
			TextureBlend.value5375 = 0;
			IntegerNode.value4138 = 0;
			CameraControl.value3123 = 0;
			ParticleModel.value5005 = 0;
			GroundItems.value1097 = 0;
			LocationDefinition.value1467 = 0;
			SceneObjectArray.value2395 = 0;
			WallObject.value4941 = 0;
			ParticleEmitter.value1577 = 0;
			TextureLayer.value5455 = 0;
			WorldInfo.value231 = 0;
			ActionQueueA.value4766 = 0;
			FlagState.value4470 = 0;
			TweenState.value6136 = 0;
			ZoomState.value898 = 0;
			MenuBuilder.value6346 = 0;
			RasterState.value1036 = 0;
			ConfigReader.value5568 = 0;
			ToggleObject.value4024 = 0;
			TextureGradient.value5617 = 0;
			Archive.value2614 = 0;
			ProjectileModel.callCount1266 = 0;
			DrawableGroup.value4746 = 0;
			LevelState.value6059 = 0;
			ObjectDefinitionSlot.value2310 = 0;
			OverlayState.value6168 = 0;
			BorderState.value936 = 0;
			SoundMixer.value5050 = 0;
			SearchState.value5920 = 0;
			AnimationPicker.value5838 = 0;
			MidiSynth.value5702 = 0;
			CacheHandle.value1807 = 0;
			TextureNoise.value5514 = 0;
			GameCanvas.value51 = 0;
			ChannelState.value4827 = 0;
			HashTable.value2744 = 0;
			LinkedList.value3069 = 0;
			ViewMode.value1397 = 0;
			PacketState.value1890 = 0;
			LightSource.value1335 = 0;
			HeightMap.value152 = 0;
			TextureOptions.doneCount = 0;
			ClientInputStream.value61 = 0;
			CheckedModel.value5302 = 0;
			LayerStack.value2983 = 0;
			TradeState.spareCounterA = 0;
			SceneryDefinition.value1212 = 0;
			SocketStream.value2200 = 0;
			PendingRelease.value4389 = 0;
			ProjectileModel.callCount1258 = 0;
			ParticleModel.value4990 = 0;
			SampleDecoder.sampleCount = 0;
			SceneryDefinition.value1174 = 0;
			TimerSlot.value5589 = 0;
			TextureFilter.value5393 = 0;
			ParticleEmitter.value1573 = 0;
			ResourceLoader.value3898 = 0;
			FogState.value1676 = 0;
			KeyboardState.value549 = 0;
			GameCanvas.value46 = 0;
			StringNode.value4469 = 0;
			RandomOffsets.value731 = 0;
			ActionQueueA.value4778 = 0;
			CacheHandle.value1768 = 0;
			WidgetState.value6229 = 0;
			Stream.value4234 = 0;
			ResourceLoader.value3897 = 0;
			ByteStreamHolder.value5346 = 0;
			WordpackLoader.value765 = 0;
			GroundItems.value1093 = 0;
			SoundEffect.value5101 = 0;
			SettingsReader.value3602 = 0;
			ClientException.value3095 = 0;
			SoundSettings.value200 = 0;
			Archive.value2610 = 0;
			ChannelList.value4819 = 0;
			GameApplet.value29 = 0;
			MidiSynth.value5672 = 0;
			ActorList.value2275 = 0;
			ByteStreamHolder.value5341 = 0;
			GameApplet.value30 = 0;
			ParticleModel.callCount1259 = 0;
			CacheableNode.value4570 = 0;
			MidiSynth.value5664 = 0;
			PixelReader.value6494 = 0;
			MaskState.value4153 = 0;
			SceneModel.value4888 = 0;
			SocketStream.value2204 = 0;
			PlayerActor.value6386 = 0;
			ParticleModel.value4993 = 0;
			CheckedModel.value5276 = 0;
			ReleasePool.value2245 = 0;
			KeyNode.value4311 = 0;
			CursorState.value5873 = 0;
			NpcActor.value6426 = 0;
			ResourceLoader.value3907 = 0;
			PointerEvent.value1250 = 0;
			Stream.value4235 = 0;
			AudioChannel.value2250 = 0;
			BitReverser.countCallCount = 0;
			ActorRegistry.value1026 = 0;
			TrackedNode.value4199 = 0;
			SkillState.value5958 = 0;
			LightMap.value491 = 0;
			FogState.value1670 = 0;
			// Zeroes the counter kept by clearSharedFrames.
			AnimationPlayer.clearCount = 0;
			ArchiveLoader.value2023 = 0;
			FrameTimer.value1869 = 0;
			Actor.value5182 = 0;
			RegionAllocator.modelLookupCount = 0;
			Actor.value5202 = 0;
			GlyphSet.value1498 = 0;
			TextureRefresher.value5547 = 0;
			FrameState.value1995 = 0;
			LocAnimator.callCount658 = 0;
			WorldList.value2841 = 0;
			ArchiveEntry.value2669 = 0;
			CursorTracker.value3847 = 0;
			CacheRequest.value4649 = 0;
			HashTable.value2748 = 0;
			MessageBox.value1648 = 0;
			GroundItems.value1085 = 0;
			RenderQueue.value5020 = 0;
			GlyphSet.value1493 = 0;
			HitMarks.value873 = 0;
			FlagNode.value4345 = 0;
			BitReverser.bitCallCount = 0;
			AudioChannel.value2252 = 0;
			SettingsReader.value3591 = 0;
			AnimableModel.value4061 = 0;
			Stream.value4256 = 0;
			AnimableModel.value4063 = 0;
			SoundQueue.value3054 = 0;
			RenderQueue.value5015 = 0;
			MidiSynth.value5661 = 0;
			EntryPool.value2574 = 0;
			GameApplet.value5 = 0;
			MidiSynth.value5681 = 0;
			Buffer2.value534 = 0;
			AccountState.value6309 = 0;
			RenderQueue.value5044 = 0;
			SpriteSheet.value1548 = 0;
			FrameTimer.value1878 = 0;
			InterfaceFlags.value103 = 0;
			LocationRegistry.value2723 = 0;
			DialogueState.value5891 = 0;
			ZoomTracker.value3717 = 0;
			SoundNode.value4461 = 0;
			ModelLighting.value1487 = 0;
			EntryPool.value2566 = 0;
			EntryPool.value2583 = 0;
			RewardState.value6134 = 0;
			TerrainTile.callCount1253 = 0;
			GroundItems.value1096 = 0;
			TextureReader.value5530 = 0;
			SoundBank.value5737 = 0;
			ModelLighting.value1485 = 0;
			AngleDecoder.value1349 = 0;
			WallObject.value4958 = 0;
			EntryPool.value2569 = 0;
			client.value3319 = 0;
			LevelState.value6048 = 0;
			ZoomTracker.value3710 = 0;
			LocAnimator.callCount645 = 0;
			Archive.value2627 = 0;
			TileObject.value4005 = 0;
			ChannelList.value4818 = 0;
			TerrainTile.value4913 = 0;
			ParticleModel.value5007 = 0;
			ActorList.value2277 = 0;
			HashTable.value2757 = 0;
			ParticleModel.value5009 = 0;
			HeightMap.value149 = 0;
			ProfileState.value2116 = 0;
			KeyQueue.value970 = 0;
			OverlayState.value6162 = 0;
			Stream.value4238 = 0;
			RenderQueue.value5028 = 0;
			FlagHolderSub.value3580 = 0;
			ReflectionCall.value4313 = 0;
			Archive.value2629 = 0;
			Stream.value4255 = 0;
			Actor.value5177 = 0;
			SettingsReader.value3592 = 0;
			StatTracker.value2266 = 0;
			TerrainTile.callCount1256 = 0;
			ViewBounds.value394 = 0;
			ColorPalette.value131 = 0;
			ChannelList.value4811 = 0;
			QueuedTask.value3728 = 0;
			AnimationPicker.value5839 = 0;
			DataNode.value4447 = 0;
			CallRecorder.value3293 = 0;
			ActionBuffer.value4787 = 0;
			ParticleModel.value4986 = 0;
			SortState.value4615 = 0;
			HintState.value6191 = 0;
			CameraState.value805 = 0;
			WorldInfo.value224 = 0;
			PathFinder.value1976 = 0;
			ColorPalette.value130 = 0;
			GameApplet.value31 = 0;
			Validator.widgetPacketCount = 0;
			TimerSlot.value5587 = 0;
			SoundEffect.value5080 = 0;
			TextureNode.value4327 = 0;
			GameState.value2920 = 0;
			WorldMap.value2780 = 0;
			SoundMixer.value5059 = 0;
			TimedTask.value3744 = 0;
			ArrayUtil.value1014 = 0;
			Compressor.value1382 = 0;
			WorldMap.value2775 = 0;
			PacketState.value1881 = 0;
			GameApplet.value7 = 0;
			PushPool.pushCount = 0;
			RenderQueue.value5034 = 0;
			ResourceLoader.value3921 = 0;
			NpcActor.value6400 = 0;
			StepNode.sortCount = 0;
			RenderQueue.value5016 = 0;
			CameraSpeed.value846 = 0;
			SceneObjectDefinition.value2501 = 0;
			KeyEventHandler.value3871 = 0;
			ScrollState.queueCallCount = 0;
			MidiSynth.value5721 = 0;
			LayerStack.value2980 = 0;
			ScrollState.value2944 = 0;
			FriendList.value1957 = 0;
			TerrainTile.callCount1262 = 0;
			ErrorReporter.value2460 = 0;
			FlagNode.resetCount = 0;
			NpcActor.value6395 = 0;
			SoundEffect.value5092 = 0;
			TileOverlay.value2411 = 0;
			LongNode.value4402 = 0;
			MenuBuilder.menuCallCount = 0;
			SettingsReader.intCallCount = 0;
			Scheduler.value1564 = 0;
			HashTable.value2752 = 0;
			SoundBank.value5740 = 0;
			CheckedModel.value5288 = 0;
			Archive.value2622 = 0;
			Actor.value5226 = 0;
			EntryPool.value2582 = 0;
			PollState.value6298 = 0;
			ClanState.value5866 = 0;
			MidiSynth.value5710 = 0;
			PlayerActor.value6372 = 0;
			WallObject.value4952 = 0;
			MidiSynth.value5693 = 0;
			MusicNode.value5761 = 0;
			ToolbarState.value5946 = 0;
			NpcActor.value6389 = 0;
			WallObject.value4961 = 0;
			GameState.value2884 = 0;
			SettingsReader.releaseCount = 0;
			SceneModel.value4891 = 0;
			IndexTable.value1219 = 0;
			SoundEffect.value5100 = 0;
			PixelLoader.getIdCount = 0;
			TextureMixer.value5445 = 0;
			PlayerActor.value6383 = 0;
			Stream.value4260 = 0;
			GlyphCache.value3950 = 0;
			RendererFactory.resetCount = 0;
			client.value3314 = 0;
			MoveHandler.value3554 = 0;
			ChannelList.value4804 = 0;
			AnimableModel.value4065 = 0;
			StatTracker.value2265 = 0;
			LevelState.value6054 = 0;
			RouteRenderer.value6252 = 0;
			CallTracker.sharedCounter = 0;
			ExchangeState.value6020 = 0;
			Stream.value4225 = 0;
			Stream.value4264 = 0;
			Stream.value4245 = 0;
			ClanState.value5862 = 0;
			SkinLoader.value1260 = 0;
			FlagState.value4474 = 0;
			GameApplet.value20 = 0;
			DisplayList.value2995 = 0;
			Stream.value4224 = 0;
			AnimationFrame.value2955 = 0;
			Actor.value5173 = 0;
			RenderQueue.value5022 = 0;
			TweenState.value6138 = 0;
			LongNode.value4400 = 0;
			KeyNode.value4310 = 0;
			CacheHandle.value1775 = 0;
			Stream.value4239 = 0;
			PrayerState.value6077 = 0;
			SortState.value4611 = 0;
			MoveHandler.value3553 = 0;
			MenuBuilder.value6341 = 0;
			CacheRequest.value4642 = 0;
			WorldList.value2844 = 0;
			SequenceNode.value4434 = 0;
			ClanState.value5860 = 0;
			CacheableNode.value4584 = 0;
			MusicNode.value5759 = 0;
			SocketStream.value2185 = 0;
			MidiSynth.value5665 = 0;
			StepNode.value4598 = 0;
			PrayerState.value6072 = 0;
			CacheableNode.value4589 = 0;
			ConfigReader.value5565 = 0;
			Actor.value5192 = 0;
			BorderState.value939 = 0;
			BitReverser.value1416 = 0;
			ViewBounds.value378 = 0;
			PollState.value6300 = 0;
			InterfaceLayout.value1941 = 0;
			QueuedTask.value3739 = 0;
			ScheduledNode.value3796 = 0;
			RenderTask.value4975 = 0;
			Bzip2Tables.value293 = 0;
			TextureInit.value5418 = 0;
			FrameState.value1994 = 0;
			MidiSynth.value5675 = 0;
			BitReverser.flushCallCount = 0;
			client.value3318 = 0;
			ZoomState.value905 = 0;
			ChannelState.value4828 = 0;
			Stream.value4262 = 0;
			InterfaceLayout.value1932 = 0;
			TextureFilter.value5400 = 0;
			MidiSynth.value5652 = 0;
			MenuBuilder.callCount = 0;
			HashTable.value2754 = 0;
			FriendState.value6067 = 0;
			SoundEffect.value5106 = 0;
			WorldList.value2839 = 0;
			CacheHandle.value1842 = 0;
			CameraSpeed.value851 = 0;
			ClanChat.value2234 = 0;
			MoveHandler.value3561 = 0;
			MidiSynth.value5691 = 0;
			SlotPool.value5881 = 0;
			LinkedList.value3066 = 0;
			RenderQueue.value5019 = 0;
			CacheableNode.value4580 = 0;
			LocalizedText.value1075 = 0;
			ArchiveEntry.value2671 = 0;
			MidiSynth.value5711 = 0;
			ChannelState.value4830 = 0;
			GameApplet.value16 = 0;
			CallRecorder.value3297 = 0;
			ModelCache.cacheOpCount = 0;
			Actor.value5165 = 0;
			ProjectileModel.callCount1260 = 0;
			Stream.value4227 = 0;
			ColorTable.value439 = 0;
			AudioStream.value5785 = 0;
			PixelBuffer.value1510 = 0;
			InterfaceLayout.value1940 = 0;
			LocAnimator.callCount653 = 0;
			ProfileState.value2123 = 0;
			KeyEventHandler.value3873 = 0;
			RenderTask.value4968 = 0;
			NpcActor.value6430 = 0;
			SoundBank.value5735 = 0;
			ViewMode.value1398 = 0;
			TickTask.value5125 = 0;
			Stream.value4274 = 0;
			ToolbarState.value5947 = 0;
			MoveHandler.value3566 = 0;
			ActorList.value2288 = 0;
			BitReverser.value1425 = 0;
			MidiSynth.value5696 = 0;
			NameTable.nameCount = 0;
			TextureDecoder.decodeCalls = 0;
			Stream.value4252 = 0;
			AudioStream.value5786 = 0;
			AngleDecoder.wrapCalls = 0;
			ProgressState.value1851 = 0;
			FogState.value1672 = 0;
			ActionBuffer.value4800 = 0;
			DiskCache.value3084 = 0;
			DialogueState.value5893 = 0;
			ParticleEmitter.value1582 = 0;
			SoundEffect.value5095 = 0;
			client.value3313 = 0;
			DisplayList.value2998 = 0;
			TextureAnimator.value6453 = 0;
			ResourceLoader.value3916 = 0;
			AudioStream.value5788 = 0;
			TextureLayer.value5457 = 0;
			SocketStream.value2193 = 0;
			NodeDeque.value791 = 0;
			SkillState.value5950 = 0;
			SceneModel.value4893 = 0;
			ImageCache.value514 = 0;
			NetworkMonitor.value2830 = 0;
			ColorMixer.value950 = 0;
			TextComposer.value1052 = 0;
			NoteState.value6216 = 0;
			StringNode.value4466 = 0;
			TextureScroller.value6462 = 0;
			LocAnimator.callCount654 = 0;
			GroundItems.value1102 = 0;
			DialogueState.value5897 = 0;
			CursorTracker.value3848 = 0;
			WallObject.value4942 = 0;
			ByteStreamHolder.value5337 = 0;
			SceneryDefinition.value1196 = 0;
			TextureLoader.value6434 = 0;
			WallObject.value4962 = 0;
			RouteRenderer.value6248 = 0;
			TraceEntry.value2603 = 0;
			LocationDefinition.value1465 = 0;
			TextComposer.value1046 = 0;
			MidiSynth.value5698 = 0;
			KeyEventHandler.value3885 = 0;
			RenderJob.callCount39 = 0;
			InterfaceFlags.value100 = 0;
			ExchangeState.value6021 = 0;
			LinkedList.value3070 = 0;
			ProjectileModel.callCount1264 = 0;
			SoundMixer.value5068 = 0;
			IntArrayHolder.value1650 = 0;
			ParseState.resetCount = 0;
			SoundQueue.value3044 = 0;
			SoundMixer.value5065 = 0;
			MidiSynth.value5656 = 0;
			SampleBase.callCount = 0;
			IntegerNode.value4137 = 0;
			CacheRequest.value4645 = 0;
			HashTable.value2747 = 0;
			PointerEvent.value1251 = 0;
			CallRecorder.value3299 = 0;
			SequenceNode.value4430 = 0;
			GameApplet.value19 = 0;
			BankState.value6261 = 0;
			SceneryDefinition.value1182 = 0;
			LocAnimator.value639 = 0;
			HitMarks.value863 = 0;
			InterfaceLayout.value1942 = 0;
			CombatState.value6091 = 0;
			ImageCache.value524 = 0;
			DirtyRegion.clearCount = 0;
			ActorList.value2280 = 0;
			RouteRenderer.value6244 = 0;
			TextureNode.value4332 = 0;
			ParticleModel.value4992 = 0;
			PushPool.poolSize = 0;
			client.value3316 = 0;
			CacheableNode.value4582 = 0;
			SampleDecoder.value4126 = 0;
			MaskState.value4146 = 0;
			GameState.value2883 = 0;
			ZoomTracker.value3712 = 0;
			PlayerActor.value6374 = 0;
			ShopState.value6013 = 0;
			MoveHandler.value3548 = 0;
			SceneModel.value4892 = 0;
			Stream.value4223 = 0;
			NpcActor.value6392 = 0;
			VarbitState.value6043 = 0;
			Stream.value4258 = 0;
			ActionQueueA.value4770 = 0;
			LookupObject.value5157 = 0;
			RegionBounds.value2711 = 0;
			VersionStore.value1274 = 0;
			TextureInit.value5422 = 0;
			Stream.value4241 = 0;
			GameState.value2917 = 0;
			DialogueState.value5889 = 0;
			CameraControl.value3113 = 0;
			CombatState.value6087 = 0;
			GroundItems.value1104 = 0;
			GameApplet.value35 = 0;
			ReleasePool.value2246 = 0;
			EmoteState.value6318 = 0;
			UpdateQueue.value1371 = 0;
			QuestState.value6334 = 0;
			ScheduledNode.value3792 = 0;
			WallObject.value4940 = 0;
			RenderTask.value4967 = 0;
			ClientException.value3093 = 0;
			SkillState.value5957 = 0;
			DiskCache.value3085 = 0;
			ErrorReporter.value2461 = 0;
			Entity.value1551 = 0;
			SceneModel.value4899 = 0;
			RenderTask.value4980 = 0;
			DrawableGroup.value4752 = 0;
			FriendState.value6068 = 0;
			SpotState.value6126 = 0;
			WallObject.value4939 = 0;
			MaskState.value4149 = 0;
			FlagHolderSub.value3581 = 0;
			ActorList.value2281 = 0;
			GameApplet.value22 = 0;
			MidiSynth.value5717 = 0;
			SceneObjectDefinition.value2508 = 0;
			ActionBuffer.value4803 = 0;
			TimedTask.value3752 = 0;
			SoundMixer.value5051 = 0;
			TextureFilter.value5399 = 0;
			IndexNode.value4320 = 0;
			FontSender.value3983 = 0;
			DrawableGroup.value4741 = 0;
			ChannelList.value4808 = 0;
			MusicNode.value5753 = 0;
			KeyEventHandler.value3870 = 0;
			ExchangeState.value6024 = 0;
			TrackedNode.value4202 = 0;
			LocationRegistry.value2729 = 0;
			ChunkLoader.value1584 = 0;
			ExchangeState.value6031 = 0;
			OptionReader.value5581 = 0;
			TileObject.value3998 = 0;
			Model.value235 = 0;
			PlayerActor.value6373 = 0;
			VarbitState.value6045 = 0;
			CameraSpeed.value856 = 0;
			LinkedNodeCache.value711 = 0;
			RenderTask.value4979 = 0;
			Archive.value2621 = 0;
			InterfaceFlags.value101 = 0;
			TextureScroller.value6461 = 0;
			Stream.value4244 = 0;
			ResourceLoader.value3901 = 0;
			ObjectDefinitionSlot.value2324 = 0;
			NpcActor.value6412 = 0;
			SceneObjectDefinition.value2481 = 0;
			CallTracker.value3108 = 0;
			CursorTracker.value3849 = 0;
			Bzip2Tables.value297 = 0;
			TextureFilter.value5401 = 0;
			CameraSpeed.value848 = 0;
			InputMapper.value1911 = 0;
			ParticleModel.value4984 = 0;
			ActorInfo.value158 = 0;
			RenderQueue.value5037 = 0;
			StatusCheck.value4296 = 0;
			GroundItems.value1083 = 0;
			FriendList.value1953 = 0;
			DialogueState.value5894 = 0;
			SoundMixer.value5052 = 0;
			CheckedModel.value5275 = 0;
			SceneObjectDefinition.value2520 = 0;
			ExchangeState.value6022 = 0;
			ProjectileModel.callCount1268 = 0;
			FontSender.value3987 = 0;
			LookupObject.value5147 = 0;
			ByteStreamHolder.value5345 = 0;
			SceneryDefinition.value1191 = 0;
			AnimationFrame.value2957 = 0;
			RenderTask.value4976 = 0;
			FriendList.value1960 = 0;
			SceneModel.value4909 = 0;
			PathFinder.value1974 = 0;
			LocAnimator.callCount656 = 0;
			ActionBuffer.value4795 = 0;
			ClanState.value5851 = 0;
			GlyphCache.value3956 = 0;
			SoundEffect.value5093 = 0;
			SampleNode.value4538 = 0;
			CameraState.value817 = 0;
			AngleDecoder.stepCalls = 0;
			IndexNode.value4323 = 0;
			Model.value248 = 0;
			OverlayState.value6173 = 0;
			BitReverser.putCallCount = 0;
			MinigameState.value6106 = 0;
			OverlayState.value6165 = 0;
			LayerStack.value2990 = 0;
			CheckedModel.value5290 = 0;
			RenderJob.value4044 = 0;
			SoundQueue.value3050 = 0;
			PollState.value6299 = 0;
			ArchiveEntry.value2649 = 0;
			HintState.value6181 = 0;
			SocketState.value2212 = 0;
			ObjectDefinitionSlot.value2340 = 0;
			RenderTask.value4972 = 0;
			GameState.value2886 = 0;
			SampleBase.invokeCount = 0;
			FlagState.value4491 = 0;
			DataReader.readAllCount = 0;
			TextureList.value5533 = 0;
			ActionBuffer.value4794 = 0;
			TimerSlot.value5592 = 0;
			AngleDecoder.getAngleCalls = 0;
			LongNode.value4405 = 0;
			ClientInputStream.value58 = 0;
			HashTable.value2755 = 0;
			InterfaceLayout.value1933 = 0;
			NoteState.value6215 = 0;
			VarbitState.value6041 = 0;
			PollState.value6303 = 0;
			ChatBox.value2089 = 0;
			SkillState.value5973 = 0;
			SceneryDefinition.value1201 = 0;
			RandomOffsets.value742 = 0;
			NodeDeque.value796 = 0;
			MidiSynth.value5658 = 0;
			MoveHandler.value3568 = 0;
			SettingsState.value6203 = 0;
			TitleState.value111 = 0;
			MaskState.value4151 = 0;
			ScriptRunner.value1609 = 0;
			CallTracker.sharedCounter2 = 0;
			Compressor.value1387 = 0;
			SceneObjectArray.value2401 = 0;
			Model.value246 = 0;
			SceneStreamHolder.value5363 = 0;
			InputMapper.value1908 = 0;
			ExtendedOptionReader.value6479 = 0;
			DisplayList.value2997 = 0;
			GlyphRenderer.value3938 = 0;
			FontDrawer.drawCount = 0;
			SortState.value4618 = 0;
			UpdateQueue.value1372 = 0;
			WidgetRoot.value268 = 0;
			Stream.value4220 = 0;
			LinkedNode.updateCount = 0;
			MoveHandler.value3544 = 0;
			CameraSpeed.value843 = 0;
			CompressedNode.value4420 = 0;
			GameApplet.value38 = 0;
			RenderQueue.value5047 = 0;
			GameApplet.value27 = 0;
			SceneModel.value4902 = 0;
			SceneModel.value4898 = 0;
			TextureGradient.value5606 = 0;
			Archive.value2631 = 0;
			CallRecorder.value3294 = 0;
			ChatBox.value2091 = 0;
			CursorTracker.value3850 = 0;
			TextureScroller.value6467 = 0;
			DelayedTask.value3765 = 0;
			GlyphCache.value3964 = 0;
			MessageBox.clearCount = 0;
			Bzip2Tables.value296 = 0;
			TextureReader.value5519 = 0;
			StepCounter.stepCount = 0;
			AnimationPicker.value5840 = 0;
			StreamFlusher.callCount = 0;
			TextComposer.value1050 = 0;
			PendingState.value2855 = 0;
			SoundEffect.value5088 = 0;
			SearchIndex.searchCount = 0;
			CheckedModel.value5293 = 0;
			DrawableGroup.value4751 = 0;
			client.value3311 = 0;
			ConfigLoader.value1658 = 0;
			SceneryDefinition.value1180 = 0;
			TextureInit.value5411 = 0;
			ModelCache.resetCount = 0;
			PrayerState.value6082 = 0;
			Stream.value4270 = 0;
			PlayerActor.value6379 = 0;
			SceneModel.value4897 = 0;
			ZoneMap.value455 = 0;
			SoundBank.value5744 = 0;
			ColorPalette.value142 = 0;
			ArchiveLoader.value2012 = 0;
			SceneObjectArray.value2403 = 0;
			SoundBank.value5733 = 0;
			SceneryDefinition.value1160 = 0;
			SceneObjectArray.value2405 = 0;
			EffectState.value5989 = 0;
			GameApplet.value36 = 0;
			LocationDefinition.value1434 = 0;
			AnimationPicker.value5844 = 0;
			MusicNode.value5749 = 0;
			TextureFilter.value5389 = 0;
			NodeDeque.value794 = 0;
			MoveHandler.value3543 = 0;
			MoveHandler.value3541 = 0;
			Actor.value5200 = 0;
			TextureScroller.value6458 = 0;
			ColorPacker.value780 = 0;
			FrameTimer.value1864 = 0;
			TextureDecoder.value5468 = 0;
			ByteStreamHolder.value5351 = 0;
			ModelLighting.value1486 = 0;
			ActionQueueA.value4773 = 0;
			AudioChannel.value2254 = 0;
			MidiSynth.value5683 = 0;
			BankState.value6263 = 0;
			ByteStreamHolder.value5352 = 0;
			BorderState.value933 = 0;
			SoundEffect.value5105 = 0;
			SettingsReader.value3596 = 0;
			ModelLighting.value1483 = 0;
			KeyEventHandler.value3883 = 0;
			PixelLoader.value6284 = 0;
			GameApplet.value1 = 0;
			DrawableGroup.value4743 = 0;
			ModelLighting.value1490 = 0;
			ZoomTracker.value3713 = 0;
			EntryPool.value2578 = 0;
			SoundMixer.value5054 = 0;
			Stream.value4229 = 0;
			ByteStreamHolder.value5343 = 0;
			LocationDefinition.value1433 = 0;
			RenderTask.value4978 = 0;
			TradeState.value6113 = 0;
			BankState.value6260 = 0;
			KeyboardState.value593 = 0;
			ProfileState.value2117 = 0;
			// After the counters, the reset calls into other subsystems, starting with the
			// interfaces of the client instance held by ErrorReporter and then the scene.
			ErrorReporter.clientInstance.resetInterfaces(-1);
			WordpackLoader.needsRedraw = true;
			ArchiveLoader.dirty = true;
			GameState.resetScene(-111);
			// Rewinding the write offset to 0 makes the next writes start again at the beginning
			// of the outgoing buffer.
			OutgoingPackets.outBuffer.offset = 0;
			// These two values and FlagState.value4478 and PacketState.value1892 are set to -1
			// rather than 0, unlike the surrounding fields.
			ClientException.lastOpcode = -1;
			PacketDecoder.packetId = -1;
			FlagState.value4478 = -1;
			AnimableModel.value4069 = 0;
			// The read position of the incoming buffer is rewound to 0 in the same way as the
			// outgoing one.
			ResourceLoader.inBuffer.offset = 0;
			PacketState.value1892 = -1;
			Entity.value1557 = 0;
			HashUtil.lookupMode = 0;
			// ~i > ~length holds exactly when i < length, so every entry of traceEntries is
			// cleared, whatever the array's size.
			for (int i = 0; ~i > ~ChatBox.traceEntries.length; i++)
				ChatBox.traceEntries[i] = null;
			// ~j > -101 means j < 100, so the first 100 message slots are cleared. An array
			// shorter than 100 would throw ArrayIndexOutOfBoundsException, which the catch below
			// wraps.
			for (int j = 0; ~j > -101; j++)
				Entity.messages[j] = null;
			// (int)(Math.random() * 80) lies in 0 to 79, so the result lies in -40 to 39.
			TextureInit.initFlag = (int) (Math.random() * 80.0) - 40;
			// The raw value lies in -80 to 79 before masking. Masking with 0x3fff maps negative
			// values near the top of the 0 to 16383 range, so -80 becomes 16304.
			CameraState.cameraAngle = 0x3fff & -80 + (int) (Math.random() * 160.0);
			GameCanvas.value50 = 0;
			// Random value in -50 to 49.
			TextureNode.value4328 = -50 + (int) (Math.random() * 100.0);
			// Random value in -60 to 59. drawEntityOverlay adds it to the camera angle whenever
			// ViewMode.value1403 is not 4.
			RenderQueue.value5024 = -60 + (int) (120.0 * Math.random());
			LoginHandler.ready = false;
			// Random value in -20 to 9. drawEntityOverlay divides by 256 plus this value, so while
			// it holds a value set here the divisor stays between 236 and 265 and cannot be zero.
			Drawable.resetLevel = (int) (Math.random() * 30.0) - 20;
			TextureAnimator.initCount = 0;
			// Random value in -55 to 54.
			RandomOffsets.value746 = (int) (Math.random() * 110.0) - 55;
			RenderQueue.resetQueue(8936);
			SpotState.value6130 = 0;
			PrayerState.value6084 = 0;
			// All 2048 actor slots and their buffers are cleared. The local actor is created only
			// after this loop, so the loop cannot wipe it.
			for (int k = 0; k < 2048; k++) {
				ActorRegistry.actors[k] = null;
				ActorBuffers.buffers[k] = null;
			}
			// ~l > -32769 means l < 32768, so 32768 player entries are set to null.
			for (int l = 0; ~l > -32769; l++)
				TrackedNode.playerActors[l] = null;
			// Slot 2047, the last index of the cleared actor table, gets a new NpcActor that also
			// becomes SlotPool.localActor, so both references point at one object.
			SlotPool.localActor = ActorRegistry.actors[2047] = new NpcActor();
			// The actor's spriteSlot is set to 2047 to match its index in ActorRegistry.actors.
			SlotPool.localActor.spriteSlot = 2047;
			TextureList.pendingList.clear((byte) 44);
			DisplayList.entries.clear((byte) 44);
			TrigTables.deque.clearAll(127);
			SortedList.table.clear(-82);
			// A new LinkedList replaces the channel list, so any other reference to the old list
			// no longer sees later changes.
			ChannelList.list = new LinkedList();
			ExchangeState.value6032 = 0;
			ConfigReader.value5576 = 0;
			LocationRegistry.resetLocations(-47644573);
			ConfigLoader.reloadConfig((byte) -39);
			WorldMap.value2769 = 0;
			WallObject.value4948 = 0;
			ScheduledNode.value3787 = 0;
			TradeOffer.value2852 = 0;
			ChannelState.value4836 = 0;
			SocketState.value2225 = 0;
			CacheableNode.value4585 = 0;
			ArchiveEntry.value2680 = 0;
			MapFunctionState.value5979 = 0;
			TileOverlay.value2410 = 0;
			// ~length < ~i1 means i1 < length. Only settings not flagged in
			// InterfaceFlags.persistent are reset to -1, and persistent must be at least as long
			// as settingValues.
			for (int i1 = 0; ~TrigTables.settingValues.length < ~i1; i1++) {
				if (!InterfaceFlags.persistent[i1])
					TrigTables.settingValues[i1] = -1;
			}
			// A pending entry is released before pendingId is reset to -1 further down. A value of
			// -1 means there is nothing to release.
			if (PendingRelease.pendingId != -1)
				Drawable.releaseEntry(PendingRelease.pendingId, (byte) -122);
			// Each node in the menu table is passed to GameCanvas.removeNode before the table is
			// replaced with a new one.
			for (TrackedNode class153_sub6 = (TrackedNode) MenuState.entries.startIteration(0); class153_sub6 != null; class153_sub6 = (TrackedNode) MenuState.entries
					.nextNode(-1)) {
				// If the node the iterator reached is no longer linked, iteration restarts from
				// the first entry instead of following a detached node. An empty table ends the
				// loop.
				if (!class153_sub6.isLinked((byte) 35)) {
					class153_sub6 = (TrackedNode) MenuState.entries.startIteration(0);
					if (class153_sub6 == null)
						break;
				}
				GameCanvas.removeNode(class153_sub6, true, false, (byte) 112);
			}
			// Reset only after the menu nodes are removed, so the release above has already used
			// the old id.
			PendingRelease.pendingId = -1;
			// A fresh table with 8 buckets replaces the emptied one.
			MenuState.entries = new HashTable(8);
			ClientException.resetPool((byte) 96);
			WidgetRoot.rootWidget = null;
			client.archiveLoader.loadArchive(null, (byte) -70, -1, -1, new int[5], false);
			// ~j1 > -9 means j1 < 8. The same 8 indices are reset in three parallel arrays: action
			// names to null, flags to false and slot ids to -1.
			for (int j1 = 0; ~j1 > -9; j1++) {
				TileObject.actionNames[j1] = null;
				SkillState.flags[j1] = false;
				ClanState.slotIds[j1] = -1;
			}
			IndexTable.clearIndex((byte) 71);
			// The only use of enabled.
			ResourceState.enabled = enabled;
			// ~k1 > -101 means k1 < 100, so 100 channel flags are set to true.
			for (int k1 = 0; ~k1 > -101; k1++)
				SoundSource.enabledChannels[k1] = true;
			MapFunctionState.functions = null;
			MarkerSlot.value1130 = 0;
			MessageBox.message = null;
			// ~l1 > -7 means l1 < 6. Six new MarkerSlot objects replace the old ones, so no slot
			// keeps earlier state.
			for (int l1 = 0; ~l1 > -7; l1++)
				PixelReader.markers[l1] = new MarkerSlot();
			// The first 25 entries of three arrays are zeroed together. Each of these arrays must
			// hold at least 25 entries.
			for (int i2 = 0; i2 < 25; i2++) {
				LocalizedText.counts[i2] = 0;
				NameTable.offsets[i2] = 0;
				HitMarks.timers[i2] = 0;
			}
			CameraControl.requestCameraReset((byte) -73);
			// One new 256-entry array, all zeros, is shared by four classes. A write through any
			// of them is seen by the other three.
			short[] ss = new short[256];
			PixelReader.shades = ss;
			SettingsReader.shades = ss;
			GlyphSet.shades = ss;
			BufferPool.shades = ss;
			MapObjectDecoder.enabled = true;
			// The title text is fetched with index 25 for the current WorldInfo.language.
			TitleState.title = ByteStreamHolder.text.getText(25, WorldInfo.language);
			DialogueState.open = false;
			WidgetStore.widgetCount = 0;
			FrameState.resetFrameState(-22116);
			FontSender.sendFontStatus((byte) -42);
			// This line is reached only if no step above threw, so a stateFlag of 2 shows that the
			// whole reset finished.
			TrigTables.sharedArchive.stateFlag = 2;
		} catch (RuntimeException runtimeexception) {
			// The wrapped exception carries enabled so the failing call can be identified.
			throw ErrorReporter.wrapException(runtimeexception, "bo.A(" + enabled + ')');
		}
	}

	/**
	 * Moves camera values a fraction of the way toward their targets for one step of length elapsed.
	 * Any guard other than -11681 also drops sharedCache.
	 */
	public static void interpolateCamera(int guard, long elapsed) {
		try {
			// The guard check drops sharedCache but does not stop the interpolation, which still
			// runs for any guard.
			if (guard != -11681)
				sharedCache = null;
			// Counted on every call, after the guard check.
			cameraTicks++;
			// Both targets are read once at the start, so each value moves toward its target as it
			// was at the start of this call.
			int i = FlagHolderSub.value3578;
			int j = DisplayList.value2994;
			// The step is the remaining distance times elapsed / 320, truncated toward zero. For
			// example, a distance of 100 with elapsed 20 gives a step of 6. A step that truncates to
			// 0 becomes 1 or -1 in the direction of the target, so the value always moves. A step
			// larger than the distance is cut to the distance, so it never overshoots. For
			// example, a distance of 100 with elapsed 640 gives 200, which is cut to 100.
			if (LocationRegistry.value2730 != i) {
				// k is the signed distance from the current value to its target, and i1 is the
				// proposed step for this call.
				int k = -LocationRegistry.value2730 + i;
				int i1 = (int) (k * elapsed / 320L);
				// ~k >= -1 means k <= 0. k cannot be 0 here, so this branch handles a target below
				// the current value. For example, a distance of -100 with elapsed 20 gives -6. ~i1
				// > ~k means i1 < k, which cuts an overshooting step back to k.
				if (~k >= -1) {
					if (~i1 == -1)
						i1 = -1;
					else if (~i1 > ~k)
						i1 = k;
				} else if (~i1 == -1)
					i1 = 1;
				else if (i1 > k)
					i1 = k;
				// The step is applied to the stored value only after it has been clamped.
				LocationRegistry.value2730 += i1;
			}
			// While ProgressState.locked is set, yaw and pitch do not advance. Otherwise each
			// grows by speed * elapsed / 5. For example, a speed of 2 with elapsed 20 adds 8.
			if (!ProgressState.locked) {
				// Neither angle is wrapped here. drawEntityOverlay masks the camera angle with
				// 0x3fff when it reads it.
				Drawable.cameraYaw += CameraSpeed.yawSpeed * elapsed / 40.0F * 8.0F;
				CameraState.cameraAngle += GameCanvas.pitchSpeed * elapsed / 40.0F * 8.0F;
			}
			// The second value follows the same easing rule with mirrored tests. ~l < -1 means l >
			// 0. For example, l = 50 with elapsed 4 gives 50 * 4 / 320 = 0, which is raised to 1.
			if (j != TextureNode.value4333) {
				int l = j - TextureNode.value4333;
				int j1 = (int) (elapsed * l / 320L);
				if (~l < -1) {
					if (~j1 != -1) {
						if (~j1 < ~l)
							j1 = l;
					} else
						j1 = 1;
				} else if (~j1 == -1)
					j1 = -1;
				else if (j1 < l)
					j1 = l;
				// After this step the value is at most one clamped step closer to j and never
				// passes it.
				TextureNode.value4333 += j1;
			}
			// Camera height is updated only after both eased values and the angles have moved, so
			// it uses this call's results.
			CameraControl.updateCameraHeight((byte) -79);
		} catch (RuntimeException runtimeexception) {
			// The tag records both arguments so that the failing call can be identified.
			throw ErrorReporter.wrapException(runtimeexception, "bo.B(" + guard + ',' + elapsed + ')');
		}
	}

	/**
	 * sharedFrames is always cleared. archive and sharedCache are cleared only when guard is -52.
	 */
	public static void clearCaches(byte guard) {
		try {
			// sharedFrames is cleared before the guard test, so even a call that returns early
			// leaves it null.
			sharedFrames = null;
			if (guard != -52)
				return;
			archive = null;
			sharedCache = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapException(runtimeexception, "bo.E(" + guard + ')');
		}
	}

	/**
	 * The constructor only sets baseTick to 0, which the field initializer already did. The source
	 * fields stay null until a caller sets them.
	 */
	public AnimationPlayer() {
		baseTick = 0;
	}

	/**
	 * Looks up Runtime.availableProcessors through reflection, invokes it on the current runtime
	 * and stores the result in VersionStore.processorCount. If any step fails, the stored value
	 * stays as it was.
	 */
	public static void detectProcessorCount(int paramCount) {
		// Counted before the try block, so calls whose lookup fails are counted too.
		detectCallCount++;
		try {
			// The parameter-type array has paramCount entries, while availableProcessors takes none.
			// Only paramCount == 0 describes that empty parameter list. A negative paramCount throws while
			// creating the array, and that exception is caught below.
			Method method = Runtime.class.getMethod("availableProcessors", new Class[paramCount]);
			if (method == null)
				return;
			try {
				Runtime runtime = Runtime.getRuntime();
				// Passing null as the argument array invokes the method with no arguments. The
				// boxed Integer it returns is cast and then stored.
				Integer integer = (Integer) method.invoke(runtime, null);
				// This is the only write in the method. It is skipped when the lookup or the
				// invocation fails.
				VersionStore.processorCount = integer;
			} catch (Throwable _ex) {
				/* empty */
			}
		} catch (Exception e) {
			// Lookup failures, such as NoSuchMethodException for a non-zero paramCount, or a
			// SecurityException, end the call silently. Failures during invoke are swallowed by
			// the inner catch of Throwable.
			return;
		}
	}

	/**
	 * Draws sprite raster rotated with the camera around the centre of the area described by bounds,
	 * at the offset (dx, dz) from that centre. Nothing is drawn when raster is null or the
	 * offset falls outside the area's radius.
	 */
	public static void drawEntityOverlay(int dx, Rasterizer2 raster, CacheHandle bounds, int screenX, byte flag, ZoomState zoom,
			int dz, int screenY) {
		try {
			// Counted even when raster is null and nothing is drawn.
			drawCount++;
			if (raster == null)
				return;
			int i;
			// ~x == -5 means x == 4. In that mode the camera angle is used alone. Otherwise
			// RenderQueue.value5024 is added, because subtracting its negation is addition.
			// Masking keeps the index between 0 and 16383, so an angle of 16380 plus 10 wraps to
			// 6.
			if (~ViewMode.value1403 == -5)
				i = (int) CameraState.cameraAngle & 0x3fff;
			else
				i = (int) CameraState.cameraAngle - -RenderQueue.value5024 & 0x3fff;
			// The allowed radius is half the larger dimension plus 10. For example, a 100 by 60
			// area gives 50 + 10 = 60.
			int j = 10 + Math.max(bounds.width / 2, bounds.height / 2);
			// Squared distances are compared so that no square root is needed.
			int k = dz * dz + dx * dx;
			// ~k < ~(j * j) means k > j * j. For example, with radius 60, an offset of (30, 40)
			// gives 2500, which is not above 3600, so it is drawn.
			if (~k < ~(j * j))
				return;
			// A non-positive flag also drops sharedCache, even though drawing continues.
			if (flag <= 0)
				sharedCache = null;
			// Both tables are indexed with the masked angle, so each needs 16384 entries.
			int l = TrigTables.sine[i];
			int i1 = TrigTables.cosine[i];
			if (~ViewMode.value1403 != -5) {
				// Outside mode 4, sine and cosine are scaled by 256 / (256 + resetLevel). With
				// resetLevel -20, a cosine of 1000 becomes 256000 / 236 = 1084, which enlarges the
				// rotated offset.
				i1 = 256 * i1 / (256 + Drawable.resetLevel);
				l = l * 256 / (Drawable.resetLevel + 256);
			}
			// Java uses only the low five bits of an int shift count, and 957525263 has low bits
			// 15, so this is a shift right by 15. The arithmetic shift rounds toward negative
			// infinity, so -1 >> 15 is -1.
			int j1 = dx * l + dz * i1 >> 957525263;
			// 1693871183 also has low five bits 15, so this is the same shift right by 15. k1 uses
			// cosine times dx minus sine times dz, the second coordinate of the rotation.
			int k1 = -(l * dz) + i1 * dx >> 1693871183;
			// The sprite is centred on the rotated point. Screen y grows downward, so the rotated
			// y is subtracted, and screenY - -(h / 2) is screenY + h / 2.
			raster.drawClipped(j1 + (screenX + bounds.width / 2) + -(raster.getWidth() / 2),
					-k1 + (screenY - -(bounds.height / 2)) - raster.getHeight() / 2, zoom, screenX, screenY);
		} catch (RuntimeException runtimeexception) {
			// Object arguments are shown only as "null" or "{...}", so the tag records which ones
			// were null without printing their contents.
			throw ErrorReporter.wrapException(runtimeexception,
					"bo.G(" + dx + ',' + (raster == null ? "null" : "{...}") + ',' + (bounds == null ? "null" : "{...}")
							+ ',' + screenX + ',' + flag + ',' + (zoom == null ? "null" : "{...}") + ',' + dz + ','
							+ screenY + ')');
		}
	}
}
