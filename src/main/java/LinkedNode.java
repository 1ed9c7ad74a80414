/**
 * Provides a doubly linked node that unlink splices out of its list, along with static helpers
 * that advance widget animations across a handle tree and test whether a char is printable.
 */
public class LinkedNode {

	public LinkedNode prev;
	public LinkedNode next;
	public static int unlinkCount;
	public static int updateCount;
	public static int charCheckCount;
	public static int dirtyFlag;

	public static void updateAnimations(CacheHandle[] handles, int groupId, int marker) {
		updateCount++;
		for (int i = 0; handles.length > i; i++) {
			CacheHandle handle = handles[i];
			// Only visible handles whose parentId equals groupId are handled. A type 0 container
			// is searched again with its own id as the parent, then through its children.
			if (handle != null && ~handle.parentId == ~groupId && !client.isHidden(handle)) {
				if (handle.type == 0) {
					updateAnimations(handles, handle.id, 31793);
					if (handle.children != null)
						updateAnimations(handle.children, handle.id, marker);
					Session entity = (Session) GlobalState.nodeCache.get(handle.id, (byte) -30);
					if (entity != null)
						Bzip2Tables.resetWidget(entity.tileIndex, (byte) 88);
				}
				if (handle.type == 6 && handle.animationId != -1) {
					SequenceDefinition sequence = AnimationCache.getSequence(-8192, handle.animationId);
					if (sequence != null) {
						handle.frameCounter += RetryState.counterB;
						// Whole frame durations are consumed in turn, so one call may pass several
						// frames. Past the end, the index steps back by loopOffset: with four
						// frames and loopOffset 2, index 4 becomes 2. An out-of-range index
						// restarts at 0, while an out-of-range nextFrame becomes -1.
						while (handle.frameCounter > sequence.frameDurations[handle.frameIndex]) {
							handle.frameCounter -= sequence.frameDurations[handle.frameIndex];
							handle.frameIndex++;
							if (~handle.frameIndex <= ~sequence.frameIds.length) {
								handle.frameIndex -= sequence.loopOffset;
								if (~handle.frameIndex > -1 || handle.frameIndex >= sequence.frameIds.length)
									handle.frameIndex = 0;
							}
							handle.nextFrame = 1 + handle.frameIndex;
							if (~handle.nextFrame <= ~sequence.frameIds.length) {
								handle.nextFrame -= sequence.loopOffset;
								if (~handle.nextFrame > -1 || sequence.frameIds.length <= handle.nextFrame)
									handle.nextFrame = -1;
							}
							WidgetRedraw.markDirty(handle, (byte) 79);
						}
					}
				}
			}
		}
		if (marker != 31793)
			dirtyFlag = 1;
	}

	public static boolean isPrintableChar(char c, int check) {
		try {
			charCheckCount++;
			if (check != 6541)
				isPrintableChar('~', -41);
			// Codes 1 to 127 and 160 to 255 pass at once. Any other nonzero char must appear in
			// Cp1252Charset.highChars.
			if (~c < -1 && c < 128 || c >= 160 && ~c >= -256)
				return true;
			if (c != '\0') {
				char[] printable = Cp1252Charset.highChars;
				for (int i = 0; i < printable.length; i++) {
					int code = printable[i];
					if (code == c)
						return true;
				}
				return false;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hg.J(" + c + ',' + check + ')');
		}
	}

	public void unlink(int flag) {
		try {
			if (flag == -13388) {
				unlinkCount++;
				// A null next marks the node as already unlinked. Clearing both links makes a
				// repeat call a no-op.
				if (next != null) {
					next.prev = prev;
					prev.next = next;
					next = null;
					prev = null;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hg.I(" + flag + ')');
		}
	}
}
