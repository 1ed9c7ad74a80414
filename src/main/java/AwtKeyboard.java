/*
 * Tracks keyboard state for an AWT component by listening for key and focus events. The
 * synchronized listener methods append events to a pending linked list. flushEvents then updates
 * the keyDown table from that list and hands it over as the read list, which pollEvent walks one
 * event at a time. attach and detach move the listeners between components and clear all state,
 * and the class also holds a few static helpers that work on shared caches.
 */
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;

public class AwtKeyboard extends ConfigIndex
	implements KeyListener, FocusListener
{
    public static int resetCount = 0;
    public Component component;
    /**
     * Pressed state per mapped key code, set and cleared only in flushEvents, so it reflects
     * events up to the last flush and not ones still pending.
     */
    public boolean[] keyDown = new boolean[112];
    /**
     * Pending events are appended here by the listener threads; pendingTail makes each append
     * constant time, and the list is handed over whole on flush.
     */
    public ClipboardItem pendingHead;
    public ClipboardItem pendingTail;
    /**
     * Next event pollEvent will return; it is replaced by each flush, so events not polled before
     * the next flush are dropped.
     */
    public ClipboardItem readHead;
    public static int detachCount = 0;
    public static int isKeyDownCount = 0;
    public static int sumCount = 0;
    public static int pollCount = 0;
    public static int unusedCount = 0;
    public static int enqueueCount = 0;
    public static int focusGainedCount = 0;
    public static int scaleCount = 0;
    public static int keyEventCount = 0;
    public static int queueCommandCount = 0;
    public static int resetBufferCount = 0;
    public static int attachCount = 0;
    public static int filterCount = 0;
    public static int keyPressedCount = 0;
    public static int keyReleasedCount = 0;
    public static int flushCount = 0;
    public static int queueInitCount = 0;
    public static int keyTypedCount = 0;
    public static int focusLostCount = 0;
    public static HashTable channelCache;
    // written only when a guard argument has an unexpected value
    public static int checkValue;
    static
{
    new ClanChatStrings("Error joining clan channel - please try again later!",
		      "Fehler beim Betreten des Chatraums - bitte versuch es sp\u00e4ter erneut.", "Erreur lors de la connexion au canal de clan - veuillez r\u00e9essayer ult\u00e9rieurement.",
		      "Erro ao entrar no canal do cl\u00e3. Tente de novo depois!");
    new ClanChatStrings("Invalid channel name entered!", "Ung\u00fcltiger Chatraum-Name angegeben.", "Nom de canal incorrect !",
		      "Nome de canal inv\u00e1lido!");
    channelCache = new HashTable(16);
    checkValue = 0;
}
    
    /**
     * Maps the current zoom to a divisor: 3 gives 37, 4 gives 50, 6 gives 75, 8 gives 100, and any
     * other zoom gives 200; the checks compare doubles exactly.
     */
    public static int getScaleDivisor(int i) {
	try {
	    scaleCount++;
	    if (CameraZoomState.zoom == 3.0)
		return 37;
	    if (CameraZoomState.zoom == 4.0)
		return 50;
	    if (CameraZoomState.zoom == 6.0)
		return 75;
	    if (i != 0)
		clearChannel(10);
	    if (CameraZoomState.zoom == 8.0)
		return 100;
	    return 200;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception, "uo.D(" + i + ')');
	}
    }
    
    /**
     * Only an argument of 0 drops the shared channel cache; any other value leaves it as is.
     */
    public static void clearChannel(int i) {
	try {
	    if (i == 0)
		channelCache = null;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception, "uo.G(" + i + ')');
	}
    }
    
    @Override
    public synchronized void flushEvents(byte b) {
	try {
	    if (b != -67)
		checkValue = 29;
	    flushCount++;
	    for (ClipboardItem event = pendingHead;
		 event != null; event = event.nextEntry) {
		// The width field holds the event type: 0 press, 1 release, 2 typed character, -1 focus
		// lost.
		if (event.width == 0) {
		    // For a press of key code 5 when keyDown[5] is already true, visible becomes false,
		    // marking an auto-repeat rather than a first press.
		    if (~event.size <= -1)
			event.visible = !(keyDown
					     [event.size]);
		    keyDown[event.size] = true;
		} else if (event.width != 1) {
		    // A focus-lost event clears every key, since release events will not arrive while
		    // another component has focus.
		    if (~event.width == 0) {
			for (int i = 0; i < 112; i++)
			    keyDown[i] = false;
		    }
		} else
		    keyDown[event.size] = false;
	    }
	    // Handing the whole list to readHead and resetting both pending ends means later appends
	    // start a fresh list.
	    readHead = pendingHead;
	    pendingHead = null;
	    pendingTail = null;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception, "uo.I(" + b + ')');
	}
    }
    
    @Override
    public synchronized void keyPressed(KeyEvent keyevent) {
	try {
	    keyPressedCount++;
	    handleKeyEvent(keyevent, 0, (byte) -126);
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       "uo.keyPressed("
		       + (keyevent != null ? "{...}" : "null") + ')');
	}
    }
    
    @Override
    public boolean isSet(boolean bool, int i) {
	try {
	    isKeyDownCount++;
	    if (bool)
		resetBuffer((byte) 112);
	    if (~i > -1 || ~i <= -113)
		return false;
	    return keyDown[i];
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       "uo.C(" + bool + ',' + i + ')');
	}
    }
    
    public static void queueCommand(int i, int value) {
	try {
	    // Sweeps the shared camera store with the given value.
	    CameraData.cameraStore.sweep(value, 116);
	    if (i <= 10)
		queueCommand(-91, 21);
	    queueCommandCount++;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.M(" + i + ',' + value + ')'));
	}
    }
    
    /**
     * Does nothing when no component is attached; otherwise removes both listeners and clears all
     * key state and both lists so nothing from the old component survives.
     */
    public void detach(byte b) {
	try {
	    detachCount++;
	    if (component != null) {
		component.removeKeyListener(this);
		component.removeFocusListener(this);
		component = null;
		int guard = -68 / ((5 - b) / 35);
		for (int index = 0; ~index > -113; index++)
		    keyDown[index] = false;
		pendingHead = null;
		readHead = null;
		pendingTail = null;
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception, "uo.A(" + b + ')');
	}
    }
    
    @Override
    public synchronized void keyTyped(KeyEvent keyevent) {
	try {
	    keyTypedCount++;
	    // Only non-zero characters that pass the printable check are queued, with key code -1 and
	    // type 2, and consumed so no other listener gets them.
	    char c = keyevent.getKeyChar();
	    if (~c != -1 && LinkedNode.isPrintableChar(c, 6541)) {
		enqueueEvent(-1, 2, 93, c);
		keyevent.consume();
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       "uo.keyTyped("
		       + (keyevent != null ? "{...}" : "null") + ')');
	}
    }
    
    /**
     * Returns -93 unless check is -15563, and 0 when no entry list is found for the key.
     */
    public static int sumWeightedValues(boolean flag, boolean weighted, int i,
					int key, int check) {
	try {
	    if (check != -15563)
		return -93;
	    sumCount++;
	    CachedEntry list = ColourFillOperation
				      .lookupEntry(flag, key,
						   -92);
	    if (list == null)
		return 0;
	    int total = 0;
	    for (int index = 0; list.entryIds.length > index;
		 index++) {
		// Only ids from 0 up to one below NodeCache.initCount are counted; others are skipped
		// silently.
		if (~list.entryIds[index] <= -1
		    && NodeCache.initCount > list.entryIds[index]) {
		    AngleTable definition
			= MapRegionLoader.loadObjectDefinition(0,
								list
								    .entryIds[index]);
		    int value
			= (definition.angleValue
			   (i, check ^ 0x6ad9,
			    ParamLoader.getEntry(i, 1024).value));
		    // Unweighted sums take each definition's value once; weighted sums multiply it by the
		    // matching entryValues element, so values 4 and 6 with weights 2 and 3 give 26.
		    if (!weighted)
			total += value;
		    else
			total += list.entryValues[index] * value;
		}
	    }
	    return total;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.F(" + flag + ',' + weighted + ',' + i + ',' + key
			+ ',' + check + ')'));
	}
    }
    
    @Override
    public synchronized void keyReleased(KeyEvent keyevent) {
	try {
	    handleKeyEvent(keyevent, 1, (byte) -126);
	    keyReleasedCount++;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       "uo.keyReleased("
		       + (keyevent != null ? "{...}" : "null") + ')');
	}
    }
    
    /**
     * Detaching first means the listeners are never registered on two components at once.
     */
    public void attach(int i, Component component) {
	try {
	    attachCount++;
	    detach((byte) -72);
	    this.component = component;
	    Method method = ReflectionHelper.focusTraversalMethod;
	    int guard = 75 % ((i - 22) / 43);
	    if (method != null) {
		try {
		    // Passes false to the reflective method found earlier; a failing or absent method only
		    // skips this step, and listening still starts.
		    method.invoke(this.component,
				  new Object[] { Boolean.FALSE });
		} catch (Throwable throwable) {
		    // the reflective call is optional
		}
	    }
	    this.component.addKeyListener(this);
	    this.component.addFocusListener(this);
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.J(" + i + ','
			+ (component != null ? "{...}" : "null") + ')'));
	}
    }
    
    public static void resetBuffer(byte b) {
	try {
	    // Empties the shared camera store.
	    CameraData.cameraStore.removeAll(0);
	    if (b != 121)
		checkValue = 114;
	    resetBufferCount++;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception, "uo.N(" + b + ')');
	}
    }
    
    @Override
    public ClipboardHolder pollEvent(int i) {
	try {
	    int guard = -42 / ((-31 - i) / 57);
	    pollCount++;
	    ClipboardItem event;
	    // skip entries of type -1 (focus lost)
	    for (event = readHead;
		 (event != null && event.width == -1);
		 event = event.nextEntry) {
	    }
	    // The read position moves past the returned event, so each event is returned at most once;
	    // null means the read list is used up.
	    if (event == null)
		readHead = null;
	    else
		readHead = event.nextEntry;
	    return event;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception, "uo.K(" + i + ')');
	}
    }
    
    @Override
    public void focusGained(FocusEvent focusevent) {
	try {
	    focusGainedCount++;
	    // Both focus flags are set together so they always agree.
	    RenderFlags.focused = ClientCanvas.focused = true;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.focusGained("
			+ (focusevent != null ? "{...}" : "null") + ')'));
	}
    }
    
    public void handleKeyEvent(KeyEvent keyevent, int i, byte b) {
	try {
	    keyEventCount++;
	    // Raw AWT key codes are translated through keyMap; code 0 and codes outside the table are
	    // ignored.
	    int keyCode = keyevent.getKeyCode();
	    if (keyCode == 0)
		keyCode = 0;
	    else if (~keyCode <= -1
		     && TextureOpCombine.keyMap.length > keyCode) {
		keyCode = TextureOpCombine.keyMap[keyCode];
		// A mapped value with bit 0x80 set is dropped on press and reported on release only: a
		// mapped 0x85 gives no press event but a release event with code 5.
		if (i == 0 && (0x80 & keyCode) != 0)
		    keyCode = 0;
		else
		    keyCode &= ~0x80;
	    } else
		keyCode = 0;
	    if (keyCode != 0) {
		enqueueEvent(keyCode, i, 52, '\0');
		// Both listener callers pass -126, so queued key events are always consumed.
		if (b == -126)
		    keyevent.consume();
	    }
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.L("
			+ (keyevent != null ? "{...}" : "null") + ','
			+ i + ',' + b + ')'));
	}
    }
    
    @Override
    public synchronized void focusLost(FocusEvent focusevent) {
	try {
	    focusLostCount++;
	    RenderFlags.focused = ClientCanvas.focused = false;
	    // Queues a type -1 marker so the next flush clears keyDown in order with the other events.
	    enqueueEvent(0, -1, 30, '\0');
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.focusLost("
			+ (focusevent != null ? "{...}" : "null") + ')'));
	}
    }
    
    /**
     * Builds an event stamped with the monotonic clock and appends it to the pending list; callers
     * must hold the object lock, as the synchronized listener methods do.
     */
    public void enqueueEvent(int keyCode, int type, int check, char c) {
	try {
	    // A check below 26 resets pendingTail, so the new event starts a fresh pending list and
	    // earlier pending events drop out of it.
	    if (check < 26)
		pendingTail = null;
	    enqueueCount++;
	    ClipboardItem event = new ClipboardItem();
	    event.charValue = c;
	    event.width = type;
	    event.size = keyCode;
	    event.timestamp = TimeClock.monotonicTime(63);
	    if (pendingTail != null)
		pendingTail.nextEntry = event;
	    else
		pendingHead = event;
	    pendingTail = event;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.E(" + keyCode + ',' + type + ',' + check + ',' + c
			+ ')'));
	}
    }
    
    @Override
    public void resetInput(int i) {
	try {
	    detach((byte) -124);
	    if (i > -53)
		resetInput(98);
	    resetCount++;
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception, "uo.H(" + i + ')');
	}
    }
    
    /**
     * Returns the tagged text width of an entry's description with the entry's id list appended,
     * the list being picked by the entry kind.
     */
    public static int filterChatMessage
	(ActionEntry entry, byte b) {
	try {
	    filterCount++;
	    String string
		= MenuText.describe(0, entry);
	    int[] values = null;
	    if (!EntityUpdater.isDefinitionAction(entry.kind, (byte) -110)) {
		if (EntityActionCheck.isEntityAction(entry.kind,
					  -8164)) {
		    NpcEntity entity
			= IntPairNode.entries[(int) entry.time];
		    if (entity != null)
			values = entity.definition.modelIds;
		} else if (PaletteTable.isControlKey(entry.kind, 19)) {
		    // Kind 1009 reads the id from the low 32 bits of time; other kinds that pass the
		    // control-key check shift time right by 32, because a long shift uses only the low six
		    // bits of the count, and mask the result to 31 bits.
		    if (~entry.kind != -1010)
			values = SceneryDefinitionLoader.getSceneryDefinition
				     (((int)
				       (0x7fffffffL
					& entry.time >>> -1328847520)),
				      false).multiVarbitIds;
		    else
			values = SceneryDefinitionLoader.getSceneryDefinition((int) entry.time,
							   false).multiVarbitIds;
		}
	    } else
		values = DefinitionStore.lookup(0,
							       ((int)
								entry
								    .time)).stackIds;
	    if (b < 17)
		checkValue = -21;
	    // When no id list was found, the width of the plain description is returned.
	    if (values != null)
		string += IdFormatter.format(0, values);
	    return ModelCacheEntry.thirdSource.getTaggedWidth(string, true, PoolIndex.rasterizers);
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.B("
			+ (entry != null ? "{...}" : "null") + ','
			+ b + ')'));
	}
    }
    
    public AwtKeyboard(Component component) {
	try {
	    // Configuration runs before attaching, so listeners are added only once it has finished.
	    InputSetup.configure(false);
	    attach(92, component);
	} catch (RuntimeException runtimeexception) {
	    throw ExceptionWrapper.wrap
		      (runtimeexception,
		       ("uo.<init>("
			+ (component != null ? "{...}" : "null") + ')'));
	}
    }
}
