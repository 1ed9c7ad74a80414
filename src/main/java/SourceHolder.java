/**
 * Wraps one NpcEntity reference and holds unrelated static helpers: rotation of a tile coordinate,
 * title-casing of one character, clearing a shared bit cache under its lock, and releasing static
 * references. resetPending clears the pending component list, marks an object dirty, and draws any
 * components set during that call before clearing them again. Most methods count their calls in
 * static counters and rethrow runtime failures through ExceptionWrapper with their arguments in
 * the message.
 */
public class SourceHolder extends CacheableNode {

	public static Archive archive;
	public NpcEntity entity;


    public static int[] colors = new int[] { 16776960, 16711680, 65280, 65535, 16711935, 16777215 };

    public static int spareCounter;

    public static int rotateCalls;
    public static int resetCalls;
    public static int flushCalls;
    public static int titleCaseCalls;
    
    public static SocketStream stream;

    /**
     * rotation is taken modulo 4: 0 gives x, 1 gives y, 2 gives 7 - x and 3 gives 7 - y, and an
     * orientation equal to the reduced rotation also gives x. For x 2, y 5 and rotation 6,
     * rotation becomes 2 and the result is 5; inputs from 0 to 7 give results from 0 to 7.
     */
    public static int rotateOrientation(int x, int y, int orientation, int rotation) {
        try {
            rotateCalls++;
            rotation &= 3;
            if (orientation == rotation || rotation == 0) {
            	return x;
            }
            // ~rotation == -2 holds only for rotation 1.
            if (~rotation == -2) {
            	return y;
            }
            if (rotation == 2) {
            	return 7 - x;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("lr.A(").append(x).append(',').append(y).append(',').append(orientation)
                    .append(',').append(rotation).append(')').toString());
        }
        return 7 + -y;
    }

    public static void resetPending(byte check) {
        resetCalls++;
        if (check < 117)
        	colors = null;
        ComponentState.components = null;
        HeightSettings.markObjectDirty(-1, ConnectionState.viewHeight, ViewArea.baseX, 0, WidgetState.pendingWidget, 0, 0, (byte) 103, 0);
        // This check follows markObjectDirty because components was just set to null, so only
        // components set during that call are drawn; they are then cleared so they are not drawn
        // twice.
        if (ComponentState.components != null) {
            EntryPool.drawComponents(-1412584499, SettingsEntry.lastSetting, (byte) 94, ComponentState.components, FocusNode.focused.parentId, ViewArea.baseX, 0, HeightSettings.pendingStateB, 0, ConnectionState.viewHeight);
            ComponentState.components = null;
        }
    }

    public static void flushLocked(int check) {
        try {
            // Clearing under a lock on the cache itself keeps it from interleaving with other code
            // that locks the same object.
            synchronized (OpacitySettings.bitCache) {
                OpacitySettings.bitCache.clearAll((byte) 106);
            }
            // flushCalls counts only calls made with -10941.
            if (check == -10941)
                flushCalls++;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("lr.B(").append(check).append(')').toString());
        }
    }

    public SourceHolder(NpcEntity source) {
        try {
        	entity = source;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("lr.<init>(").append(source != null ? "{...}" : "null").append(')').toString());
        }
    }

    public static char toTitleCase(byte tag, char ch) {
        try {
            if (tag != 80)
                flushLocked(127);
            titleCaseCalls++;
            // The micro sign and small f with hook are returned unchanged; Character.toTitleCase
            // would turn them into Greek capital mu and capital F with hook.
            if (ch == '\u00b5' || ch == '\u0192') {
                return ch;
            }
            return Character.toTitleCase(ch);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("lr.D(").append(tag).append(',').append(ch).append(')').toString());
        }
    }

    public static void clearStatics(int check) {
        try {
            // Any check other than -26279 clears the bit cache first.
            if (check != -26279)
            flushLocked(-105);
            colors = null;
            stream = null;
            archive = null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder("lr.C(").append(check).append(')').toString());
        }
    }

	static {
		// Built only for its constructor's effect; the instance is not stored.
		new ClanChatStrings("You will be un-muted within 24 hours.", "Du wirst innerhalb der nächsten 24 Stunden wieder sprechen können.", "Vous aurez à nouveau accès à la messagerie instantanée dans 24 heures.", "O veto será retirado dentro de 24 horas.");
	}

}
