/**
 * Draws the actors' overhead chat over the game view (LocAnimator.renderScene, in game, after the
 * scene): each player and NPC with an overheadText gets it centred above its position, projected
 * like the hint arrows (SequenceEffect.renderQuad). The view is left, top, width by height; the
 * two 256s are the projection scales.
 */
public class FogRenderer {
	/** How high above the ground the text is placed, in fine units (two tiles). */
	public static final int TEXT_RAISE = 256;
	public static int drawCount;

	public static void drawFog(int scaleX, int left, int top, int scaleY, int width, int height, int guard) {
		drawCount++;
		if (FontHolder.font == null)
			return;
		for (int index = -1; index < PlayerList.localCount; index++) {
			int slot = index == -1 ? 2047 : ClientOutputStream.indexArray[index];
			PlayerEntity player = ImageCache.images[slot];
			if (player != null)
				drawText(player, player.fineX, player.fineY, scaleX, left, top, scaleY, width, height);
		}
		for (int i = 0; i < EntityCounter.entityCount; i++) {
			NpcEntity npc = IntPairNode.entries[EntityIndexTable.entityIndices[i]];
			if (npc != null)
				drawText(npc, npc.fineX, npc.fineY, scaleX, left, top, scaleY, width, height);
		}
	}

	public static void drawText(Entity actor, int fineX, int fineY, int scaleX, int left, int top, int scaleY, int width, int height) {
		if (actor.overheadText == null)
			return;
		SequenceEffect.renderQuad(-12, width >> 1, fineX, scaleX, TEXT_RAISE, fineY, scaleY, height >> 1);
		if (ScreenProjection.point[0] < 0)
			return;
		int colour = actor.textColour != 0 ? actor.textColour : 0xffff00;
		FontHolder.font.drawCentered(top + ScreenProjection.point[1], 0xff000000 | colour, actor.overheadText, left + ScreenProjection.point[0], 0, 0xff000000);
	}
}
