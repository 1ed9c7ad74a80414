/**
 * Client-side varp changes that became due this tick (ColorTween.processFrame, from
 * ClientStream.nextKey): like a server varp change (op 1 there), a change to a saved variable marks
 * the saved settings dirty so they are written out.
 */
public class KeyHandler {
	public static int handleCount;
	public static int stepCount;

	/**
	 * Per-tick keyboard camera step (ColorTween.processFrame while in game): the arrow keys held
	 * (keyboard codes 96 left, 97 right, 98 up, 99 down, TextureOpCombine.keyMap) set the turn speeds
	 * the per-frame camera update (SceneLoader) applies; no key held stops the turn.
	 */
	public static void stepB(int guard) {
		stepCount++;
		ConfigIndex keys = KeyState.flags;
		if (keys == null)
			return;
		float yaw = 0.0F;
		if (keys.isSet(false, 96))
			yaw -= 24.0F;
		if (keys.isSet(false, 97))
			yaw += 24.0F;
		float pitch = 0.0F;
		if (keys.isSet(false, 98))
			pitch += 12.0F;
		if (keys.isSet(false, 99))
			pitch -= 12.0F;
		GameCanvas.yawSpeed = yaw;
		ModelRequest.pitchSpeed = pitch;
	}

	public static void handleKey(int varpId, byte guard) {
		handleCount++;
		if (CollisionMap.flagArray != null && varpId < CollisionMap.flagArray.length)
			DirtyState.dirtyFlag |= CollisionMap.flagArray[varpId];
	}
}
