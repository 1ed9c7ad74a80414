/** The second argument the root interface is drawn with (see CollisionMap.updateMinimap). */
public class EffectSlots {
	public static int effectSlot;
}
