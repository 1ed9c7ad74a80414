/*
 * Keeps per-instance frame and sound parameters that updateAnimation copies from whichever target
 * is set: a SceneryDefinition child, an NpcEntity's definition or a PlayerEntity. It also holds
 * static helpers that act on client-wide state. resetAll zeroes hundreds of static fields, rewinds
 * the packet buffers, clears the entity, image and node tables, seeds camera offsets at random and
 * puts the local player back into slot 2047. interpolateCamera moves two camera values toward
 * their targets by a step proportional to the elapsed amount l, and advances scale and yaw.
 * drawEntityOverlay reads that yaw to place a raster at a rotated offset from a bounding box's
 * centre. Most methods bump a static call counter that resetAll sets back to zero, and several
 * methods null frameCache or cachedIds, so any reader of those fields must allow null.
 */
import java.lang.reflect.Method;

/**
 * Within this class, instance fields change only in updateAnimation and the constructor; the
 * static fields are shared by every instance and by all the static helpers below.
 */
public class AmbientSound extends Node {

	/**
	 * updateAnimation sets this to the target's soundVolume (scenery child or PlayerEntity) or
	 * minimapAlpha (NpcEntity definition), and to 0 when the needed definition cannot be found.
	 */
	public int offsetX = 0;
	/**
	 * Counts calls to detectProcessorCount, failed probes included; resetAll sets it back to 0.
	 */
	public static int detectCallCount = 0;
	/**
	 * updateAnimation sets this either to 0 or to 128 times an integer field of the target
	 * (defaultModelWeight, animationPriority or soundRange); for example, a soundRange of 3 gives
	 * 384.
	 */
	public int heightOffset = 0;
	public int pendingCount = 0;
	public int pendingFrames = 0;
	/**
	 * Holds the scenery child's own extraModelIds array reference, not a copy, so changes to that
	 * array show here. It becomes null when the child cannot be resolved, and the NpcEntity and
	 * PlayerEntity paths leave it untouched.
	 */
	public int[] offsetTable = null;
	/**
	 * Starts at 0 and is set to -1 when the scenery child is missing. updateAnimation compares it
	 * with its value on entry to decide whether activeSound must be dropped.
	 */
	public int currentFrame = 0;
	public static boolean sharedFlag = false;
	/**
	 * Created once with argument 20 when the class initialises. clearCaches(-52),
	 * interpolateCamera with any first argument other than -11681, and drawEntityOverlay with flag
	 * at or below 0 each set it to null, and nothing in this class creates it again.
	 */
	public static BitReverser frameCache = new BitReverser(20);
	public int baseTick = 0;
	public static int updateCount = 0;
	public ActiveSound primarySound = null;
	public int lastFrame = 0;
	/**
	 * PlayerEntity source, read by updateAnimation only when both targetScenery and
	 * targetAnimation are null.
	 */
	public PlayerEntity targetNpc = null;
	public int queuedFrame = 0;
	/**
	 * Counts interpolateCamera calls; resetAll zeroes it.
	 */
	public static int cameraTicks = 0;
	public int frameIndex = 0;
	public int frameStep = 0;
	/**
	 * Counts drawEntityOverlay calls, including those that return early for a null raster or for a
	 * point outside the radius.
	 */
	public static int drawCount = 0;
	public int frameDelay = 0;
	/**
	 * Kept only while currentFrame stays the same: when updateAnimation changes the frame, this
	 * entry is removed from RenderSettings.soundQueue and the reference is cleared.
	 */
	public ActiveSound activeSound = null;
	public boolean targetFlag = false;
	/**
	 * NpcEntity source, second in priority after targetScenery; its frame comes from
	 * EffectFilter.pickAnimation.
	 */
	public NpcEntity targetAnimation = null;
	/**
	 * resetAll increments this on entry and sets it to 0 later in the same call, so after a call
	 * that completes it reads 0.
	 */
	public static int resetCount = 0;
	/**
	 * Highest-priority source: while it is non-null, updateAnimation ignores targetAnimation and
	 * targetNpc.
	 */
	public SceneryDefinition targetScenery = null;
	/**
	 * Counts clearSharedFrames calls, including those that return at once; resetAll zeroes it.
	 */
	public static int clearCount = 0;
	public int loopCount = 0;
	
	public static boolean resetPending = false;
	
	public static int spareInt = 0;

	/**
	 * Set to null by clearCaches for any argument, and by clearSharedFrames when it runs with
	 * stateA at 5 and i above -21.
	 */
	public static int[] cachedIds = null;
	
	/**
	 * Set to null only by clearCaches when it is given -52.
	 */
	public static Archive cachedArchive = null;
	
	/**
	 * Acts only when ClipboardHolder.stateA is 5. It moves that state to 6 and, when i is greater
	 * than -21, also drops cachedIds. With stateA 5 and i = -30 the state still advances but
	 * cachedIds is kept. Once the state is 6, a second call returns at once, so the change happens
	 * once for each entry into state 5.
	 */
	public static void clearSharedFrames(int i) {
		clearCount++;
		// ~x equals -6 only when x is 5, so this returns for every state other than 5.
		if (~ClipboardHolder.stateA != -6)
			return;
		ClipboardHolder.stateA = 6;
		if (i > -21)
			cachedIds = null;
	}


	/**
	 * Does its work only when i is 121; any other value just increments updateCount. It takes the
	 * first non-null of targetScenery, targetAnimation and targetNpc, copies frame, offset and
	 * model values from it, and finally releases activeSound if currentFrame differs from its
	 * value on entry. With no target set, nothing but the counter changes.
	 */
	public void updateAnimation(byte i) {
		updateCount++;
		// Saved before any branch, so the final check can tell whether this call changed the
		// frame, whichever source set it.
		int previousFrame = currentFrame;
		if (i == 121) {
			if (targetScenery != null) {
				// i is 121 on this path, so the child definition is always requested with 117.
				SceneryDefinition loc_def = targetScenery.getChildDefinition(i - 4);
				// When the child is missing, all six derived fields are cleared; currentFrame
				// becomes -1 rather than 0, which also counts as a frame change for the sound
				// check below.
				if (loc_def == null) {
					currentFrame = -1;
					offsetX = 0;
					frameDelay = 0;
					frameIndex = 0;
					offsetTable = null;
					heightOffset = 0;
				} else {
					frameIndex = loc_def.widthHint;
					offsetX = loc_def.soundVolume;
					currentFrame = loc_def.defaultModelId;
					// For example, a defaultModelWeight of 2 gives a heightOffset of 256.
					heightOffset = 128 * loc_def.defaultModelWeight;
					offsetTable = loc_def.extraModelIds;
					frameDelay = loc_def.offsetX;
				}
			} else if (targetAnimation != null) {
				// The NpcEntity path recomputes its offsets only when pickAnimation returns a
				// value different from the frame on entry.
				int frame = EffectFilter.pickAnimation(targetAnimation, (byte) -111);
				// An unchanged frame leaves offsetX and heightOffset as they were, even if the
				// entity's definition has changed since the last call.
				if (frame != previousFrame) {
					currentFrame = frame;
					SceneObjectDefinition necTypeLoaded = targetAnimation.definition;
					// When the definition has modelIds, the result of getVariant replaces it, and
					// that result may be null.
					if (necTypeLoaded.modelIds != null)
						necTypeLoaded = necTypeLoaded.getVariant((byte) -16);
					// A null variant zeroes both offsets, while currentFrame still takes the new
					// frame value.
					if (necTypeLoaded == null) {
						heightOffset = 0;
						offsetX = 0;
					} else {
						offsetX = necTypeLoaded.minimapAlpha;
						// For example, an animationPriority of 4 gives a heightOffset of 512.
						heightOffset = necTypeLoaded.animationPriority * 128;
					}
				}
			} else if (targetNpc != null) {
				// Unlike the NpcEntity path, the PlayerEntity path rewrites all three fields on
				// every qualifying call, whether or not the frame changed.
				currentFrame = DebugCommands.selectFrame(targetNpc, (byte) 72);
				offsetX = targetNpc.soundVolume;
				heightOffset = 128 * targetNpc.soundRange;
			}
			// ~a != ~b holds exactly when a != b. Any frame change, including the -1 set for a
			// missing scenery child, unhooks the held sound from the shared queue; an unchanged
			// frame or a null activeSound skips this.
			if (~previousFrame != ~currentFrame && activeSound != null) {
				RenderSettings.soundQueue
						.remove(activeSound);
				activeSound = null;
			}
		}
	}
	
	/**
	 * Zeroes or clears a large set of static client state in one pass.
	 * Class20.aClass186_282.priority is 1 for the whole pass and set to 2 only at the very end.
	 * After the counters come the network buffers, the entity and image tables, the node cache,
	 * random camera offsets, the local player, menu slots and stats. bool only lands in
	 * Class109.aBoolean1478. A RuntimeException at any step skips every later step, including the
	 * final priority change, and is rethrown wrapped with the tag bo.A and the argument.
	 */
	public static void resetAll(boolean bool) {
		try {
			// Counted on entry, then zeroed again further down in this same method.
			resetCount++;
			// Priority 1 holds through the whole reset; the last statement in the try raises it to
			// 2.
			Class20.aClass186_282.priority = 1;
			// A long run of plain stores of 0 follows, with no reads between them, so the order of
			// these stores does not affect the outcome.
			Class80.anInt1042 = 0;
			Class212.anInt3008 = 0;
			Class39.anInt544 = 0;
			Archive.anInt2613 = 0;
			Class153_Sub8.anInt4221 = 0;
			Class27.anInt397 = 0;
			Class153_Sub14_Sub17.anInt5564 = 0;
			Class27.anInt391 = 0;
			Class70.anInt923 = 0;
			Class196.anInt2793 = 0;
			Class153_Sub36_Sub35.anInt6281 = 0;
			Class153_Sub22_Sub3.anInt5687 = 0;
			Applet_Sub1.anInt14 = 0;
			Class55_Sub1.anInt3576 = 0;
			Class153_Sub22_Sub4.anInt5736 = 0;
			BitReverser.anInt1424 = 0;
			Class183.anInt2580 = 0;
			Class70_Sub6.anInt3789 = 0;
			Class129.anInt1623 = 0;
			Class22.anInt301 = 0;
			Class153_Sub36_Sub1.anInt5824 = 0;
			Class153_Sub14_Sub19.anInt5594 = 0;
			Class122_Sub2_Sub2.anInt5076 = 0;
			Class206.anInt2940 = 0;
			Class153_Sub36_Sub27.anInt6135 = 0;
			Class84.anInt1105 = 0;
			Class183.anInt2570 = 0;
			Class112_Sub4.anInt3986 = 0;
			Class153_Sub8_Sub1.anInt5344 = 0;
			SceneryDefinition.anInt1171 = 0;
			Class122_Sub1_Sub1.anInt4928 = 0;
			Archive.anInt2612 = 0;
			Class153_Sub36_Sub25.anInt6121 = 0;
			Class153_Sub38.anInt4620 = 0;
			Class153_Sub36_Sub6.anInt5887 = 0;
			Class108.anInt1473 = 0;
			Class198_Sub1.anInt4779 = 0;
			Class174.anInt2325 = 0;
			Class153_Sub36_Sub2.anInt5834 = 0;
			Class177.anInt2398 = 0;
			Class153_Sub36_Sub32.anInt6230 = 0;
			client.anInt3308 = 0;
			Class87_Sub1.anInt3880 = 0;
			Class194.anInt2742 = 0;
			Class133.anInt1653 = 0;
			BitReverser.anInt1408 = 0;
			Class176.anInt2376 = 0;
			Class122_Sub2_Sub1.anInt5063 = 0;
			Class20.anInt279 = 0;
			Class122_Sub5_Sub1.anInt4903 = 0;
			InputStream_Sub1.anInt63 = 0;
			Class70_Sub6.anInt3791 = 0;
			Class122_Sub2_Sub2.anInt5090 = 0;
			Class153_Sub36_Sub30.anInt6207 = 0;
			Class153_Sub3.anInt4148 = 0;
			Class45.anInt705 = 0;
			Class42.anInt668 = 0;
			Class153_Sub36_Sub6.anInt5878 = 0;
			Class153_Sub8.anInt4257 = 0;
			Class153_Sub22_Sub3.anInt5663 = 0;
			Class167.anInt2183 = 0;
			Class153_Sub14_Sub18.anInt5583 = 0;
			Class139.anInt1855 = 0;
			Class194.anInt2751 = 0;
			Class5.anInt117 = 0;
			Class143.anInt1939 = 0;
			Class173.anInt2283 = 0;
			Class16.anInt238 = 0;
			Class49.anInt761 = 0;
			Class87_Sub1.anInt3872 = 0;
			Class122_Sub4_Sub2.anInt5040 = 0;
			Class167.anInt2199 = 0;
			Class167.anInt2194 = 0;
			Class153_Sub27.anInt4480 = 0;
			Class87_Sub1.anInt3878 = 0;
			Class39.anInt545 = 0;
			Class70_Sub8.anInt3836 = 0;
			Class147.anInt1971 = 0;
			Class153_Sub14_Sub6_Sub1.anInt6436 = 0;
			Class153_Sub36_Sub5.anInt5875 = 0;
			Class159.anInt2101 = 0;
			Class169.anInt2237 = 0;
			Class145.anInt1958 = 0;
			Class153_Sub14.anInt4331 = 0;
			Class196_Sub1.anInt4739 = 0;
			Class153_Sub14_Sub1.anInt5367 = 0;
			Class153_Sub14_Sub2.anInt5378 = 0;
			Class122_Sub1_Sub1.anInt4921 = 0;
			Class139.anInt1849 = 0;
			Class153_Sub8.anInt4233 = 0;
			Class122_Sub2_Sub2.anInt5096 = 0;
			Class153_Sub22_Sub3.anInt5684 = 0;
			Class89.anInt1239 = 0;
			Class153_Sub22_Sub3.anInt5712 = 0;
			Class153_Sub36.anInt4575 = 0;
			Class153_Sub10.anInt4285 = 0;
			Class42.anInt651 = 0;
			Class158.anInt2074 = 0;
			Class210_Sub3.anInt4851 = 0;
			Class159.anInt2086 = 0;
			Class173.anInt2282 = 0;
			BitReverser.anInt1426 = 0;
			Class153_Sub36_Sub9.anInt5917 = 0;
			Class216.anInt3073 = 0;
			Class78.anInt1018 = 0;
			Class109_Sub1.anInt3893 = 0;
			Class208_Sub2.anInt4829 = 0;
			Class153_Sub22_Sub3.anInt5686 = 0;
			Class83.anInt1080 = 0;
			Class153_Sub14_Sub3.anInt5395 = 0;
			Class49.anInt766 = 0;
			Class153_Sub36_Sub1.anInt5809 = 0;
			Class50.anInt771 = 0;
			Class211.anInt3122 = 0;
			Class189.anInt2706 = 0;
			Class70_Sub2.anInt3734 = 0;
			Class43.anInt682 = 0;
			Class153_Sub14_Sub3.anInt5392 = 0;
			Class112.anInt1492 = 0;
			Applet_Sub1.anInt9 = 0;
			Class153_Sub36_Sub33.anInt6251 = 0;
			Class198_Sub2.anInt4791 = 0;
			Class153_Sub42.anInt4658 = 0;
			Class174.anInt2311 = 0;
			Class153_Sub8.anInt4240 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6419 = 0;
			Class70_Sub3.anInt3743 = 0;
			Class70_Sub6.anInt3805 = 0;
			Class50_Sub1.anInt3563 = 0;
			Class153_Sub36_Sub12.anInt5954 = 0;
			Class153_Sub17.anInt4390 = 0;
			Class153_Sub36_Sub39.anInt6329 = 0;
			Class153_Sub14_Sub17.anInt5572 = 0;
			Class171.anInt2255 = 0;
			BitReverser.anInt1414 = 0;
			Class153_Sub22_Sub3.anInt5660 = 0;
			Class153_Sub36_Sub14.anInt5991 = 0;
			Class153_Sub36_Sub8.anInt5905 = 0;
			Class140.anInt1874 = 0;
			Applet_Sub1.anInt3 = 0;
			Class17.anInt263 = 0;
			Class153_Sub36_Sub38.anInt6316 = 0;
			Class153_Sub36_Sub29.anInt6185 = 0;
			Class96.anInt1334 = 0;
			Applet_Sub1.anInt6 = 0;
			Class210.anInt2992 = 0;
			Class87.anInt1221 = 0;
			Class198_Sub1.anInt4771 = 0;
			Class153_Sub36_Sub34.anInt6269 = 0;
			Class210_Sub3.anInt4849 = 0;
			Class153_Sub22_Sub4.anInt5742 = 0;
			Class58.anInt834 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6478 = 0;
			Class153_Sub36_Sub5.anInt5876 = 0;
			Class143.anInt1943 = 0;
			Class153_Sub36_Sub15.anInt6015 = 0;
			Class210_Sub1_Sub1.anInt6344 = 0;
			Class50_Sub1.anInt3557 = 0;
			Applet_Sub1.anInt39 = 0;
			Class45.anInt706 = 0;
			Class70_Sub8.anInt3837 = 0;
			Class153_Sub14_Sub5.anInt5431 = 0;
			Class42.anInt669 = 0;
			Class122_Sub2_Sub1.anInt5053 = 0;
			Class153_Sub42.anInt4659 = 0;
			Class122_Sub1_Sub2.anInt4950 = 0;
			Class122_Sub1_Sub2.anInt4936 = 0;
			Class122_Sub5_Sub4.anInt5324 = 0;
			Class153_Sub36_Sub33.anInt6250 = 0;
			Node.anInt2028 = 0;
			Archive.anInt2645 = 0;
			Class30.anInt438 = 0;
			Class153_Sub40.anInt4643 = 0;
			Class43.anInt695 = 0;
			Class122_Sub2_Sub1.anInt5067 = 0;
			Class153_Sub2.anInt4144 = 0;
			SceneryDefinition.anInt1154 = 0;
			Class153_Sub27.anInt4477 = 0;
			Class3.anInt94 = 0;
			Class153_Sub36.anInt4573 = 0;
			Class153_Sub36_Sub17.anInt6038 = 0;
			Class153_Sub36_Sub24.anInt6112 = 0;
			Class50_Sub1.anInt3542 = 0;
			Class132.anInt1643 = 0;
			Class93.anInt1275 = 0;
			Class122_Sub1_Sub1.anInt4922 = 0;
			Class34.anInt473 = 0;
			Class153_Sub36_Sub22.anInt6102 = 0;
			Class42.anInt665 = 0;
			Class153_Sub36_Sub31.anInt6224 = 0;
			Class153_Sub31.anInt4540 = 0;
			Class153_Sub36_Sub2.anInt5830 = 0;
			Class85.anInt1121 = 0;
			Class75.anInt971 = 0;
			Class59.anInt854 = 0;
			BitReverser.anInt1430 = 0;
			Class153_Sub36_Sub22.anInt6103 = 0;
			Class153_Sub8.anInt4265 = 0;
			Archive.anInt2628 = 0;
			Class187.anInt2677 = 0;
			Class153_Sub24.anInt4449 = 0;
			Class153_Sub8.anInt4231 = 0;
			Class210_Sub2_Sub1.anInt6353 = 0;
			Class32.anInt448 = 0;
			Class122_Sub5_Sub5.anInt4987 = 0;
			Class3.anInt92 = 0;
			Class216.anInt3068 = 0;
			Class177.anInt2404 = 0;
			Class143.anInt1934 = 0;
			Class122_Sub4_Sub2.anInt5014 = 0;
			Class153_Sub36_Sub37.anInt6308 = 0;
			Class209.anInt2978 = 0;
			Class15.anInt3109 = 0;
			Class167.anInt2191 = 0;
			Class153_Sub28.anInt4500 = 0;
			ZoomState.anInt901 = 0;
			Class196_Sub1.anInt4742 = 0;
			Class109_Sub1.anInt3906 = 0;
			Class172.anInt2271 = 0;
			Class208.anInt2972 = 0;
			Class198_Sub1.anInt4772 = 0;
			Class208.anInt2967 = 0;
			Class139.anInt1853 = 0;
			Class153_Sub36_Sub18.anInt6052 = 0;
			Class59.anInt845 = 0;
			Class122_Sub5_Sub4.anInt5318 = 0;
			Class70_Sub2.anInt3738 = 0;
			Class77.anInt1012 = 0;
			SceneryDefinition.anInt1162 = 0;
			Class200.anInt2835 = 0;
			Class216.anInt3075 = 0;
			Class122_Sub3.anInt4029 = 0;
			Class54.anInt800 = 0;
			Class153_Sub40.anInt4641 = 0;
			Class54.anInt802 = 0;
			ZoomState.anInt897 = 0;
			CacheHandle.anInt1697 = 0;
			Class122_Sub5_Sub5.anInt5004 = 0;
			Class153_Sub12.anInt4316 = 0;
			Class153_Sub14_Sub19.anInt5593 = 0;
			Class216.anInt3080 = 0;
			Class153_Sub35_Sub1.anInt5800 = 0;
			Class19.anInt275 = 0;
			Class153_Sub36_Sub33.anInt6253 = 0;
			Class205.anInt2906 = 0;
			Class205.anInt2882 = 0;
			Class189.anInt2709 = 0;
			Class153_Sub14_Sub4.anInt5413 = 0;
			Class208_Sub2.anInt4831 = 0;
			Class153_Sub36_Sub1.anInt5820 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6428 = 0;
			Class209.anInt2988 = 0;
			Class210_Sub1.anInt4839 = 0;
			Class43.anInt694 = 0;
			Class145.anInt1952 = 0;
			Class122_Sub1_Sub2.anInt4957 = 0;
			Class98.anInt1348 = 0;
			Class122_Sub5_Sub3.anInt5285 = 0;
			Class22.anInt299 = 0;
			Class183.anInt2567 = 0;
			Applet_Sub1.anInt33 = 0;
			Class58.anInt835 = 0;
			Class152.anInt2020 = 0;
			Class210_Sub3.anInt4854 = 0;
			Class153_Sub14.anInt4336 = 0;
			Class114.anInt1502 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6485 = 0;
			Class141.anInt1885 = 0;
			OutputStream_Sub1.anInt65 = 0;
			Class178.anInt2412 = 0;
			Class122.anInt1556 = 0;
			Class59.anInt844 = 0;
			Class84.anInt1091 = 0;
			Class153_Sub36_Sub4.anInt5854 = 0;
			Class109_Sub1.anInt3902 = 0;
			SceneryDefinition.anInt1170 = 0;
			Class153_Sub14_Sub9.anInt5485 = 0;
			Class153_Sub36_Sub30.anInt6201 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6371 = 0;
			Class192.anInt2727 = 0;
			Class153_Sub8_Sub1.anInt5347 = 0;
			Class159.anInt2094 = 0;
			Class153_Sub36_Sub1.anInt5829 = 0;
			Class154.anInt2053 = 0;
			Class38.anInt533 = 0;
			Class153_Sub14_Sub8_Sub1.anInt6448 = 0;
			Class122_Sub1.anInt3997 = 0;
			Class5.anInt113 = 0;
			Class153_Sub25.anInt4455 = 0;
			BitReverser.anInt1418 = 0;
			Class122_Sub2_Sub1.anInt5056 = 0;
			Class54.anInt797 = 0;
			Class153_Sub36_Sub16.anInt6023 = 0;
			Class159.anInt2093 = 0;
			Class198_Sub2.anInt4786 = 0;
			Class153_Sub36_Sub13.anInt5980 = 0;
			SceneryDefinition.anInt1152 = 0;
			Class116.anInt1509 = 0;
			Class109_Sub1.anInt3913 = 0;
			Class87_Sub1.anInt3888 = 0;
			Class52.anInt787 = 0;
			Class16.anInt249 = 0;
			Class122_Sub3_Sub1.anInt5154 = 0;
			Class198.anInt2820 = 0;
			Class170.anInt2248 = 0;
			Archive.anInt2625 = 0;
			Class153_Sub35.anInt4566 = 0;
			Class153_Sub14_Sub12.anInt5512 = 0;
			Class153_Sub36_Sub35_Sub1.anInt6492 = 0;
			Class153_Sub14_Sub13.anInt5522 = 0;
			Class198_Sub1.anInt4777 = 0;
			Class122_Sub5_Sub1.anInt4907 = 0;
			Class44.anInt702 = 0;
			Class211.anInt3117 = 0;
			OutputStream_Sub1.anInt66 = 0;
			Class70.anInt920 = 0;
			Class169.anInt2235 = 0;
			Class87_Sub1.anInt3882 = 0;
			Class181.anInt2483 = 0;
			Class68.anInt912 = 0;
			Class159.anInt2105 = 0;
			Class79.anInt1037 = 0;
			Class26.anInt324 = 0;
			Class149.anInt1992 = 0;
			Applet_Sub1.anInt15 = 0;
			Class181.anInt2497 = 0;
			Class153_Sub8.anInt4277 = 0;
			Class177.anInt2409 = 0;
			Class153_Sub14_Sub8.anInt5476 = 0;
			Class181.anInt2525 = 0;
			Class45.anInt718 = 0;
			Class152.anInt2002 = 0;
			Class153_Sub36_Sub13.anInt5986 = 0;
			Class57_Sub1.anInt3599 = 0;
			Class153_Sub36_Sub33.anInt6241 = 0;
			CacheHandle.anInt1770 = 0;
			ClipboardHolder.anInt830 = 0;
			Class158.anInt2077 = 0;
			Node.anInt2026 = 0;
			Class106.anInt1399 = 0;
			Class96.anInt1338 = 0;
			Class153_Sub22_Sub3.anInt5662 = 0;
			Class153_Sub36_Sub33.anInt6254 = 0;
			Class95.anInt1313 = 0;
			Class153_Sub14_Sub11.anInt5503 = 0;
			Class122_Sub1_Sub1.anInt4920 = 0;
			Class153_Sub14_Sub5.anInt5439 = 0;
			ExceptionWrapper.anInt2449 = 0;
			Class153_Sub30.anInt4521 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6481 = 0;
			Class175.anInt2353 = 0;
			Class153_Sub36_Sub9.anInt5914 = 0;
			Class153_Sub14_Sub10.anInt5492 = 0;
			CacheHandle.anInt1798 = 0;
			Class153_Sub36_Sub17.anInt6036 = 0;
			Class200.anInt2834 = 0;
			Class171.anInt2253 = 0;
			Class75.anInt972 = 0;
			SceneryDefinition.anInt1175 = 0;
			Class36.anInt492 = 0;
			Class153_Sub36_Sub12.anInt5972 = 0;
			Class177.anInt2389 = 0;
			Class103.anInt1384 = 0;
			Class153_Sub35_Sub1.anInt5791 = 0;
			Class39.anInt541 = 0;
			Class143.anInt1930 = 0;
			Class153_Sub36_Sub37.anInt6310 = 0;
			Class153_Sub22_Sub3.anInt5655 = 0;
			Class122_Sub5_Sub3.anInt5287 = 0;
			Class95.anInt1320 = 0;
			Class152.anInt2015 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6399 = 0;
			Class122_Sub5_Sub2.anInt5179 = 0;
			Class153_Sub3.anInt4156 = 0;
			Class153_Sub14_Sub13.anInt5517 = 0;
			Class109_Sub1.anInt3918 = 0;
			Class127.anInt1611 = 0;
			Class201.anInt2838 = 0;
			Class168.anInt2224 = 0;
			Class153_Sub36_Sub8.anInt5907 = 0;
			Class122_Sub5.anInt4060 = 0;
			Class38.anInt526 = 0;
			Class153_Sub22_Sub3.anInt5694 = 0;
			Class153_Sub14_Sub4.anInt5410 = 0;
			Class153_Sub27.anInt4486 = 0;
			Class50_Sub1.anInt3537 = 0;
			Class164.anInt2162 = 0;
			Class40.anInt613 = 0;
			Class153_Sub36_Sub18.anInt6051 = 0;
			Class153_Sub8.anInt4276 = 0;
			Class19.anInt272 = 0;
			Archive.anInt2609 = 0;
			Class49.anInt759 = 0;
			Class140.anInt1860 = 0;
			Class153_Sub36_Sub18.anInt6056 = 0;
			Class153_Sub36_Sub39.anInt6322 = 0;
			Class75.anInt969 = 0;
			Class153_Sub36_Sub27.anInt6139 = 0;
			Class153_Sub38.anInt4614 = 0;
			Class94.anInt1295 = 0;
			client.anInt3306 = 0;
			Class17.anInt265 = 0;
			Class32.anInt449 = 0;
			CacheHandle.anInt1722 = 0;
			Class122_Sub4_Sub2.anInt5029 = 0;
			Archive.anInt2606 = 0;
			Class153_Sub31.anInt4535 = 0;
			Class172.anInt2272 = 0;
			Class95.anInt1316 = 0;
			Class153_Sub37.anInt4601 = 0;
			// The updateAnimation counter of this class is cleared along with the others.
			updateCount = 0;
			Class109_Sub1.anInt3914 = 0;
			Class122_Sub2.anInt4019 = 0;
			Class208_Sub1.anInt4809 = 0;
			Class47.anInt740 = 0;
			client.anInt3312 = 0;
			Class174.anInt2331 = 0;
			Class50_Sub1.anInt3535 = 0;
			Class153_Sub36_Sub20.anInt6080 = 0;
			Class153_Sub14_Sub17.anInt5566 = 0;
			Class174.anInt2296 = 0;
			Class73.anInt947 = 0;
			Class72.anInt935 = 0;
			Class153_Sub36_Sub31.anInt6219 = 0;
			Class153_Sub14_Sub20.anInt5604 = 0;
			Class84.anInt1100 = 0;
			Class44.anInt701 = 0;
			Class50_Sub1.anInt3559 = 0;
			Class153_Sub14_Sub1.anInt5366 = 0;
			Applet_Sub1.anInt2 = 0;
			Class153_Sub25_Sub1.anInt5757 = 0;
			Class206.anInt2952 = 0;
			Class153_Sub14_Sub8_Sub1.anInt6441 = 0;
			Class153_Sub36_Sub33.anInt6256 = 0;
			Class122_Sub5_Sub4.anInt5328 = 0;
			Class216.anInt3071 = 0;
			Class153_Sub8.anInt4216 = 0;
			Class153_Sub8.anInt4236 = 0;
			Class199.anInt3296 = 0;
			Class184.anInt2593 = 0;
			Class153_Sub36_Sub28.anInt6172 = 0;
			Class168.anInt2220 = 0;
			Class153_Sub36_Sub15.anInt6009 = 0;
			Class49.anInt758 = 0;
			Class123.anInt1560 = 0;
			Class153_Sub36_Sub12.anInt5956 = 0;
			Class122_Sub4_Sub1.anInt4971 = 0;
			Class42.anInt660 = 0;
			Class126.anInt1592 = 0;
			Archive.anInt2608 = 0;
			Class140.anInt1865 = 0;
			Class153_Sub27.anInt4493 = 0;
			Class153_Sub36_Sub1.anInt5816 = 0;
			Class153_Sub29.anInt4516 = 0;
			Class142.anInt1906 = 0;
			Class32.anInt460 = 0;
			Archive.anInt2618 = 0;
			Class192.anInt2720 = 0;
			Node.anInt2031 = 0;
			Class126.anInt1589 = 0;
			Class112.anInt1499 = 0;
			Class42.anInt642 = 0;
			Class181.anInt2526 = 0;
			Class153_Sub14_Sub3.anInt5396 = 0;
			Class57_Sub1.anInt3598 = 0;
			Class153_Sub10.anInt4284 = 0;
			Class153_Sub36.anInt4571 = 0;
			Class122_Sub1_Sub1.anInt4911 = 0;
			Class145.anInt1954 = 0;
			Class127.anInt1605 = 0;
			Class176.anInt2380 = 0;
			Class122_Sub2.anInt4012 = 0;
			Class153_Sub11.anInt4304 = 0;
			Class122_Sub5_Sub4.anInt5326 = 0;
			Class70_Sub8_Sub1.anInt5129 = 0;
			Class149.anInt1988 = 0;
			Class168.anInt2228 = 0;
			Class122_Sub5_Sub2.anInt5204 = 0;
			Class172.anInt2267 = 0;
			Class112_Sub3.anInt3968 = 0;
			Class153_Sub36_Sub13.anInt5981 = 0;
			Class43.anInt689 = 0;
			Class153_Sub36_Sub10.anInt5934 = 0;
			Class58.anInt838 = 0;
			Class167.anInt2190 = 0;
			Class153_Sub36_Sub17.anInt6034 = 0;
			Class173.anInt2274 = 0;
			Class50_Sub1.anInt3546 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6417 = 0;
			Class87.anInt1220 = 0;
			Class153_Sub8.anInt4266 = 0;
			Class153_Sub35_Sub1.anInt5794 = 0;
			Class153_Sub27.anInt4487 = 0;
			Class153_Sub8.anInt4242 = 0;
			Class175.anInt2357 = 0;
			Class70_Sub2.anInt3735 = 0;
			Class153_Sub36_Sub1.anInt5826 = 0;
			Class153_Sub8.anInt4280 = 0;
			Class18.anInt270 = 0;
			Class122_Sub5_Sub1.anInt4908 = 0;
			Class101.anInt1370 = 0;
			Class39.anInt542 = 0;
			Class143.anInt1924 = 0;
			Class28.anInt405 = 0;
			Class194.anInt2756 = 0;
			Class87_Sub1.anInt3864 = 0;
			Class153_Sub8.anInt4268 = 0;
			Class153_Sub8.anInt4278 = 0;
			Class153_Sub6.anInt4203 = 0;
			Class153_Sub16.anInt4372 = 0;
			Class39.anInt535 = 0;
			Class153_Sub14_Sub19.anInt5597 = 0;
			Class153_Sub16.anInt4368 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6370 = 0;
			Class55_Sub1.anInt3587 = 0;
			Class112_Sub3.anInt3973 = 0;
			Class153_Sub36_Sub25.anInt6124 = 0;
			Class137_Sub1.anInt4128 = 0;
			Class26.anInt328 = 0;
			Class192.anInt2731 = 0;
			Class153_Sub36_Sub11.anInt5945 = 0;
			Class108.anInt1477 = 0;
			Class143.anInt1923 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6486 = 0;
			Class153_Sub44.anInt4698 = 0;
			Class122_Sub5_Sub5.anInt4995 = 0;
			Class122_Sub1.anInt4000 = 0;
			Class153_Sub14_Sub11.anInt5508 = 0;
			Class153_Sub36_Sub28.anInt6157 = 0;
			Class93.anInt1282 = 0;
			Class152.anInt2013 = 0;
			Class108.anInt1464 = 0;
			Class187.anInt2652 = 0;
			Class44.anInt703 = 0;
			Class153_Sub14_Sub20.anInt5611 = 0;
			Class153_Sub37.anInt4596 = 0;
			Class153_Sub14_Sub9.anInt5487 = 0;
			Class198_Sub2.anInt4792 = 0;
			Class194.anInt2749 = 0;
			Class153_Sub40.anInt4640 = 0;
			Class216.anInt3079 = 0;
			Class153_Sub36.anInt4581 = 0;
			Class55.anInt809 = 0;
			Class70_Sub2.anInt3740 = 0;
			Class153_Sub25.anInt4460 = 0;
			Class153_Sub8.anInt4248 = 0;
			Class122_Sub1_Sub1.anInt4916 = 0;
			Class140.anInt1872 = 0;
			CacheHandle.anInt1752 = 0;
			Class201.anInt2846 = 0;
			Class143.anInt1921 = 0;
			Class153_Sub14_Sub15.anInt5544 = 0;
			Class153_Sub14_Sub11.anInt5507 = 0;
			Class153_Sub14_Sub19.anInt5595 = 0;
			Class70_Sub3.anInt3747 = 0;
			Class122_Sub5_Sub3.anInt5272 = 0;
			Class152.anInt2017 = 0;
			Class153_Sub22_Sub4.anInt5747 = 0;
			Class122_Sub1_Sub1.anInt4914 = 0;
			Archive.anInt2620 = 0;
			Class140.anInt1858 = 0;
			Applet_Sub1.anInt24 = 0;
			Class93.anInt1280 = 0;
			Class153_Sub14_Sub1.anInt5369 = 0;
			Class153_Sub21.anInt4431 = 0;
			Class16.anInt236 = 0;
			Class122_Sub4_Sub1.anInt4965 = 0;
			Class153_Sub8.anInt4230 = 0;
			Class122_Sub1_Sub1.anInt4931 = 0;
			Class153_Sub13.anInt4322 = 0;
			Class27.anInt384 = 0;
			Canvas_Sub1.anInt45 = 0;
			Class114.anInt1501 = 0;
			Class153_Sub35_Sub1.anInt5798 = 0;
			RuntimeException_Sub1.anInt3089 = 0;
			Class61.anInt868 = 0;
			// The detectProcessorCount counter is cleared here.
			detectCallCount = 0;
			Archive.anInt2632 = 0;
			Class122_Sub2_Sub2.anInt5085 = 0;
			Class153_Sub14_Sub20.anInt5610 = 0;
			Class135.anInt1674 = 0;
			Class4.anInt106 = 0;
			Class153_Sub14_Sub1.anInt5365 = 0;
			Class42.anInt664 = 0;
			Class78.anInt1030 = 0;
			Class125.anInt1581 = 0;
			Class153_Sub36_Sub19.anInt6071 = 0;
			BitReverser.anInt1420 = 0;
			InputStream_Sub1.anInt57 = 0;
			Class153_Sub36.anInt4572 = 0;
			Class50_Sub1.anInt3550 = 0;
			Class155.anInt2067 = 0;
			ZoomState.anInt896 = 0;
			Class196_Sub1.anInt4740 = 0;
			Class153_Sub36_Sub4.anInt5852 = 0;
			Class153_Sub36_Sub12.anInt5955 = 0;
			Archive.anInt2615 = 0;
			Class122_Sub2.anInt4016 = 0;
			Class153_Sub22_Sub3.anInt5653 = 0;
			Class153_Sub14_Sub13.anInt5523 = 0;
			Class153_Sub42.anInt4657 = 0;
			Class84.anInt1098 = 0;
			Class153_Sub8.anInt4217 = 0;
			Class153_Sub36_Sub19.anInt6069 = 0;
			Class181.anInt2515 = 0;
			Class43.anInt681 = 0;
			Class153_Sub14_Sub4.anInt5419 = 0;
			Class153_Sub6.anInt4205 = 0;
			Class153_Sub6.anInt4207 = 0;
			Class153_Sub14_Sub13.anInt5527 = 0;
			Class153_Sub36_Sub35.anInt6289 = 0;
			Class153_Sub36_Sub23.anInt6110 = 0;
			Class153_Sub36_Sub24.anInt6111 = 0;
			Class20.anInt278 = 0;
			Class122_Sub4_Sub1.anInt4970 = 0;
			Class205.anInt2866 = 0;
			Class153_Sub14_Sub21.anInt5623 = 0;
			Class153_Sub36_Sub1.anInt5821 = 0;
			Class153_Sub36_Sub13.anInt5978 = 0;
			Class194.anInt2763 = 0;
			Class122_Sub1_Sub1.anInt4919 = 0;
			Class109_Sub1.anInt3919 = 0;
			Class187.anInt2696 = 0;
			Class153_Sub36_Sub32.anInt6225 = 0;
			Class153_Sub36_Sub15.anInt6004 = 0;
			ZoomState.anInt907 = 0;
			CacheHandle.anInt1710 = 0;
			Class122_Sub1.anInt4003 = 0;
			Class189.anInt2707 = 0;
			Class153_Sub36_Sub12.anInt5966 = 0;
			Class28.anInt410 = 0;
			Class95.anInt1311 = 0;
			Class122_Sub3_Sub1.anInt5144 = 0;
			Class109_Sub1.anInt3899 = 0;
			Class207.anInt2958 = 0;
			Class176.anInt2374 = 0;
			Class122_Sub5_Sub1.anInt4887 = 0;
			Class153_Sub20.anInt4414 = 0;
			Class153_Sub14_Sub4.anInt5420 = 0;
			Class34.anInt467 = 0;
			Applet_Sub1.anInt23 = 0;
			Class70_Sub3.anInt3753 = 0;
			Archive.anInt2637 = 0;
			Class177.anInt2400 = 0;
			Class153_Sub14_Sub21.anInt5631 = 0;
			Class216.anInt3077 = 0;
			Class153_Sub36_Sub10.anInt5936 = 0;
			Class205.anInt2877 = 0;
			Class5.anInt137 = 0;
			Class61.anInt864 = 0;
			Class176.anInt2379 = 0;
			Class153_Sub36_Sub8.anInt5906 = 0;
			Class217.anInt3088 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6471 = 0;
			Class126.anInt1586 = 0;
			Class122_Sub5_Sub4.anInt5315 = 0;
			Class70_Sub8_Sub1.anInt5132 = 0;
			Class122_Sub4.anInt4040 = 0;
			Class149.anInt1989 = 0;
			Class122_Sub2_Sub1.anInt5049 = 0;
			Class155.anInt2064 = 0;
			Class153_Sub14_Sub8_Sub1.anInt6446 = 0;
			Class122_Sub5_Sub2.anInt5209 = 0;
			Class170.anInt2249 = 0;
			Class153_Sub36_Sub12.anInt5964 = 0;
			Class38.anInt516 = 0;
			Class195.anInt2765 = 0;
			Class84.anInt1084 = 0;
			Class199.anInt3290 = 0;
			client.anInt3304 = 0;
			Class143.anInt1937 = 0;
			Class42.anInt634 = 0;
			Class122_Sub5_Sub5.anInt5001 = 0;
			Class73.anInt948 = 0;
			Class122_Sub1_Sub1.anInt4918 = 0;
			ClipboardHolder.anInt827 = 0;
			Class122_Sub2_Sub2.anInt5086 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6421 = 0;
			Class169.anInt2240 = 0;
			Class153_Sub36_Sub28.anInt6174 = 0;
			Class153_Sub27.anInt4495 = 0;
			Class198_Sub1.anInt4780 = 0;
			Class208.anInt2969 = 0;
			Class153_Sub29.anInt4513 = 0;
			Class149.anInt1991 = 0;
			client.anInt3315 = 0;
			Class140.anInt1870 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6369 = 0;
			Class166.anInt2171 = 0;
			Class143.anInt1926 = 0;
			Class143.anInt1917 = 0;
			Class196.anInt2796 = 0;
			Class153_Sub36_Sub3.anInt5842 = 0;
			Class153_Sub36_Sub6.anInt5880 = 0;
			Class153_Sub14_Sub4.anInt5421 = 0;
			Class135.anInt1671 = 0;
			Archive.anInt2619 = 0;
			Class153_Sub14_Sub21.anInt5622 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6385 = 0;
			Class108.anInt1461 = 0;
			Class122_Sub5_Sub3.anInt5268 = 0;
			Class153_Sub2.anInt4139 = 0;
			Class153_Sub14_Sub10.anInt5497 = 0;
			Class66_Sub1.anInt3715 = 0;
			Class122_Sub5_Sub2.anInt5189 = 0;
			Class153_Sub36_Sub22.anInt6095 = 0;
			Class51.anInt778 = 0;
			Class122_Sub5_Sub2.anInt5206 = 0;
			Class159.anInt2098 = 0;
			Class112_Sub1.anInt3943 = 0;
			Class174.anInt2299 = 0;
			Class153_Sub8.anInt4272 = 0;
			Class153_Sub36_Sub23.anInt6105 = 0;
			Class50.anInt773 = 0;
			Class216.anInt3074 = 0;
			Class153_Sub36_Sub3.anInt5849 = 0;
			Class153_Sub36_Sub1.anInt5811 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6377 = 0;
			Class153_Sub40.anInt4647 = 0;
			Class122_Sub5_Sub5.anInt4988 = 0;
			Class5.anInt124 = 0;
			Class196_Sub1.anInt4749 = 0;
			Class153_Sub14_Sub15.anInt5549 = 0;
			Class38.anInt517 = 0;
			Applet_Sub1.anInt11 = 0;
			Class153_Sub36_Sub33.anInt6243 = 0;
			Class153_Sub36_Sub34.anInt6264 = 0;
			Class153_Sub22_Sub3.anInt5701 = 0;
			Archive.anInt2616 = 0;
			Class153_Sub36_Sub22.anInt6097 = 0;
			Class204.anInt2861 = 0;
			Class43.anInt683 = 0;
			Class50_Sub1.anInt3555 = 0;
			Class153_Sub27.anInt4481 = 0;
			Class153_Sub36_Sub7.anInt5899 = 0;
			Class129.anInt1620 = 0;
			Class55.anInt810 = 0;
			Class153_Sub14_Sub10.anInt5493 = 0;
			Class58.anInt836 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6464 = 0;
			Class153_Sub36_Sub15.anInt6006 = 0;
			Class153_Sub36_Sub3.anInt5837 = 0;
			Class95.anInt1329 = 0;
			Class153_Sub14_Sub5.anInt5435 = 0;
			Class153_Sub36_Sub11.anInt5940 = 0;
			Class153_Sub8.anInt4228 = 0;
			Class153_Sub8.anInt4226 = 0;
			Class129.anInt1621 = 0;
			Class122_Sub3.anInt4025 = 0;
			Class84.anInt1088 = 0;
			Class126.anInt1590 = 0;
			Class208.anInt2973 = 0;
			Class109_Sub1.anInt3903 = 0;
			Class153_Sub14_Sub13.anInt5525 = 0;
			Class196.anInt2791 = 0;
			Class153_Sub14_Sub9.anInt5489 = 0;
			Class7.anInt155 = 0;
			Class70_Sub5.anInt3761 = 0;
			Class153_Sub22_Sub3.anInt5707 = 0;
			Class3.anInt90 = 0;
			Class50_Sub1.anInt3558 = 0;
			Class153_Sub8.anInt4261 = 0;
			Class137_Sub1.anInt4127 = 0;
			Class153_Sub8.anInt4250 = 0;
			Class152.anInt2018 = 0;
			Class112_Sub3.anInt3979 = 0;
			Class153_Sub14_Sub3.anInt5390 = 0;
			Class70_Sub6.anInt3795 = 0;
			Class38.anInt532 = 0;
			Class153_Sub8.anInt4246 = 0;
			Class90.anInt1247 = 0;
			Class122_Sub5_Sub2.anInt5222 = 0;
			Class108.anInt1446 = 0;
			Class122_Sub5_Sub2.anInt5236 = 0;
			Class122_Sub5_Sub5.anInt5006 = 0;
			Class181.anInt2521 = 0;
			Class93.anInt1270 = 0;
			Class152.anInt2011 = 0;
			Class153_Sub14_Sub5.anInt5449 = 0;
			Class149.anInt1990 = 0;
			Class153_Sub14_Sub9.anInt5483 = 0;
			Class126.anInt1598 = 0;
			Class31.anInt443 = 0;
			Class153_Sub36_Sub15.anInt6003 = 0;
			Class122_Sub5_Sub3.anInt5289 = 0;
			Applet_Sub1.anInt13 = 0;
			Class153_Sub36_Sub28.anInt6156 = 0;
			Class70_Sub3.anInt3745 = 0;
			Class211.anInt3118 = 0;
			Class198_Sub1.anInt4763 = 0;
			Class153_Sub22_Sub3.anInt5657 = 0;
			Class183.anInt2571 = 0;
			Class80.anInt1053 = 0;
			Class153_Sub36_Sub16.anInt6027 = 0;
			Class153_Sub36_Sub6.anInt5879 = 0;
			Class153_Sub36_Sub3.anInt5841 = 0;
			Class216.anInt3072 = 0;
			Class142.anInt1896 = 0;
			RuntimeException_Sub1.anInt3092 = 0;
			Class153_Sub36_Sub38.anInt6317 = 0;
			Class153_Sub22_Sub3.anInt5669 = 0;
			Class31.anInt445 = 0;
			Class153_Sub36_Sub35.anInt6275 = 0;
			Class215.anInt3060 = 0;
			Class153_Sub14_Sub4.anInt5417 = 0;
			Class122_Sub5_Sub1.anInt4886 = 0;
			Class122.anInt1553 = 0;
			Class28.anInt407 = 0;
			Class40.anInt548 = 0;
			Class116.anInt1507 = 0;
			Class153_Sub8.anInt4275 = 0;
			Class3.anInt95 = 0;
			Class108.anInt1455 = 0;
			Class153_Sub35.anInt4561 = 0;
			Class17.anInt262 = 0;
			Class153_Sub14_Sub4.anInt5408 = 0;
			Class153_Sub36_Sub6.anInt5877 = 0;
			Class153_Sub36_Sub31.anInt6213 = 0;
			Class122_Sub5_Sub1.anInt4906 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6488 = 0;
			Class112_Sub3.anInt3974 = 0;
			Class122_Sub4.anInt4043 = 0;
			Class160.anInt2125 = 0;
			Class200.anInt2827 = 0;
			Class147.anInt1972 = 0;
			Class153_Sub14_Sub10.anInt5490 = 0;
			Class153_Sub27.anInt4489 = 0;
			CacheHandle.anInt1751 = 0;
			Class184.anInt2594 = 0;
			Class16.anInt240 = 0;
			Class153_Sub36_Sub10.anInt5939 = 0;
			Class153_Sub36_Sub13.anInt5985 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6384 = 0;
			SceneryDefinition.anInt1149 = 0;
			Class96.anInt1337 = 0;
			Class122_Sub1_Sub2.anInt4938 = 0;
			Class121.anInt1544 = 0;
			Class153_Sub36_Sub25.anInt6122 = 0;
			Class153_Sub22_Sub3.anInt5659 = 0;
			Class153_Sub14_Sub5.anInt5434 = 0;
			Class153_Sub27.anInt4479 = 0;
			Class153_Sub14_Sub3.anInt5404 = 0;
			Class122_Sub1_Sub2.anInt4963 = 0;
			Class167.anInt2182 = 0;
			Class153_Sub14_Sub4.anInt5414 = 0;
			Class153_Sub11.anInt4308 = 0;
			Class153_Sub22_Sub3.anInt5705 = 0;
			Class153_Sub14_Sub15.anInt5552 = 0;
			Class153_Sub22_Sub3.anInt5700 = 0;
			Archive.anInt2626 = 0;
			Class122_Sub5_Sub5.anInt5002 = 0;
			Class153_Sub36_Sub23.anInt6108 = 0;
			Class153_Sub25_Sub1.anInt5763 = 0;
			ZoomState.anInt902 = 0;
			Class61.anInt872 = 0;
			Class205.anInt2867 = 0;
			Class122_Sub5_Sub5.anInt4999 = 0;
			Node.anInt2033 = 0;
			Class7.anInt157 = 0;
			Class168.anInt2206 = 0;
			Applet_Sub1.anInt4 = 0;
			Class153_Sub42.anInt4656 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6376 = 0;
			Class194.anInt2753 = 0;
			Class122_Sub5_Sub3.anInt5291 = 0;
			Class154.anInt2039 = 0;
			Class153_Sub36_Sub17.anInt6042 = 0;
			Class153_Sub22_Sub3.anInt5690 = 0;
			Class28.anInt406 = 0;
			Class177.anInt2393 = 0;
			Class122_Sub5_Sub2.anInt5170 = 0;
			Class112_Sub4.anInt3989 = 0;
			Class54.anInt792 = 0;
			Class43.anInt674 = 0;
			Class181.anInt2527 = 0;
			Class198_Sub1.anInt4765 = 0;
			Class216.anInt3076 = 0;
			Class153_Sub36_Sub16.anInt6019 = 0;
			Class153_Sub8.anInt4263 = 0;
			Class75.anInt967 = 0;
			Class153_Sub8.anInt4267 = 0;
			Class78.anInt1020 = 0;
			Class47.anInt728 = 0;
			Class109_Sub1.anInt3891 = 0;
			Class122_Sub5_Sub5.anInt4991 = 0;
			Class153_Sub36_Sub30.anInt6200 = 0;
			Class153_Sub35_Sub1.anInt5799 = 0;
			Class153_Sub36_Sub2.anInt5836 = 0;
			Class210_Sub2_Sub1.anInt6352 = 0;
			Class153_Sub8.anInt4219 = 0;
			Class70_Sub8_Sub1.anInt5141 = 0;
			Class194.anInt2741 = 0;
			Class153_Sub36_Sub26.anInt6133 = 0;
			Class143.anInt1919 = 0;
			Class153_Sub14_Sub11.anInt5510 = 0;
			Class122_Sub5_Sub4.anInt5327 = 0;
			Class153_Sub22_Sub3.anInt5680 = 0;
			Applet_Sub1.anInt18 = 0;
			Class50.anInt770 = 0;
			Class87_Sub1.anInt3869 = 0;
			Class153_Sub14_Sub17.anInt5569 = 0;
			Class153_Sub8.anInt4279 = 0;
			Class153_Sub8_Sub1.anInt5353 = 0;
			Class159.anInt2087 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6477 = 0;
			Class105.anInt1396 = 0;
			Class195.anInt2786 = 0;
			Class6.anInt150 = 0;
			Class153_Sub14_Sub6.anInt5459 = 0;
			Class175.anInt2358 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6420 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6407 = 0;
			Class122_Sub5_Sub4.anInt5313 = 0;
			Class4.anInt108 = 0;
			Class149.anInt1987 = 0;
			Class153_Sub22_Sub4.anInt5745 = 0;
			Class192.anInt2721 = 0;
			Class153_Sub8.anInt4253 = 0;
			Class153_Sub8.anInt4247 = 0;
			Class126.anInt1587 = 0;
			Class153_Sub14_Sub13.anInt5520 = 0;
			Archive.anInt2636 = 0;
			Class64.anInt879 = 0;
			Class153_Sub35.anInt4560 = 0;
			Class168.anInt2216 = 0;
			Class153_Sub36_Sub9.anInt5924 = 0;
			Class212.anInt3004 = 0;
			Class195.anInt2766 = 0;
			Class85.anInt1123 = 0;
			Class153_Sub19.anInt4403 = 0;
			Class109.anInt1480 = 0;
			Class70_Sub5.anInt3763 = 0;
			Class184.anInt2599 = 0;
			Class153_Sub25.anInt4457 = 0;
			Class55.anInt814 = 0;
			Class44.anInt704 = 0;
			CacheHandle.anInt1773 = 0;
			Class43.anInt677 = 0;
			Class122_Sub5_Sub2.anInt5193 = 0;
			Class122_Sub5_Sub4.anInt5321 = 0;
			Applet_Sub1.anInt8 = 0;
			Class143.anInt1920 = 0;
			Class208_Sub1.anInt4817 = 0;
			Class122_Sub1_Sub2.anInt4945 = 0;
			Class153_Sub36_Sub10.anInt5933 = 0;
			Class177.anInt2392 = 0;
			Class129.anInt1622 = 0;
			client.anInt3317 = 0;
			Class38.anInt527 = 0;
			Class122_Sub5_Sub5.anInt5013 = 0;
			Class153_Sub36_Sub8.anInt5908 = 0;
			Class153_Sub22_Sub4.anInt5739 = 0;
			Class153_Sub22_Sub3.anInt5674 = 0;
			Class175.anInt2363 = 0;
			Class159.anInt2095 = 0;
			Class153_Sub36_Sub20.anInt6074 = 0;
			Class168.anInt2219 = 0;
			Class73.anInt949 = 0;
			Class172.anInt2262 = 0;
			Class177.anInt2394 = 0;
			Class153_Sub35.anInt4558 = 0;
			Class134.anInt1659 = 0;
			Class153_Sub29.anInt4520 = 0;
			Class153_Sub22_Sub3.anInt5713 = 0;
			Class153_Sub14_Sub20.anInt5602 = 0;
			Class125.anInt1579 = 0;
			Class153_Sub36_Sub31.anInt6214 = 0;
			Class34.anInt474 = 0;
			Class68.anInt911 = 0;
			Class198_Sub1.anInt4774 = 0;
			Canvas_Sub1.anInt47 = 0;
			Class122_Sub2_Sub1.anInt5064 = 0;
			Class36.anInt493 = 0;
			Class205.anInt2919 = 0;
			Class153_Sub36_Sub35.anInt6276 = 0;
			Class167.anInt2195 = 0;
			Class112_Sub1.anInt3946 = 0;
			Class10.anInt196 = 0;
			Class153_Sub36_Sub13.anInt5987 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6401 = 0;
			Class122_Sub2_Sub1.anInt5071 = 0;
			Class95.anInt1309 = 0;
			Archive.anInt2633 = 0;
			Class153_Sub36_Sub9.anInt5929 = 0;
			Class40.anInt566 = 0;
			Class153_Sub15.anInt4364 = 0;
			CacheHandle.anInt1845 = 0;
			Class78.anInt1024 = 0;
			Archive.anInt2640 = 0;
			Class153_Sub3.anInt4147 = 0;
			Class3.anInt91 = 0;
			Class122_Sub5_Sub1.anInt4901 = 0;
			Class122_Sub2_Sub2.anInt5083 = 0;
			Class122_Sub2_Sub1.anInt5057 = 0;
			Class153_Sub36_Sub18.anInt6053 = 0;
			Class112_Sub2.anInt3965 = 0;
			Class122.anInt1550 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6463 = 0;
			OutputStream_Sub1.anInt68 = 0;
			Class122_Sub4_Sub2.anInt5017 = 0;
			Class187.anInt2651 = 0;
			Class153_Sub21.anInt4429 = 0;
			Class143.anInt1922 = 0;
			Class153_Sub36_Sub20.anInt6079 = 0;
			Class122_Sub5_Sub3.anInt5282 = 0;
			Class198.anInt2821 = 0;
			Class207.anInt2956 = 0;
			Class175.anInt2365 = 0;
			Class141.anInt1886 = 0;
			Class153_Sub28.anInt4506 = 0;
			Class122_Sub2_Sub1.anInt5060 = 0;
			Class30.anInt442 = 0;
			Class45.anInt710 = 0;
			Class72.anInt944 = 0;
			Class79.anInt1038 = 0;
			Archive.anInt2607 = 0;
			Class141.anInt1889 = 0;
			Class122_Sub3_Sub1.anInt5148 = 0;
			Class153_Sub36_Sub28.anInt6160 = 0;
			Class127.anInt1599 = 0;
			Class42.anInt649 = 0;
			Class122_Sub5_Sub1.anInt4889 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6378 = 0;
			Class98.anInt1356 = 0;
			Class153_Sub14_Sub19.anInt5599 = 0;
			Class122_Sub5_Sub2.anInt5163 = 0;
			Class122_Sub2_Sub2.anInt5102 = 0;
			Class153_Sub36_Sub6.anInt5886 = 0;
			Class153_Sub14_Sub20.anInt5614 = 0;
			Class216.anInt3067 = 0;
			Class153_Sub22_Sub3.anInt5670 = 0;
			Class153_Sub36_Sub35_Sub1.anInt6496 = 0;
			Class153_Sub36_Sub14.anInt5997 = 0;
			Class212.anInt3001 = 0;
			Class147.anInt1970 = 0;
			Class7.anInt161 = 0;
			Class153_Sub36_Sub29.anInt6192 = 0;
			Class205.anInt2871 = 0;
			Class153_Sub36.anInt4577 = 0;
			Class122_Sub2_Sub2.anInt5103 = 0;
			Class153_Sub14_Sub6.anInt5453 = 0;
			Class70_Sub8.anInt3838 = 0;
			Class47.anInt727 = 0;
			Class112_Sub2.anInt3957 = 0;
			Class5.anInt122 = 0;
			Class42.anInt659 = 0;
			Class153_Sub26.anInt4467 = 0;
			Class153_Sub36_Sub25.anInt6123 = 0;
			Class153_Sub36_Sub4.anInt5865 = 0;
			Class208_Sub1.anInt4807 = 0;
			Class112_Sub2.anInt3952 = 0;
			Class40.anInt557 = 0;
			Class153_Sub14_Sub14.anInt5535 = 0;
			Class196_Sub1.anInt4750 = 0;
			Class173.anInt2285 = 0;
			Class122_Sub4_Sub2.anInt5023 = 0;
			Class122_Sub5_Sub1.anInt4900 = 0;
			Class39.anInt536 = 0;
			client.anInt3309 = 0;
			Class153_Sub36_Sub28.anInt6163 = 0;
			Class133.anInt1652 = 0;
			BitReverser.anInt1428 = 0;
			Class195.anInt2770 = 0;
			Class153_Sub35_Sub1.anInt5782 = 0;
			Canvas_Sub1.anInt55 = 0;
			Class83.anInt1079 = 0;
			Class153_Sub8.anInt4269 = 0;
			Class127.anInt1613 = 0;
			Class209.anInt2977 = 0;
			Class199.anInt3286 = 0;
			Class177.anInt2397 = 0;
			Applet_Sub1.anInt28 = 0;
			Class196_Sub1.anInt4753 = 0;
			Class80.anInt1048 = 0;
			Class99.anInt1361 = 0;
			// Zeroes the counter incremented on entry, so a completed reset leaves resetCount at
			// 0.
			resetCount = 0;
			Class177.anInt2390 = 0;
			Class153_Sub36_Sub32.anInt6227 = 0;
			Class7.anInt156 = 0;
			Class140.anInt1873 = 0;
			Class153_Sub36_Sub21.anInt6093 = 0;
			Class153_Sub36_Sub17.anInt6047 = 0;
			Class16.anInt242 = 0;
			Class122_Sub1_Sub1.anInt4915 = 0;
			Class198_Sub2.anInt4799 = 0;
			Class122_Sub4_Sub2.anInt5032 = 0;
			Class122_Sub5_Sub1.anInt4905 = 0;
			Class72.anInt938 = 0;
			Class187.anInt2693 = 0;
			Class55.anInt807 = 0;
			Class198_Sub1.anInt4767 = 0;
			Class158.anInt2079 = 0;
			Class122_Sub4_Sub2.anInt5027 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6425 = 0;
			Class70_Sub8.anInt3834 = 0;
			Class153_Sub8_Sub1.anInt5342 = 0;
			Class210.anInt2996 = 0;
			Applet_Sub1.anInt26 = 0;
			Class51.anInt779 = 0;
			Class40.anInt578 = 0;
			Class153_Sub36_Sub28.anInt6169 = 0;
			Class159.anInt2083 = 0;
			Class153_Sub25_Sub1.anInt5756 = 0;
			Class181.anInt2505 = 0;
			Class153_Sub22_Sub3.anInt5692 = 0;
			Class153_Sub22_Sub3.anInt5703 = 0;
			Class153_Sub36_Sub28.anInt6170 = 0;
			Class159.anInt2100 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6382 = 0;
			Archive.anInt2617 = 0;
			Class204.anInt2857 = 0;
			Class55_Sub1.anInt3585 = 0;
			Class215.anInt3042 = 0;
			Class122_Sub3.anInt4022 = 0;
			Class153_Sub14_Sub5.anInt5437 = 0;
			Class122_Sub5_Sub3.anInt5263 = 0;
			Class42.anInt647 = 0;
			Class198_Sub2.anInt4793 = 0;
			Class153_Sub14.anInt4330 = 0;
			Class122_Sub2.anInt4018 = 0;
			Class87_Sub1.anInt3886 = 0;
			Class49.anInt755 = 0;
			Class45.anInt713 = 0;
			Class153_Sub21.anInt4432 = 0;
			Class153_Sub36_Sub27.anInt6146 = 0;
			Class183.anInt2576 = 0;
			Class122_Sub4_Sub2.anInt5039 = 0;
			Class112_Sub1.anInt3935 = 0;
			Class135.anInt1673 = 0;
			Class201.anInt2842 = 0;
			Class80.anInt1047 = 0;
			Class196.anInt2799 = 0;
			Class122_Sub1_Sub2.anInt4956 = 0;
			Class112_Sub2.anInt3960 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6487 = 0;
			Class153_Sub36_Sub35.anInt6277 = 0;
			Class87_Sub1.anInt3874 = 0;
			// The interpolateCamera counter is cleared here.
			cameraTicks = 0;
			Class55_Sub1.anInt3579 = 0;
			Class153_Sub31.anInt4534 = 0;
			Class153_Sub36_Sub30.anInt6210 = 0;
			Class16.anInt243 = 0;
			Class153_Sub36_Sub7.anInt5892 = 0;
			Class198_Sub1.anInt4783 = 0;
			Class54.anInt803 = 0;
			Class103.anInt1385 = 0;
			Archive.anInt2634 = 0;
			Class87_Sub1.anInt3865 = 0;
			Class153_Sub14_Sub17.anInt5567 = 0;
			Class153_Sub25_Sub1.anInt5760 = 0;
			Class153_Sub36_Sub34.anInt6262 = 0;
			Class152.anInt2009 = 0;
			Class153_Sub14_Sub15.anInt5551 = 0;
			Class212.anInt2999 = 0;
			Class50_Sub1.anInt3560 = 0;
			Class3.anInt96 = 0;
			Class122_Sub4_Sub2.anInt5018 = 0;
			Class153_Sub36_Sub21.anInt6092 = 0;
			Class153_Sub14_Sub21.anInt5626 = 0;
			Class122_Sub5_Sub3.anInt5294 = 0;
			Class87_Sub1.anInt3884 = 0;
			Class87_Sub1.anInt3868 = 0;
			Class122_Sub2_Sub1.anInt5072 = 0;
			Class122_Sub5_Sub4.anInt5312 = 0;
			Class50.anInt769 = 0;
			Class153_Sub22_Sub3.anInt5704 = 0;
			Class83.anInt1074 = 0;
			Class17.anInt261 = 0;
			Class145.anInt1962 = 0;
			Class14.anInt220 = 0;
			Class183.anInt2581 = 0;
			Class200.anInt2828 = 0;
			Class153_Sub36_Sub25.anInt6120 = 0;
			Class177.anInt2391 = 0;
			Class153_Sub36_Sub3.anInt5843 = 0;
			Class134.anInt1661 = 0;
			Archive.anInt2641 = 0;
			Class153_Sub36_Sub38.anInt6312 = 0;
			Class168.anInt2208 = 0;
			Class153_Sub36_Sub9.anInt5918 = 0;
			Class140.anInt1862 = 0;
			Class159.anInt2096 = 0;
			Class152.anInt2006 = 0;
			Class187.anInt2646 = 0;
			Class53.anInt789 = 0;
			Class122_Sub1_Sub1.anInt4925 = 0;
			Class153_Sub36.anInt4578 = 0;
			Applet_Sub1.anInt21 = 0;
			Class58.anInt833 = 0;
			Class37.anInt506 = 0;
			Class55_Sub1.anInt3582 = 0;
			Class153_Sub14.anInt4335 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6406 = 0;
			Class122_Sub5_Sub5.anInt4983 = 0;
			client.anInt3310 = 0;
			Class87_Sub1.anInt3879 = 0;
			Class174.anInt2304 = 0;
			Class202.anInt2850 = 0;
			Class84.anInt1087 = 0;
			Applet_Sub1.anInt12 = 0;
			Class43.anInt684 = 0;
			Class210_Sub2.anInt4847 = 0;
			Class153_Sub36_Sub37.anInt6307 = 0;
			Class153_Sub14_Sub8_Sub1.anInt6443 = 0;
			Class153_Sub36_Sub39.anInt6327 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6416 = 0;
			Class153_Sub36_Sub33.anInt6255 = 0;
			Class30.anInt437 = 0;
			Class205.anInt2930 = 0;
			Class153_Sub36_Sub39.anInt6323 = 0;
			Class153_Sub36_Sub10.anInt5937 = 0;
			Class153_Sub44.anInt4699 = 0;
			Class43.anInt686 = 0;
			Class176.anInt2373 = 0;
			Class14.anInt219 = 0;
			Class153_Sub36_Sub29.anInt6189 = 0;
			Class167.anInt2203 = 0;
			Class153_Sub7.anInt4210 = 0;
			Class187.anInt2650 = 0;
			Class38.anInt529 = 0;
			Class153_Sub2.anInt4136 = 0;
			Class50_Sub1.anInt3538 = 0;
			Class50_Sub1.anInt3545 = 0;
			Class153_Sub24.anInt4452 = 0;
			client.anInt3307 = 0;
			Class3.anInt102 = 0;
			Class123.anInt1565 = 0;
			Class183.anInt2579 = 0;
			Class153_Sub36_Sub15.anInt6017 = 0;
			Class198_Sub1.anInt4776 = 0;
			Class106.anInt1400 = 0;
			Class208.anInt2965 = 0;
			Class153_Sub14_Sub1.anInt5370 = 0;
			Node.anInt2037 = 0;
			Class153_Sub36_Sub37.anInt6306 = 0;
			Class122_Sub5.anInt4059 = 0;
			Class153_Sub14_Sub19.anInt5590 = 0;
			Class143.anInt1918 = 0;
			Class80.anInt1049 = 0;
			Class153_Sub30.anInt4525 = 0;
			Class112_Sub1.anInt3937 = 0;
			Class142.anInt1914 = 0;
			Class122_Sub1_Sub2.anInt4955 = 0;
			Class192.anInt2728 = 0;
			Class160.anInt2119 = 0;
			Class152.anInt2019 = 0;
			Class122_Sub2_Sub1.anInt5055 = 0;
			Class108.anInt1439 = 0;
			Class153_Sub36_Sub18.anInt6057 = 0;
			Class208_Sub1.anInt4810 = 0;
			Canvas_Sub1.anInt48 = 0;
			Class109_Sub1.anInt3896 = 0;
			Class26.anInt327 = 0;
			Class153_Sub8.anInt4249 = 0;
			Class153_Sub14_Sub19.anInt5586 = 0;
			Class153_Sub36_Sub38.anInt6313 = 0;
			Class153_Sub36_Sub19.anInt6064 = 0;
			Class159.anInt2085 = 0;
			Class153_Sub14_Sub6_Sub1.anInt6435 = 0;
			Class122_Sub1_Sub2.anInt4949 = 0;
			Class16.anInt244 = 0;
			Class153_Sub36_Sub7.anInt5895 = 0;
			Class174.anInt2307 = 0;
			Class70_Sub6.anInt3783 = 0;
			Class153_Sub36_Sub34.anInt6268 = 0;
			Class152.anInt2022 = 0;
			Class153_Sub22_Sub3.anInt5714 = 0;
			Class153_Sub36_Sub20.anInt6075 = 0;
			Class153_Sub8.anInt4259 = 0;
			Class153_Sub14_Sub14.anInt5531 = 0;
			Class153_Sub36_Sub31.anInt6217 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6432 = 0;
			Class50_Sub1.anInt3539 = 0;
			Class205.anInt2899 = 0;
			Class112_Sub2.anInt3953 = 0;
			Class153_Sub36_Sub20.anInt6083 = 0;
			Class137_Sub1.anInt4131 = 0;
			Archive.anInt2638 = 0;
			Class122_Sub5_Sub3.anInt5296 = 0;
			Class153_Sub12.anInt4319 = 0;
			Class94.anInt1294 = 0;
			Class153_Sub36_Sub18.anInt6058 = 0;
			Class139.anInt1848 = 0;
			Class153_Sub36_Sub3.anInt5845 = 0;
			Class106.anInt1402 = 0;
			Class153_Sub27.anInt4473 = 0;
			Class209.anInt2984 = 0;
			Class143.anInt1928 = 0;
			Class133.anInt1655 = 0;
			Class122_Sub5_Sub4.anInt5325 = 0;
			Class175.anInt2361 = 0;
			Class153_Sub36_Sub35_Sub1.anInt6497 = 0;
			Class153_Sub19.anInt4401 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6429 = 0;
			CacheHandle.anInt1780 = 0;
			Class153_Sub8.anInt4271 = 0;
			Class181.anInt2540 = 0;
			Class196_Sub1.anInt4736 = 0;
			Class153_Sub36_Sub2.anInt5833 = 0;
			Class168.anInt2218 = 0;
			Class103.anInt1383 = 0;
			Class198_Sub2.anInt4798 = 0;
			Class112_Sub1.anInt3934 = 0;
			Class125.anInt1572 = 0;
			Class153_Sub14_Sub18.anInt5577 = 0;
			Class153_Sub1.anInt4133 = 0;
			Class122_Sub1_Sub2.anInt4954 = 0;
			Class153_Sub36_Sub30.anInt6208 = 0;
			Class43.anInt678 = 0;
			Class78.anInt1019 = 0;
			Class122_Sub4_Sub1.anInt4969 = 0;
			Class153_Sub14_Sub3.anInt5403 = 0;
			Class177.anInt2406 = 0;
			Class122_Sub3.anInt4031 = 0;
			Class22.anInt291 = 0;
			Class153_Sub36_Sub32.anInt6231 = 0;
			Class153_Sub8.anInt4232 = 0;
			Class101.anInt1374 = 0;
			Class135.anInt1669 = 0;
			Class187.anInt2663 = 0;
			Class126.anInt1596 = 0;
			Class153_Sub8_Sub1.anInt5339 = 0;
			Class153_Sub8.anInt4254 = 0;
			// The drawEntityOverlay counter is cleared here.
			drawCount = 0;
			Class205.anInt2897 = 0;
			Class38.anInt515 = 0;
			Class141.anInt1894 = 0;
			Class153_Sub14_Sub16.anInt5557 = 0;
			Class177.anInt2396 = 0;
			Class201.anInt2840 = 0;
			Applet_Sub1.anInt37 = 0;
			Class153_Sub36_Sub13.anInt5975 = 0;
			Class95.anInt1330 = 0;
			Class45.anInt708 = 0;
			Class122_Sub5_Sub5.anInt4981 = 0;
			ZoomState.anInt903 = 0;
			Class153_Sub3.anInt4157 = 0;
			Class11.anInt201 = 0;
			Class76_Sub1.anInt3853 = 0;
			Class122_Sub5_Sub2.anInt5201 = 0;
			Class153_Sub10.anInt4286 = 0;
			Class210_Sub2.anInt4844 = 0;
			Class54.anInt795 = 0;
			Class50_Sub1.anInt3564 = 0;
			Class122_Sub5_Sub4.anInt5331 = 0;
			Class187.anInt2661 = 0;
			Class172.anInt2259 = 0;
			InputStream_Sub1.anInt59 = 0;
			Class84.anInt1103 = 0;
			Class40.anInt562 = 0;
			Class200.anInt2832 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6414 = 0;
			Class80.anInt1057 = 0;
			Class153_Sub8.anInt4222 = 0;
			Class40.anInt603 = 0;
			Class122_Sub5_Sub3.anInt5269 = 0;
			Class153_Sub14_Sub20.anInt5612 = 0;
			Class159.anInt2102 = 0;
			Class87_Sub1.anInt3887 = 0;
			Class99.anInt1360 = 0;
			OutputStream_Sub1.anInt73 = 0;
			Class153_Sub20.anInt4413 = 0;
			Class140.anInt1861 = 0;
			Class28.anInt404 = 0;
			Class153_Sub8.anInt4273 = 0;
			Class122_Sub2_Sub2.anInt5078 = 0;
			Class175.anInt2369 = 0;
			Class122_Sub1_Sub2.anInt4953 = 0;
			Class16.anInt239 = 0;
			Class159.anInt2084 = 0;
			Class140.anInt1871 = 0;
			Class109_Sub1.anInt3912 = 0;
			ExceptionWrapper.anInt2452 = 0;
			Class215.anInt3041 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6466 = 0;
			Class153_Sub14_Sub2.anInt5375 = 0;
			Class153_Sub2.anInt4138 = 0;
			Class211.anInt3123 = 0;
			Class122_Sub5_Sub5.anInt5005 = 0;
			Class84.anInt1097 = 0;
			Class108.anInt1467 = 0;
			Class177.anInt2395 = 0;
			Class122_Sub1_Sub2.anInt4941 = 0;
			Class125.anInt1577 = 0;
			Class153_Sub14_Sub6.anInt5455 = 0;
			Class14.anInt231 = 0;
			Class198_Sub1.anInt4766 = 0;
			Class153_Sub27.anInt4470 = 0;
			Class153_Sub36_Sub27.anInt6136 = 0;
			ZoomState.anInt898 = 0;
			Class210_Sub1_Sub1.anInt6346 = 0;
			Class79.anInt1036 = 0;
			Class153_Sub14_Sub17.anInt5568 = 0;
			Class122_Sub3.anInt4024 = 0;
			Class153_Sub14_Sub20.anInt5617 = 0;
			Archive.anInt2614 = 0;
			Class122_Sub5_Sub4.anInt5310 = 0;
			Class196_Sub1.anInt4746 = 0;
			Class153_Sub36_Sub18.anInt6059 = 0;
			Class174.anInt2310 = 0;
			Class153_Sub36_Sub28.anInt6168 = 0;
			Class72.anInt936 = 0;
			Class122_Sub2_Sub1.anInt5050 = 0;
			Class153_Sub36_Sub9.anInt5920 = 0;
			Class153_Sub36_Sub3.anInt5838 = 0;
			Class153_Sub22_Sub3.anInt5702 = 0;
			CacheHandle.anInt1807 = 0;
			Class153_Sub14_Sub12.anInt5514 = 0;
			Canvas_Sub1.anInt51 = 0;
			Class208_Sub2.anInt4827 = 0;
			Class194.anInt2744 = 0;
			Class216.anInt3069 = 0;
			Class106.anInt1397 = 0;
			Class141.anInt1890 = 0;
			Class96.anInt1335 = 0;
			Class6.anInt152 = 0;
			Class153_Sub14_Sub16.anInt5562 = 0;
			InputStream_Sub1.anInt61 = 0;
			Class122_Sub5_Sub3.anInt5302 = 0;
			Class209.anInt2983 = 0;
			Class153_Sub36_Sub24.anInt6117 = 0;
			SceneryDefinition.anInt1212 = 0;
			Class167.anInt2200 = 0;
			Class153_Sub17.anInt4389 = 0;
			Class122_Sub5_Sub4.anInt5308 = 0;
			Class122_Sub5_Sub5.anInt4990 = 0;
			Class137_Sub1.anInt4125 = 0;
			SceneryDefinition.anInt1174 = 0;
			Class153_Sub14_Sub19.anInt5589 = 0;
			Class153_Sub14_Sub3.anInt5393 = 0;
			Class125.anInt1573 = 0;
			Class109_Sub1.anInt3898 = 0;
			Class135.anInt1676 = 0;
			Class40.anInt549 = 0;
			Canvas_Sub1.anInt46 = 0;
			Class153_Sub26.anInt4469 = 0;
			Class47.anInt731 = 0;
			Class198_Sub1.anInt4778 = 0;
			CacheHandle.anInt1768 = 0;
			Class153_Sub36_Sub32.anInt6229 = 0;
			Class153_Sub8.anInt4234 = 0;
			Class109_Sub1.anInt3897 = 0;
			Class153_Sub8_Sub1.anInt5346 = 0;
			Class49.anInt765 = 0;
			Class84.anInt1093 = 0;
			Class122_Sub2_Sub2.anInt5101 = 0;
			Class57_Sub1.anInt3602 = 0;
			RuntimeException_Sub1.anInt3095 = 0;
			Class11.anInt200 = 0;
			Archive.anInt2610 = 0;
			Class208_Sub1.anInt4819 = 0;
			Applet_Sub1.anInt29 = 0;
			Class153_Sub22_Sub3.anInt5672 = 0;
			Class173.anInt2275 = 0;
			Class153_Sub8_Sub1.anInt5341 = 0;
			Applet_Sub1.anInt30 = 0;
			Class122_Sub5_Sub5.anInt4989 = 0;
			Class153_Sub36.anInt4570 = 0;
			Class153_Sub22_Sub3.anInt5664 = 0;
			Class153_Sub36_Sub35_Sub1.anInt6494 = 0;
			Class153_Sub3.anInt4153 = 0;
			Class122_Sub5_Sub1.anInt4888 = 0;
			Class167.anInt2204 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6386 = 0;
			Class122_Sub5_Sub5.anInt4993 = 0;
			Class122_Sub5_Sub3.anInt5276 = 0;
			Class170.anInt2245 = 0;
			Class153_Sub11.anInt4311 = 0;
			Class153_Sub36_Sub5.anInt5873 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6426 = 0;
			Class109_Sub1.anInt3907 = 0;
			Class90.anInt1250 = 0;
			Class153_Sub8.anInt4235 = 0;
			Class171.anInt2250 = 0;
			BitReverser.anInt1413 = 0;
			Class78.anInt1026 = 0;
			Class153_Sub6.anInt4199 = 0;
			Class153_Sub36_Sub12.anInt5958 = 0;
			Class36.anInt491 = 0;
			Class135.anInt1670 = 0;
			// The clearSharedFrames counter is cleared here.
			clearCount = 0;
			Class152.anInt2023 = 0;
			Class140.anInt1869 = 0;
			Class122_Sub5_Sub2.anInt5182 = 0;
			Class10.anInt197 = 0;
			Class122_Sub5_Sub2.anInt5202 = 0;
			Class112.anInt1498 = 0;
			Class153_Sub14_Sub15.anInt5547 = 0;
			Class149.anInt1995 = 0;
			Class42.anInt658 = 0;
			Class201.anInt2841 = 0;
			Class187.anInt2669 = 0;
			Class76_Sub1.anInt3847 = 0;
			Class153_Sub40.anInt4649 = 0;
			Class194.anInt2748 = 0;
			Class132.anInt1648 = 0;
			Class84.anInt1085 = 0;
			Class122_Sub4_Sub2.anInt5020 = 0;
			Class112.anInt1493 = 0;
			Class61.anInt873 = 0;
			Class153_Sub15.anInt4345 = 0;
			BitReverser.anInt1429 = 0;
			Class171.anInt2252 = 0;
			Class57_Sub1.anInt3591 = 0;
			Class122_Sub5.anInt4061 = 0;
			Class153_Sub8.anInt4256 = 0;
			Class122_Sub5.anInt4063 = 0;
			Class215.anInt3054 = 0;
			Class122_Sub4_Sub2.anInt5015 = 0;
			Class153_Sub22_Sub3.anInt5661 = 0;
			Class183.anInt2574 = 0;
			Applet_Sub1.anInt5 = 0;
			Class153_Sub22_Sub3.anInt5681 = 0;
			Class39.anInt534 = 0;
			Class153_Sub36_Sub37.anInt6309 = 0;
			Class122_Sub4_Sub2.anInt5044 = 0;
			Class121.anInt1548 = 0;
			Class140.anInt1878 = 0;
			Class3.anInt103 = 0;
			Class192.anInt2723 = 0;
			Class153_Sub36_Sub7.anInt5891 = 0;
			Class66_Sub1.anInt3717 = 0;
			Class153_Sub25.anInt4461 = 0;
			Class111.anInt1487 = 0;
			Class183.anInt2566 = 0;
			Class183.anInt2583 = 0;
			Class153_Sub36_Sub26.anInt6134 = 0;
			Class122_Sub1_Sub1.anInt4923 = 0;
			Class84.anInt1096 = 0;
			Class153_Sub14_Sub13.anInt5530 = 0;
			Class153_Sub22_Sub4.anInt5737 = 0;
			Class111.anInt1485 = 0;
			Class98.anInt1349 = 0;
			Class122_Sub1_Sub2.anInt4958 = 0;
			Class183.anInt2569 = 0;
			client.anInt3319 = 0;
			Class153_Sub36_Sub18.anInt6048 = 0;
			Class66_Sub1.anInt3710 = 0;
			Class42.anInt645 = 0;
			Archive.anInt2627 = 0;
			Class122_Sub1.anInt4005 = 0;
			Class208_Sub1.anInt4818 = 0;
			Class122_Sub1_Sub1.anInt4913 = 0;
			Class122_Sub5_Sub5.anInt5007 = 0;
			Class173.anInt2277 = 0;
			Class194.anInt2757 = 0;
			Class122_Sub5_Sub5.anInt5009 = 0;
			Class6.anInt149 = 0;
			Class160.anInt2116 = 0;
			Class75.anInt970 = 0;
			Class153_Sub36_Sub28.anInt6162 = 0;
			Class153_Sub8.anInt4238 = 0;
			Class122_Sub4_Sub2.anInt5028 = 0;
			Class55_Sub1.anInt3580 = 0;
			Class153_Sub12.anInt4313 = 0;
			Archive.anInt2629 = 0;
			Class153_Sub8.anInt4255 = 0;
			Class122_Sub5_Sub2.anInt5177 = 0;
			Class57_Sub1.anInt3592 = 0;
			Class172.anInt2266 = 0;
			Class122_Sub1_Sub1.anInt4929 = 0;
			Class27.anInt394 = 0;
			Class5.anInt131 = 0;
			Class208_Sub1.anInt4811 = 0;
			Class70_Sub2.anInt3728 = 0;
			Class153_Sub36_Sub3.anInt5839 = 0;
			Class153_Sub24.anInt4447 = 0;
			Class199.anInt3293 = 0;
			Class198_Sub2.anInt4787 = 0;
			Class122_Sub5_Sub5.anInt4986 = 0;
			Class153_Sub38.anInt4615 = 0;
			Class153_Sub36_Sub29.anInt6191 = 0;
			Class55.anInt805 = 0;
			Class14.anInt224 = 0;
			Class147.anInt1976 = 0;
			Class5.anInt130 = 0;
			Applet_Sub1.anInt31 = 0;
			Class189.anInt2708 = 0;
			Class153_Sub14_Sub19.anInt5587 = 0;
			Class122_Sub2_Sub2.anInt5080 = 0;
			Class153_Sub14.anInt4327 = 0;
			Class205.anInt2920 = 0;
			Class195.anInt2780 = 0;
			Class122_Sub2_Sub1.anInt5059 = 0;
			Class70_Sub3.anInt3744 = 0;
			Class77.anInt1014 = 0;
			Class103.anInt1382 = 0;
			Class195.anInt2775 = 0;
			Class141.anInt1881 = 0;
			Applet_Sub1.anInt7 = 0;
			Class166.anInt2172 = 0;
			Class122_Sub4_Sub2.anInt5034 = 0;
			Class109_Sub1.anInt3921 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6400 = 0;
			Class153_Sub37.anInt4595 = 0;
			Class122_Sub4_Sub2.anInt5016 = 0;
			Class59.anInt846 = 0;
			Class181.anInt2501 = 0;
			Class87_Sub1.anInt3871 = 0;
			Class206.anInt2949 = 0;
			Class153_Sub22_Sub3.anInt5721 = 0;
			Class209.anInt2980 = 0;
			Class206.anInt2944 = 0;
			Class145.anInt1957 = 0;
			Class122_Sub1_Sub1.anInt4924 = 0;
			ExceptionWrapper.anInt2460 = 0;
			Class153_Sub15.anInt4342 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6395 = 0;
			Class122_Sub2_Sub2.anInt5092 = 0;
			Class178.anInt2411 = 0;
			Class153_Sub19.anInt4402 = 0;
			Class210_Sub1_Sub1.anInt6340 = 0;
			Class57_Sub1.anInt3603 = 0;
			Class123.anInt1564 = 0;
			Class194.anInt2752 = 0;
			Class153_Sub22_Sub4.anInt5740 = 0;
			Class122_Sub5_Sub3.anInt5288 = 0;
			Archive.anInt2622 = 0;
			Class122_Sub5_Sub2.anInt5226 = 0;
			Class183.anInt2582 = 0;
			Class153_Sub36_Sub36.anInt6298 = 0;
			Class153_Sub36_Sub4.anInt5866 = 0;
			Class153_Sub22_Sub3.anInt5710 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6372 = 0;
			Class122_Sub1_Sub2.anInt4952 = 0;
			Class153_Sub22_Sub3.anInt5693 = 0;
			Class153_Sub25_Sub1.anInt5761 = 0;
			Class153_Sub36_Sub11.anInt5946 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6389 = 0;
			Class122_Sub1_Sub2.anInt4961 = 0;
			Class205.anInt2884 = 0;
			Class57_Sub1.anInt3605 = 0;
			Class122_Sub5_Sub1.anInt4891 = 0;
			Class87.anInt1219 = 0;
			Class122_Sub2_Sub2.anInt5100 = 0;
			Class153_Sub36_Sub35.anInt6280 = 0;
			Class153_Sub14_Sub5.anInt5445 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6383 = 0;
			Class153_Sub8.anInt4260 = 0;
			Class112_Sub2.anInt3950 = 0;
			Class26.anInt323 = 0;
			client.anInt3314 = 0;
			Class50_Sub1.anInt3554 = 0;
			Class208_Sub1.anInt4804 = 0;
			Class122_Sub5.anInt4065 = 0;
			Class172.anInt2265 = 0;
			Class153_Sub36_Sub18.anInt6054 = 0;
			Class153_Sub36_Sub33.anInt6252 = 0;
			Class15.anInt3105 = 0;
			Class153_Sub36_Sub16.anInt6020 = 0;
			Class153_Sub8.anInt4225 = 0;
			Class153_Sub8.anInt4264 = 0;
			Class153_Sub8.anInt4245 = 0;
			Class153_Sub36_Sub4.anInt5862 = 0;
			Class92.anInt1260 = 0;
			Class153_Sub27.anInt4474 = 0;
			Applet_Sub1.anInt20 = 0;
			Class210.anInt2995 = 0;
			Class153_Sub8.anInt4224 = 0;
			Class207.anInt2955 = 0;
			Class122_Sub5_Sub2.anInt5173 = 0;
			Class122_Sub4_Sub2.anInt5022 = 0;
			Class153_Sub36_Sub27.anInt6138 = 0;
			Class153_Sub19.anInt4400 = 0;
			Class153_Sub11.anInt4310 = 0;
			CacheHandle.anInt1775 = 0;
			Class153_Sub8.anInt4239 = 0;
			Class153_Sub36_Sub20.anInt6077 = 0;
			Class153_Sub38.anInt4611 = 0;
			Class50_Sub1.anInt3553 = 0;
			Class210_Sub1_Sub1.anInt6341 = 0;
			Class153_Sub40.anInt4642 = 0;
			Class201.anInt2844 = 0;
			Class153_Sub21.anInt4434 = 0;
			Class153_Sub36_Sub4.anInt5860 = 0;
			Class153_Sub36.anInt4584 = 0;
			Class153_Sub25_Sub1.anInt5759 = 0;
			Class167.anInt2185 = 0;
			Class153_Sub22_Sub3.anInt5665 = 0;
			Class153_Sub37.anInt4598 = 0;
			Class153_Sub36_Sub20.anInt6072 = 0;
			Class153_Sub36.anInt4589 = 0;
			Class153_Sub14_Sub17.anInt5565 = 0;
			Class122_Sub5_Sub2.anInt5192 = 0;
			Class72.anInt939 = 0;
			BitReverser.anInt1416 = 0;
			Class27.anInt378 = 0;
			Class153_Sub36_Sub36.anInt6300 = 0;
			Class143.anInt1941 = 0;
			Class70_Sub2.anInt3739 = 0;
			Class70_Sub6.anInt3796 = 0;
			Class122_Sub4_Sub1.anInt4975 = 0;
			Class22.anInt293 = 0;
			Class153_Sub14_Sub4.anInt5418 = 0;
			Class149.anInt1994 = 0;
			Class153_Sub22_Sub3.anInt5675 = 0;
			BitReverser.anInt1412 = 0;
			client.anInt3318 = 0;
			ZoomState.anInt905 = 0;
			Class208_Sub2.anInt4828 = 0;
			Class153_Sub8.anInt4262 = 0;
			Class143.anInt1932 = 0;
			Class153_Sub14_Sub3.anInt5400 = 0;
			Class153_Sub22_Sub3.anInt5652 = 0;
			Class210_Sub1_Sub1.anInt6338 = 0;
			Class194.anInt2754 = 0;
			Class153_Sub36_Sub19.anInt6067 = 0;
			Class122_Sub2_Sub2.anInt5106 = 0;
			Class201.anInt2839 = 0;
			CacheHandle.anInt1842 = 0;
			Class59.anInt851 = 0;
			Class169.anInt2234 = 0;
			Class50_Sub1.anInt3561 = 0;
			Class153_Sub22_Sub3.anInt5691 = 0;
			Class153_Sub36_Sub6.anInt5881 = 0;
			Class216.anInt3066 = 0;
			Class122_Sub4_Sub2.anInt5019 = 0;
			Class153_Sub36.anInt4580 = 0;
			Class83.anInt1075 = 0;
			Class187.anInt2671 = 0;
			Class153_Sub22_Sub3.anInt5711 = 0;
			Class208_Sub2.anInt4830 = 0;
			Applet_Sub1.anInt16 = 0;
			Class199.anInt3297 = 0;
			Class56.anInt822 = 0;
			Class122_Sub5_Sub2.anInt5165 = 0;
			Class122_Sub5_Sub4.anInt5319 = 0;
			Class153_Sub8.anInt4227 = 0;
			Class30.anInt439 = 0;
			Class153_Sub35_Sub1.anInt5785 = 0;
			Class116.anInt1510 = 0;
			Class143.anInt1940 = 0;
			Class42.anInt653 = 0;
			Class160.anInt2123 = 0;
			Class87_Sub1.anInt3873 = 0;
			Class122_Sub4_Sub1.anInt4968 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6430 = 0;
			Class153_Sub22_Sub4.anInt5735 = 0;
			Class106.anInt1398 = 0;
			Class70_Sub8_Sub1.anInt5125 = 0;
			Class153_Sub8.anInt4274 = 0;
			Class153_Sub36_Sub11.anInt5947 = 0;
			Class50_Sub1.anInt3566 = 0;
			Class173.anInt2288 = 0;
			BitReverser.anInt1425 = 0;
			Class153_Sub22_Sub3.anInt5696 = 0;
			Class24.anInt316 = 0;
			Class153_Sub14_Sub7.anInt5470 = 0;
			Class153_Sub8.anInt4252 = 0;
			Class153_Sub35_Sub1.anInt5786 = 0;
			Class98.anInt1358 = 0;
			Class139.anInt1851 = 0;
			Class135.anInt1672 = 0;
			Class198_Sub2.anInt4800 = 0;
			Class217.anInt3084 = 0;
			Class153_Sub36_Sub7.anInt5893 = 0;
			Class125.anInt1582 = 0;
			Class122_Sub2_Sub2.anInt5095 = 0;
			client.anInt3313 = 0;
			Class210.anInt2998 = 0;
			Class153_Sub14_Sub8_Sub1.anInt6453 = 0;
			Class109_Sub1.anInt3916 = 0;
			Class153_Sub35_Sub1.anInt5788 = 0;
			Class153_Sub14_Sub6.anInt5457 = 0;
			Class167.anInt2193 = 0;
			Class54.anInt791 = 0;
			Class153_Sub36_Sub12.anInt5950 = 0;
			Class122_Sub5_Sub1.anInt4893 = 0;
			Class38.anInt514 = 0;
			Class200.anInt2830 = 0;
			Class73.anInt950 = 0;
			Class80.anInt1052 = 0;
			Class153_Sub36_Sub31.anInt6216 = 0;
			Class153_Sub26.anInt4466 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6462 = 0;
			Class42.anInt654 = 0;
			Class84.anInt1102 = 0;
			Class153_Sub36_Sub7.anInt5897 = 0;
			Class76_Sub1.anInt3848 = 0;
			Class122_Sub1_Sub2.anInt4942 = 0;
			Class153_Sub8_Sub1.anInt5337 = 0;
			SceneryDefinition.anInt1196 = 0;
			Class153_Sub14_Sub6_Sub1.anInt6434 = 0;
			Class122_Sub1_Sub2.anInt4962 = 0;
			Class153_Sub36_Sub33.anInt6248 = 0;
			Class184.anInt2603 = 0;
			Class108.anInt1465 = 0;
			Class80.anInt1046 = 0;
			Class153_Sub22_Sub3.anInt5698 = 0;
			Class87_Sub1.anInt3885 = 0;
			Class122_Sub4.anInt4039 = 0;
			Class3.anInt100 = 0;
			Class153_Sub36_Sub16.anInt6021 = 0;
			Class216.anInt3070 = 0;
			Class122_Sub5_Sub4.anInt5322 = 0;
			Class122_Sub2_Sub1.anInt5068 = 0;
			Class133.anInt1650 = 0;
			Class94.anInt1297 = 0;
			Class215.anInt3044 = 0;
			Class122_Sub2_Sub1.anInt5065 = 0;
			Class153_Sub22_Sub3.anInt5656 = 0;
			Class137.anInt1682 = 0;
			Class153_Sub2.anInt4137 = 0;
			Class153_Sub40.anInt4645 = 0;
			Class194.anInt2747 = 0;
			Class90.anInt1251 = 0;
			Class199.anInt3299 = 0;
			Class153_Sub21.anInt4430 = 0;
			Applet_Sub1.anInt19 = 0;
			Class153_Sub36_Sub34.anInt6261 = 0;
			SceneryDefinition.anInt1182 = 0;
			Class42.anInt639 = 0;
			Class61.anInt863 = 0;
			Class143.anInt1942 = 0;
			Class153_Sub36_Sub21.anInt6091 = 0;
			Class38.anInt524 = 0;
			Class71.anInt927 = 0;
			Class173.anInt2280 = 0;
			Class153_Sub36_Sub33.anInt6244 = 0;
			Class153_Sub14.anInt4332 = 0;
			Class122_Sub5_Sub5.anInt4992 = 0;
			Class166.anInt2176 = 0;
			client.anInt3316 = 0;
			Class153_Sub36.anInt4582 = 0;
			Class137_Sub1.anInt4126 = 0;
			Class153_Sub3.anInt4146 = 0;
			Class205.anInt2883 = 0;
			Class66_Sub1.anInt3712 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6374 = 0;
			Class153_Sub36_Sub15.anInt6013 = 0;
			Class50_Sub1.anInt3548 = 0;
			Class122_Sub5_Sub1.anInt4892 = 0;
			Class153_Sub8.anInt4223 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6392 = 0;
			Class153_Sub36_Sub17.anInt6043 = 0;
			Class153_Sub8.anInt4258 = 0;
			Class198_Sub1.anInt4770 = 0;
			Class122_Sub3_Sub1.anInt5157 = 0;
			Class190.anInt2711 = 0;
			Class93.anInt1274 = 0;
			Class153_Sub14_Sub4.anInt5422 = 0;
			Class153_Sub8.anInt4241 = 0;
			Class205.anInt2917 = 0;
			Class153_Sub36_Sub7.anInt5889 = 0;
			Class211.anInt3113 = 0;
			Class153_Sub36_Sub21.anInt6087 = 0;
			Class84.anInt1104 = 0;
			Applet_Sub1.anInt35 = 0;
			Class170.anInt2246 = 0;
			Class153_Sub36_Sub38.anInt6318 = 0;
			Class101.anInt1371 = 0;
			Class153_Sub36_Sub39.anInt6334 = 0;
			Class70_Sub6.anInt3792 = 0;
			Class122_Sub1_Sub2.anInt4940 = 0;
			Class122_Sub4_Sub1.anInt4967 = 0;
			RuntimeException_Sub1.anInt3093 = 0;
			Class153_Sub36_Sub12.anInt5957 = 0;
			Class217.anInt3085 = 0;
			ExceptionWrapper.anInt2461 = 0;
			Class122.anInt1551 = 0;
			Class122_Sub5_Sub1.anInt4899 = 0;
			Class122_Sub4_Sub1.anInt4980 = 0;
			Class196_Sub1.anInt4752 = 0;
			Class153_Sub36_Sub19.anInt6068 = 0;
			Class153_Sub36_Sub25.anInt6126 = 0;
			Class122_Sub1_Sub2.anInt4939 = 0;
			Class153_Sub3.anInt4149 = 0;
			Class55_Sub1.anInt3581 = 0;
			Class173.anInt2281 = 0;
			Applet_Sub1.anInt22 = 0;
			Class153_Sub22_Sub3.anInt5717 = 0;
			Class181.anInt2508 = 0;
			Class198_Sub2.anInt4803 = 0;
			Class70_Sub3.anInt3752 = 0;
			Class122_Sub2_Sub1.anInt5051 = 0;
			Class153_Sub14_Sub3.anInt5399 = 0;
			Class153_Sub13.anInt4320 = 0;
			Class112_Sub4.anInt3983 = 0;
			Class196_Sub1.anInt4741 = 0;
			Class208_Sub1.anInt4808 = 0;
			Class153_Sub25_Sub1.anInt5753 = 0;
			Class87_Sub1.anInt3870 = 0;
			Class153_Sub36_Sub16.anInt6024 = 0;
			Class153_Sub6.anInt4202 = 0;
			Class192.anInt2729 = 0;
			Class126.anInt1584 = 0;
			Class153_Sub36_Sub16.anInt6031 = 0;
			Class153_Sub14_Sub18.anInt5581 = 0;
			Class122_Sub1.anInt3998 = 0;
			Class16.anInt235 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6373 = 0;
			Class153_Sub36_Sub17.anInt6045 = 0;
			Class59.anInt856 = 0;
			Class45.anInt711 = 0;
			Class122_Sub4_Sub1.anInt4979 = 0;
			Archive.anInt2621 = 0;
			Class3.anInt101 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6461 = 0;
			Class153_Sub8.anInt4244 = 0;
			Class109_Sub1.anInt3901 = 0;
			Class174.anInt2324 = 0;
			Class122_Sub5_Sub2_Sub2.anInt6412 = 0;
			Class181.anInt2481 = 0;
			Class15.anInt3108 = 0;
			Class76_Sub1.anInt3849 = 0;
			Class22.anInt297 = 0;
			Class153_Sub14_Sub3.anInt5401 = 0;
			Class59.anInt848 = 0;
			Class142.anInt1911 = 0;
			Class122_Sub5_Sub5.anInt4984 = 0;
			Class7.anInt158 = 0;
			Class122_Sub4_Sub2.anInt5037 = 0;
			Class153_Sub10.anInt4296 = 0;
			Class84.anInt1083 = 0;
			Class145.anInt1953 = 0;
			Class153_Sub36_Sub7.anInt5894 = 0;
			Class122_Sub2_Sub1.anInt5052 = 0;
			Class122_Sub5_Sub3.anInt5275 = 0;
			Class181.anInt2520 = 0;
			Class153_Sub36_Sub16.anInt6022 = 0;
			Class122_Sub5_Sub4.anInt5317 = 0;
			Class112_Sub4.anInt3987 = 0;
			Class122_Sub3_Sub1.anInt5147 = 0;
			Class153_Sub8_Sub1.anInt5345 = 0;
			SceneryDefinition.anInt1191 = 0;
			Class207.anInt2957 = 0;
			Class122_Sub4_Sub1.anInt4976 = 0;
			Class145.anInt1960 = 0;
			Class122_Sub5_Sub1.anInt4909 = 0;
			Class147.anInt1974 = 0;
			Class42.anInt656 = 0;
			Class198_Sub2.anInt4795 = 0;
			Class153_Sub36_Sub4.anInt5851 = 0;
			Class112_Sub2.anInt3956 = 0;
			Class122_Sub2_Sub2.anInt5093 = 0;
			Class153_Sub31.anInt4538 = 0;
			Class55.anInt817 = 0;
			Class98.anInt1354 = 0;
			Class153_Sub13.anInt4323 = 0;
			Class16.anInt248 = 0;
			Class153_Sub36_Sub28.anInt6173 = 0;
			BitReverser.anInt1415 = 0;
			Class153_Sub36_Sub23.anInt6106 = 0;
			Class153_Sub36_Sub28.anInt6165 = 0;
			Class209.anInt2990 = 0;
			Class122_Sub5_Sub3.anInt5290 = 0;
			Class122_Sub4.anInt4044 = 0;
			Class215.anInt3050 = 0;
			Class153_Sub36_Sub36.anInt6299 = 0;
			Class187.anInt2649 = 0;
			Class153_Sub36_Sub29.anInt6181 = 0;
			Class168.anInt2212 = 0;
			Class174.anInt2340 = 0;
			Class122_Sub4_Sub1.anInt4972 = 0;
			Class205.anInt2886 = 0;
			Class137.anInt1681 = 0;
			Class153_Sub27.anInt4491 = 0;
			Class89.anInt1235 = 0;
			Class153_Sub14_Sub14.anInt5533 = 0;
			Class198_Sub2.anInt4794 = 0;
			Class153_Sub14_Sub19.anInt5592 = 0;
			Class98.anInt1355 = 0;
			Class153_Sub19.anInt4405 = 0;
			InputStream_Sub1.anInt58 = 0;
			Class194.anInt2755 = 0;
			Class143.anInt1933 = 0;
			Class153_Sub36_Sub31.anInt6215 = 0;
			Class153_Sub36_Sub17.anInt6041 = 0;
			Class153_Sub36_Sub36.anInt6303 = 0;
			Class159.anInt2089 = 0;
			Class153_Sub36_Sub12.anInt5973 = 0;
			SceneryDefinition.anInt1201 = 0;
			Class47.anInt742 = 0;
			Class54.anInt796 = 0;
			Class153_Sub22_Sub3.anInt5658 = 0;
			Class50_Sub1.anInt3568 = 0;
			Class153_Sub36_Sub30.anInt6203 = 0;
			Class4.anInt111 = 0;
			Class153_Sub3.anInt4151 = 0;
			Class127.anInt1609 = 0;
			Class15.anInt3107 = 0;
			Class103.anInt1387 = 0;
			Class177.anInt2401 = 0;
			Class16.anInt246 = 0;
			Class153_Sub14_Sub1.anInt5363 = 0;
			Class142.anInt1908 = 0;
			Class153_Sub14_Sub18_Sub1.anInt6479 = 0;
			Class210.anInt2997 = 0;
			Class112_Sub1.anInt3938 = 0;
			Class131.anInt1635 = 0;
			Class153_Sub38.anInt4618 = 0;
			Class101.anInt1372 = 0;
			Class18.anInt268 = 0;
			Class153_Sub8.anInt4220 = 0;
			Class70.anInt922 = 0;
			Class50_Sub1.anInt3544 = 0;
			Class59.anInt843 = 0;
			Class153_Sub20.anInt4420 = 0;
			Applet_Sub1.anInt38 = 0;
			Class122_Sub4_Sub2.anInt5047 = 0;
			Applet_Sub1.anInt27 = 0;
			Class122_Sub5_Sub1.anInt4902 = 0;
			Class122_Sub5_Sub1.anInt4898 = 0;
			Class153_Sub14_Sub20.anInt5606 = 0;
			Archive.anInt2631 = 0;
			Class199.anInt3294 = 0;
			Class159.anInt2091 = 0;
			Class76_Sub1.anInt3850 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6467 = 0;
			Class70_Sub5.anInt3765 = 0;
			Class112_Sub2.anInt3964 = 0;
			Class132.anInt1640 = 0;
			Class22.anInt296 = 0;
			Class153_Sub14_Sub13.anInt5519 = 0;
			Class154.anInt2046 = 0;
			Class153_Sub36_Sub3.anInt5840 = 0;
			Class151.anInt1997 = 0;
			Class80.anInt1050 = 0;
			Class204.anInt2855 = 0;
			Class122_Sub2_Sub2.anInt5088 = 0;
			Class21.anInt290 = 0;
			Class122_Sub5_Sub3.anInt5293 = 0;
			Class196_Sub1.anInt4751 = 0;
			client.anInt3311 = 0;
			Class134.anInt1658 = 0;
			SceneryDefinition.anInt1180 = 0;
			Class153_Sub14_Sub4.anInt5411 = 0;
			Class56.anInt820 = 0;
			Class153_Sub36_Sub20.anInt6082 = 0;
			Class153_Sub8.anInt4270 = 0;
			Class122_Sub5_Sub2_Sub1.anInt6379 = 0;
			Class122_Sub5_Sub1.anInt4897 = 0;
			Class32.anInt455 = 0;
			Class153_Sub22_Sub4.anInt5744 = 0;
			Class5.anInt142 = 0;
			Class152.anInt2012 = 0;
			Class177.anInt2403 = 0;
			Class153_Sub22_Sub4.anInt5733 = 0;
			SceneryDefinition.anInt1160 = 0;
			Class177.anInt2405 = 0;
			Class153_Sub36_Sub14.anInt5989 = 0;
			Applet_Sub1.anInt36 = 0;
			Class108.anInt1434 = 0;
			Class153_Sub36_Sub3.anInt5844 = 0;
			Class153_Sub25_Sub1.anInt5749 = 0;
			Class153_Sub14_Sub3.anInt5389 = 0;
			Class54.anInt794 = 0;
			Class50_Sub1.anInt3543 = 0;
			Class50_Sub1.anInt3541 = 0;
			Class122_Sub5_Sub2.anInt5200 = 0;
			Class153_Sub14_Sub8_Sub2.anInt6458 = 0;
			Class51.anInt780 = 0;
			Class140.anInt1864 = 0;
			Class153_Sub14_Sub7.anInt5468 = 0;
			Class153_Sub8_Sub1.anInt5351 = 0;
			Class111.anInt1486 = 0;
			Class198_Sub1.anInt4773 = 0;
			Class171.anInt2254 = 0;
			Class153_Sub22_Sub3.anInt5683 = 0;
			Class153_Sub36_Sub34.anInt6263 = 0;
			Class153_Sub8_Sub1.anInt5352 = 0;
			Class72.anInt933 = 0;
			Class122_Sub2_Sub2.anInt5105 = 0;
			Class57_Sub1.anInt3596 = 0;
			Class111.anInt1483 = 0;
			Class87_Sub1.anInt3883 = 0;
			Class153_Sub36_Sub35.anInt6284 = 0;
			Applet_Sub1.anInt1 = 0;
			Class196_Sub1.anInt4743 = 0;
			Class111.anInt1490 = 0;
			Class66_Sub1.anInt3713 = 0;
			Class183.anInt2578 = 0;
			Class122_Sub2_Sub1.anInt5054 = 0;
			Class153_Sub8.anInt4229 = 0;
			Class153_Sub8_Sub1.anInt5343 = 0;
			Class108.anInt1433 = 0;
			Class122_Sub4_Sub1.anInt4978 = 0;
			Class153_Sub36_Sub24.anInt6113 = 0;
			Class153_Sub36_Sub34.anInt6260 = 0;
			Class40.anInt593 = 0;
			Class160.anInt2117 = 0;
			// After the counters, the remaining steps reset structured state; this call and the
			// two flags come before the packet buffers are rewound.
			ExceptionWrapper.aClient2468.method46(-1);
			Class49.aBoolean768 = true;
			Class152.aBoolean2010 = true;
			Class205.method2709(-111);
			// The outgoing write offset goes back to 0, so the next packet is written from the
			// start of the buffer.
			OutgoingPackets.outStream.offset = 0;
			// The current and previous packet ids go to -1, the pending length to 0 and the
			// incoming read offset to 0, so packet handling restarts with no id, length or read
			// position carried over.
			ChatState.packetIdCurrent = -1;
			PacketHeader.packetId = -1;
			PacketIdState.packetIdPrev = -1;
			PacketSizeState.packetLength = 0;
			PacketState.inBuffer.offset = 0;
			ChatState2.packetIdPrev2 = -1;
			Class122.anInt1557 = 0;
			HashUtil.lookupMode = 0;
			// ~i > ~len holds exactly when i < len, so every slot of this array is nulled whatever
			// its length.
			for (int i = 0; ~i > ~Class159.aClass184Array2092.length; i++)
				Class159.aClass184Array2092[i] = null;
			// ~i > -101 means i < 100: the first 100 strings are cleared, so the array must have
			// at least 100 entries.
			for (int i = 0; ~i > -101; i++)
				Class122.aStringArray1555[i] = null;
			// Math.random() lies in [0, 1), so the cast yields 0..79, and after the shift initFlag
			// falls in -40..39.
			StringVars.initFlag = (int) (Math.random() * 80.0) - 40;
			// -80 plus 0..159 gives -80..79. The 0x3fff mask wraps negative values into the top of
			// 0..16383; for example, -5 becomes 16379 and 30 stays 30.
			FlagHolder.cameraYaw = 0x3fff & -80 + (int) (Math.random() * 160.0);
			GameCanvas.messageCounter = 0;
			// Seeded in -50..49.
			CameraState.offsetX = -50 + (int) (Math.random() * 100.0);
			// Seeded in -60..59; drawEntityOverlay adds this to the yaw whenever the camera mode
			// is not 4.
			MinimapState.yawOffset = -60 + (int) (120.0 * Math.random());
			Class158.aBoolean2080 = false;
			// Seeded in -20..9; drawEntityOverlay divides by 256 plus this value, so with these
			// seeds the divisor stays between 236 and 265.
			Drawable.resetLevel = (int) (Math.random() * 30.0) - 20;
			Class153_Sub14_Sub8_Sub1.anInt6457 = 0;
			// Seeded in -55..54.
			ActorPathing.offsetY = (int) (Math.random() * 110.0) - 55;
			Class122_Sub4_Sub2.method1299(8936);
			Class153_Sub36_Sub25.anInt6130 = 0;
			Class153_Sub36_Sub20.anInt6084 = 0;
			// Both 2048-slot tables are cleared together, slot 2047 included, before that slot is
			// filled again below.
			for (int i = 0; i < 2048; i++) {
				ImageCache.images[i] = null;
				StreamTable.streamNodes[i] = null;
			}
			// ~i > -32769 means i < 32768, so all 32768 entries are cleared.
			for (int i = 0; ~i > -32769; i++)
				IntPairNode.entries[i] = null;
			// slot 2047 is reserved for the local player
			LocalPlayerHolder.localPlayer = ImageCache.images[2047] = new PlayerEntity();
			// Keeps the entity's own index equal to its position in ImageCache.images.
			LocalPlayerHolder.localPlayer.spriteIndex = 2047;
			// The projectile, graphic and text collections and one more are emptied in place, so
			// existing holders of those objects see them empty.
			QueueHolder.projectiles.clear((byte) 44);
			GraphicQueue.graphics.clear((byte) 44);
			TrigTables.textBuffer.clear(127);
			Class210_Sub3.aClass194_4848.clear(-82);
			// This list is replaced with a new object instead of being cleared, so any holder of
			// the old list keeps its old contents.
			Class208_Sub1.aClass216_4820 = new LinkedList();
			Class153_Sub36_Sub16.anInt6032 = 0;
			Class153_Sub14_Sub17.anInt5576 = 0;
			CameraLocation.reset(-47644573);
			Class134.method1435((byte) -39);
			Class195.anInt2769 = 0;
			Class122_Sub1_Sub2.anInt4948 = 0;
			Class70_Sub6.anInt3787 = 0;
			Class202.anInt2852 = 0;
			ChannelState.channelState = 0;
			Class168.anInt2225 = 0;
			Class153_Sub36.anInt4585 = 0;
			Class187.anInt2680 = 0;
			Class153_Sub36_Sub13.anInt5979 = 0;
			Class178.anInt2410 = 0;
			// ~len < ~i means i < len. An entry whose matching aBooleanArray99 flag is false is
			// set to -1, and a flagged entry keeps its value; aBooleanArray99 must be at least as
			// long as anIntArray286.
			for (int i = 0; ~Class20.anIntArray286.length < ~i; i++) {
				if (!Class3.aBooleanArray99[i])
					Class20.anIntArray286[i] = -1;
			}
			// The old world index is unloaded before it is forgotten; it is set to -1 only after
			// the node walk below.
			if (WorldState.worldIndex != -1)
				Drawable.unloadInterface(WorldState.worldIndex, (byte) -122);
			// Walks every Session in nodeCache and clears its tile entries. If the current node is
			// no longer linked, the cursor restarts from the head of the table instead of
			// continuing from a detached node, and an empty table ends the walk.
			for (Session node = (Session) GlobalState.nodeCache.startIteration(0); node
					!= null; node = (Session) GlobalState.nodeCache.nextNode(-1)) {
				if (!node.isLinked((byte) 35)) {
					node = (Session) GlobalState.nodeCache.startIteration(0);
					if (node == null)
						break;
				}
				ComponentCanvas.clearTileEntries(node, true, false, (byte) 112);
			}
			WorldState.worldIndex = -1;
			// The old table is then dropped for a fresh HashTable(8), so no node from before the
			// reset stays reachable through nodeCache.
			GlobalState.nodeCache = new HashTable(8);
			// Runs only after the old node table has been walked and replaced.
			SceneResetter.reset((byte) 96);
			Class18.aClass138_271 = null;
			// Gets a fresh five-element int array, which Java fills with zeros.
			client.defaultAppearance.method1570(null, (byte) -70, -1, -1, new int[5], false);
			// ~i > -9 means i < 8: eight option slots are reset to no label, flag false and id -1,
			// so all three arrays need at least eight entries.
			for (int i = 0; ~i > -9; i++) {
				WidgetHelper.labels[i] = null;
				OptionFlags.optionFlags[i] = false;
				OptionIds.optionIds[i] = -1;
			}
			Class87.method984((byte) 71);
			// The only use of bool apart from the error tag.
			Class109.aBoolean1478 = bool;
			// i < 100: all 100 sequence flags are set to true.
			for (int i = 0; ~i > -101; i++)
				ClipRegion.sequenceFlags[i] = true;
			Class153_Sub36_Sub13.aClass7Array5982 = null;
			Class85.anInt1130 = 0;
			Class132.aString1649 = null;
			// i < 6: six new Class85 objects are stored, so no instance from before the reset
			// stays in that array.
			for (int i = 0; ~i > -7; i++)
				Class153_Sub36_Sub35_Sub1.aClass85Array6490[i] = new Class85();
			// The first 25 entries of the boost, value and level arrays are cleared together, so
			// each array needs at least 25 slots.
			for (int i = 0; i < 25; i++) {
				ClanChatStrings.statBoosts[i] = 0;
				SkillExperience.statValues[i] = 0;
				PoolIndex.statLevels[i] = 0;
			}
			QualityState.requestCameraReset((byte) -73);
			// A single 256-element array is shared by four fields, so a write through any one of
			// them is seen through the other three.
			short[] sharedShorts = new short[256];
			Class153_Sub36_Sub35_Sub1.aShortArray6495 = sharedShorts;
			Class57_Sub1.aShortArray3589 = sharedShorts;
			Class112.aShortArray1491 = sharedShorts;
			Class153_Sub42.aShortArray4662 = sharedShorts;
			Class175.aBoolean2366 = true;
			// Takes string 25 from defaultStrings in the language selected by FlagStore.language.
			Config2.pendingText = Buffer.defaultStrings.getString(25, FlagStore.language);
			Class153_Sub36_Sub7.aBoolean5901 = false;
			SoundDefinition.widgetCount = 0;
			ClientResetUtil.resetFrameState(-22116);
			LineComponent.sendFontStatus((byte) -42);
			// Reached only when every earlier step succeeded.
			Class20.aClass186_282.priority = 2;
		} catch (RuntimeException runtimeexception) {
			// Only RuntimeException is caught; the message tag records the boolean argument.
			throw ExceptionWrapper.wrap(runtimeexception, "bo.A(" + bool + ')');
		}
	}

	/**
	 * Moves camera values by amounts scaled by l. CounterHolder.counter moves toward
	 * CameraLocation.cameraZSpan, and CacheBase.freeCameraZ toward CameraSpan.cameraXSpan. Each
	 * step is diff * l / 320 truncated toward zero, at least 1 in size and never past the target.
	 * Unless ProgressState.paused is set, Drawable.scale and FlagHolder.cameraYaw also advance by
	 * their speeds. updateCameraHeight runs last so it sees the updated values. A RuntimeException
	 * is rethrown wrapped with bo.B, i and l.
	 */
	public static void interpolateCamera(int i, long l) {
		try {
			// Passing -11681 leaves frameCache in place; any other value nulls it before the
			// camera work starts.
			if (i != -11681)
				frameCache = null;
			cameraTicks++;
			// Both targets are read once at entry, so the two steps below use the values present
			// when the method started.
			int currentCounter = CameraLocation.cameraZSpan;
			int currentPitch = CameraSpan.cameraXSpan;
			if (CounterHolder.counter != currentCounter) {

				// diff cannot be zero here. Because l is a long, diff * l is computed in 64 bits
				// before the division, and only the quotient is cast back to int.
				int diff = -CounterHolder.counter + currentCounter;
				int defaultStep = (int) (diff * l / 320L);

				// ~diff >= -1 means diff <= 0. A zero step becomes -1 so the counter always moves,
				// and a step below diff is clamped to diff so it lands exactly on the target.
				// Example with counter 100 and target 0 (diff -100): l = 20 gives -2000 / 320 = -6
				// and the counter becomes 94; l = 1 gives 0, raised to -1; l = 640 gives -200,
				// clamped to -100. For diff above 0 the mirrored rule applies: diff 10 with l 20
				// gives 200 / 320 = 0, raised to 1.
				if (~diff >= -1) {
					// ~x == -1 holds exactly when x is 0.
					if (~defaultStep == -1)
						defaultStep = -1;
					else if (~defaultStep > ~diff)
						defaultStep = diff;
				} else if (~defaultStep == -1)
					defaultStep = 1;
				else if (defaultStep > diff)
					defaultStep = diff;

				CounterHolder.counter += defaultStep;
			}
			// While paused, only the two counters move; scale and yaw keep their values.
			if (!ProgressState.paused) {
				// Adds 8 * speed * l / 40 in floating point; for example, a pitchSpeed of 2 with l
				// = 20 adds 8.
				Drawable.scale += 8.0F
						* (ModelRequest.pitchSpeed * l / 40.0F);
				// The yaw is not masked here; drawEntityOverlay applies the 0x3fff mask when it
				// reads the yaw.
				FlagHolder.cameraYaw += 8.0F
						* (GameCanvas.yawSpeed * l / 40.0F);
			}
			// Same stepping rule as above, applied to freeCameraZ with the sign test written the
			// other way round.
			if (currentPitch != CacheBase.freeCameraZ) {
				int diff = currentPitch - CacheBase.freeCameraZ;
				int defaultStep = (int) (l * diff / 320L);

				// ~diff < -1 means diff > 0. For example, freeCameraZ 0 with target 50 and l = 32
				// gives 1600 / 320 = 5, so freeCameraZ becomes 5; with l = 4, 200 / 320 = 0 is
				// raised to 1.
				if (~diff < -1) {
					if (~defaultStep != -1) {
						if (~defaultStep < ~diff)
							defaultStep = diff;
					} else
						defaultStep = 1;
				} else if (~defaultStep == -1)
					defaultStep = -1;
				else if (defaultStep < diff)
					defaultStep = diff;

				// Since the step is clamped to diff, freeCameraZ never overshoots cameraXSpan.
				CacheBase.freeCameraZ += defaultStep;
			}

			// Runs after both adjustments and the yaw update, so it works from the new values.
			QualityState.updateCameraHeight((byte) -79);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(
					runtimeexception,
					"bo.B(" + i + ',' + l + ')');
		}
	}

	/**
	 * Nulls cachedIds for any argument. Only i = -52 goes on to drop cachedArchive and frameCache
	 * as well. A RuntimeException is rethrown wrapped with bo.E and the argument.
	 */
	public static void clearCaches(byte i) {
		try {
			// This store comes before the argument check, so it happens on every call.
			cachedIds = null;
			if (i != -52)
				return;
			cachedArchive = null;
			frameCache = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"bo.E(" + i + ')');
		}
	}


	/**
	 * Only sets baseTick, which its initializer already sets to 0. Targets, sounds and offsetTable
	 * start null, and currentFrame starts at 0, not -1.
	 */
	public AmbientSound() {
		baseTick = 0;
	}


	/**
	 * Looks up Runtime.availableProcessors through reflection and, if the call succeeds, stores
	 * the result in CpuInfo.processorCount. paramCount sets the length of the parameter-type array
	 * passed to getMethod; with 0 it matches the no-argument method. Any Exception from the lookup
	 * and any Throwable from the call are swallowed, leaving processorCount unchanged.
	 */
	public static void detectProcessorCount(int paramCount) {
		// Counted before the try, so failed probes are counted too.
		detectCallCount++;
		try {
			Method method = Runtime.class.getMethod("availableProcessors",
					new Class[paramCount]);
			if (method == null)
				return;
			try {
				Runtime runtime = Runtime.getRuntime();
				// Method.invoke accepts a null argument list for a method with no parameters; the
				// Integer result is then unboxed into processorCount.
				Integer i = (Integer) method.invoke(runtime, null);
				CpuInfo.processorCount = i;
			} catch (Throwable _ex) {
			}
		} catch (Exception _ex) {
		}
	}


	/**
	 * Draws raster at an offset from the centre of bounds, rotated by the camera yaw, but only
	 * when the point (dx, dz) lies inside a radius derived from the size of bounds. In camera mode
	 * 4 the raw yaw is used; in other modes MinimapState.yawOffset is added and the sine and
	 * cosine are scaled by 256 / (256 + Drawable.resetLevel). A RuntimeException is rethrown
	 * wrapped with bo.G and the arguments.
	 */
	public static void drawEntityOverlay(int dx, Rasterizer2 raster, CacheHandle bounds,
			int screenX, byte flag, ZoomState zoom, int dz, int screenY) {
		try {
			drawCount++;
			// A null raster returns before any other work, but after drawCount has been
			// incremented.
			if (raster == null)
				return;
			int cameraAngle;
			// ~mode == -5 holds exactly when the mode is 4. The 0x3fff mask keeps the index in
			// 0..16383, so the trig tables need at least 16384 entries.
			if (~CacheRegistry.cameraMode == -5) {
				cameraAngle = (int) FlagHolder.cameraYaw & 0x3fff;
			} else {
				cameraAngle = ((int) FlagHolder.cameraYaw - -MinimapState.yawOffset) & 0x3fff;
			}

			// For example, bounds of 100 by 60 give radius = 10 + max(50, 30) = 60.
			int radius = 10 + Math.max(bounds.width / 2, bounds.height / 2);
			int distanceSq = dz * dz + dx * dx;
			// ~a < ~b means a > b, so points beyond the radius draw nothing. With radius 60
			// (3600), dx 30 and dz 40 give 2500 and draw, while dx 50 and dz 50 give 5000 and
			// return.
			if (~distanceSq < ~(radius * radius))
				return;

			// Placed after the distance check, so a call that skips drawing leaves frameCache
			// untouched even when flag is 0 or below.
			if (flag <= 0)
				frameCache = null;

			int sinYaw = TrigTables.sine[cameraAngle];
			int cosYaw = TrigTables.cosine[cameraAngle];

			// Outside mode 4, both factors are scaled with integer division. resetLevel -20
			// enlarges them by 256/236, about 8.5 percent, and resetLevel 9 shrinks them by
			// 256/265.
			if (~CacheRegistry.cameraMode != -5) {
				cosYaw = 256 * cosYaw / (256 + Drawable.resetLevel);
				sinYaw = 256 * sinYaw / (256 + Drawable.resetLevel);
			}

			// Java uses only the low five bits of an int shift count, so this shifts by 15,
			// dividing by 32768 and rounding toward negative infinity.
			int rotatedX = (dx * sinYaw + dz * cosYaw) >> 957525263;
			// Shift binds more loosely than + and -, so the whole difference cos*dx - sin*dz is
			// shifted, again by 15 bits.
			int rotatedZ = -(sinYaw * dz) + cosYaw * dx >> 1693871183;

			// Places the raster's centre at the centre of bounds plus rotatedX. For example,
			// screenX 10, bounds width 100, raster width 20 and rotatedX 5 give -10 + 60 + 5 = 55.
			int screenDx = -(raster.getWidth() / 2) + (screenX + bounds.width / 2) + rotatedX;
			// The double minus adds half the bounds height, and rotatedZ is subtracted, so a
			// positive rotatedZ lowers screenDy.
			int screenDy = -(raster.getHeight() / 2) + (screenY - -(bounds.height / 2)) - rotatedZ;

			// The unrotated screenX and screenY are passed along with the computed position.
			raster.drawZoomed(screenDx, screenDy, zoom, screenX, screenY);
		} catch (RuntimeException runtimeexception) {
			// Object arguments appear only as null or {...}, so the message shows whether they
			// were present but not what they held. A null bounds fails at the radius computation
			// and is reported through this wrapper.
			throw ExceptionWrapper.wrap(
					runtimeexception, "bo.G(" + dx + ','
							+ (raster == null ? "null" : "{...}") + ','
							+ (bounds == null ? "null" : "{...}") + ','
							+ screenX + ',' + flag + ','
							+ (zoom == null ? "null" : "{...}") + ','
							+ dz + ',' + screenY + ')');
		}
	}
}
