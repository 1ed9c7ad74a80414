/** The text appended to a friend's name when the friend logs in to a world. */
public class SoundOutput {
	public static ClanChatStrings loginStrings = new ClanChatStrings(" is online.", " is online.",
			" is online.", " is online.");

	/**
	 * Starts a spot animation on an actor with the given start delay, the way the update block
	 * (SceneCommandQueue, mask 0x1000) applies one without a height.
	 */
	public static void applyAnimation(byte guard, int graphicId, Entity actor, int delay) {
		actor.emoteId = 0;
		actor.lastTargetId = 1;
		actor.spotAnimationId = graphicId;
		actor.sequenceFrame = 0;
		actor.tintValue = 0;
		actor.shadowLevel = delay + AnimationCache.currentCycle;
		if (AnimationCache.currentCycle < actor.shadowLevel) {
			actor.tintValue = -1;
		}
	}
}
