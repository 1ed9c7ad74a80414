/*
 * Turns AWT mouse events from one component into timestamped MovementState records and per-cycle
 * snapshots of pointer state. The listener methods update the live position and held-button mask,
 * and append records to pendingQueue through enqueuePoint. Once per cycle a consumer calls
 * setMode, which copies the live values into the prev fields and buttonState and swaps the two
 * queues. The consumer then reads that snapshot through getLevel, getOffset, isEnabled, isReady,
 * hasPending and getState. The listeners and setMode are synchronized on the handler, so a swap
 * does not interleave with appends made from those listeners.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/* Listens for mouse events on a component and queues them as point records */
public class MouseHandler extends MovementController implements MouseListener, MouseMotionListener {

	public static int mouseClickedCalls;

	public static int isMiddleHeldCalls;
	public static int updatePositionCalls;
	public static int clearStateCalls;
	public static int spareCounterC;
	public static int getPointCalls;
	public static int attachCalls;
	public static ClanChatStrings friendStrings = new ClanChatStrings(" is already on your friend list.", " steht bereits auf deiner Freunde-Liste!", " est déjà dans votre liste d'amis.", " já está na sua lista de amigos.");

	/**
	 * prevMouseX, prevMouseY and buttonState are the snapshot copied by setMode; mouseX, mouseY
	 * and heldButtons are the live values the listeners write.
	 */
	public int prevMouseX;
	public static int enqueuePointCalls;
	public static int getButtonMaskCalls;
	public int mouseX;
	public static int pointBuffer[] = new int[2500];
	public int heldButtons;
	public static int mousePressedCalls;

	public static int mouseMovedCalls;
	public static int getPreviousXCalls;

	public static Archive archive;

	public static int mouseDraggedCalls;

	public int prevMouseY;
	public static int spareCounterB;
	public static int spareCounterA;
	public static int formatIpCalls;
	public static int getPreviousYCalls;
	public static int isLeftHeldCalls;
	public static int advanceCalls;
	public static int mouseReleasedCalls;
	public static int mouseEnteredCalls;
	/**
	 * The queue the consumer reads from; it holds the records gathered before the last setMode.
	 */
	public LinkedList activeQueue = new LinkedList();

	public Component component;
	public static int mouseExitedCalls;
	public static int resetInputCalls;
	public static int lookupNameCalls;

	/**
	 * The queue enqueuePoint appends to; setMode swaps it with activeQueue and empties the new
	 * pending one.
	 */
	public LinkedList pendingQueue = new LinkedList();
	public static int isRightHeldCalls;
	public static int initCalls;
	public static Image image;
	public int mouseY;
	public static int pendingFlag = 0;

	/**
	 * When true, every move, enter and drag also queues a record of type -1.
	 */
	public boolean trackingEnabled;
	public int buttonState;

	/**
	 * Returns the x captured by the last setMode; a dummy other than 20417 also turns tracking
	 * off.
	 */
	@Override
	public int getLevel(int dummy) {
		try {
			getPreviousXCalls++;
			if (dummy != 20417)
				trackingEnabled = false;
			return prevMouseX;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.B(" + dummy + ')');
		}
	}

	/**
	 * Returns the y captured by the last setMode.
	 */
	@Override
	public int getOffset(int dummy) {
		try {
			getPreviousYCalls++;
			if (dummy != 1)
				isEnabled(true);
			return prevMouseY;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.O(" + dummy + ')');
		}
	}

	@Override
	public synchronized void setMode(int dir) {
		buttonState = heldButtons;
		prevMouseY = mouseY;
		prevMouseX = mouseX;
		advanceCalls++;
		// Swap the queues so the events collected since the last call become active
		LinkedList swap = activeQueue;
		activeQueue = pendingQueue;
		pendingQueue = swap;
		// The queue emptied here is the one made active by the previous call, so its records are
		// dropped once a newer batch replaces them.
		pendingQueue.clear((byte) 44);
		if (dir != -4)
			trackingEnabled = false;
	}

	@Override
	public synchronized void mouseClicked(MouseEvent event) {
		mouseClickedCalls++;
		if (event.isPopupTrigger())
			event.consume();
	}

	public void attach(Component component, int dummy) {
		try {
			// Detaches from any earlier component first. clearState nulls the queues only when a
			// component was attached, which is why they are recreated here.
			clearState(0);
			if (activeQueue == null)
				activeQueue = new LinkedList();
			if (pendingQueue == null)
				pendingQueue = new LinkedList();
			attachCalls++;
			this.component = component;
			if (dummy != 8827)
				mouseMoved(null);
			this.component.addMouseListener(this);
			this.component.addMouseMotionListener(this);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.J(" + (component != null ? "{...}" : "null") + ',' + dummy + ')');
		}
	}

	public static void init(Archive hashArchive, Archive tablesArchive, int dummy, InputCallback inputCallback) {
		try {
			// Stores the archives and callback in other classes' statics, then reads
			// getFileCount(1, ...) from each non-null archive into their index fields.
			HashTable.hashArchive = hashArchive;
			LruCache.callback = inputCallback;
			initCalls++;
			Bzip2Tables.tablesArchive = tablesArchive;
			if (dummy != 1)
				pendingFlag = -48;
			if(Bzip2Tables.tablesArchive != null) PointRecord.tablesIndex = Bzip2Tables.tablesArchive.getFileCount(1, (byte) 56);
			if(HashTable.hashArchive != null) Definition36.hashIndex = HashTable.hashArchive.getFileCount(1, (byte) 56);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.K(" + (hashArchive != null ? "{...}" : "null") + ',' + (tablesArchive != null ? "{...}" : "null") + ',' + dummy + ',' + (inputCallback != null ? "{...}" : "null") + ')');
		}
	}

	@Override
	public synchronized void mouseMoved(MouseEvent event) {
		try {
			mouseMovedCalls++;
			updatePosition(event, (byte) 123);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.mouseMoved(" + (event != null ? "{...}" : "null") + ')');
		}
	}

	@Override
	public synchronized void mouseReleased(MouseEvent event) {
		mouseReleasedCalls++;
		int button = getButtonMask(event, 1);
		// ~x == -1 holds only when x is 0. If the event's mask shares no bit with the held
		// buttons, every held button is treated as released: with left held (1), a release
		// reporting 0 still queues type 3 and clears heldButtons to 0.
		if (~(button & heldButtons) == -1)
			button = heldButtons;
		// Release types are 3 for left (bit 1), 5 for right (bit 4) and 4 for middle (bit 2), each
		// at the event position.
		if (~(button & 1) != -1)
			enqueuePoint(event.getY(), 0, event.getX(), 3);
		if ((button & 4) != 0)
			enqueuePoint(event.getY(), 0, event.getX(), 5);
		if ((button & 2) != 0)
			enqueuePoint(event.getY(), 0, event.getX(), 4);
		heldButtons &= ~button;
		if (event.isPopupTrigger())
			event.consume();
	}

	public static void releaseResources(int dummy) {
		try {
			// formatIpAddress returns null at once for 119, so this call changes no state.
			if (dummy != 0)
				formatIpAddress(119, -46);
			pointBuffer = null;
			friendStrings = null;
			image = null;
			archive = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.H(" + dummy + ')');
		}
	}

	@Override
	public boolean isReady(int dummy) {
		try {
			if (dummy != -30204)
				lookupName(null, 103);
			isMiddleHeldCalls++;
			// Tests the middle bit (2) of the snapshot taken by setMode, not the live mask.
			if (~(buttonState & 2) != -1)
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.G(" + dummy + ')');
		}
	}

	@Override
	public synchronized void mouseEntered(MouseEvent event) {
		try {
			updatePosition(event, (byte) 123);
			mouseEnteredCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.mouseEntered(" + (event != null ? "{...}" : "null") + ')');
		}
	}

	@Override
	public synchronized void mousePressed(MouseEvent event) {
		mousePressedCalls++;
		int button = getButtonMask(event, 1);
		// Press types are 0 for left, 2 for right (mask 4) and 1 for middle (~button == -3 means
		// mask 2). A mask of 0 queues nothing and leaves heldButtons unchanged.
		if (button == 1)
			enqueuePoint(event.getY(), 0, event.getX(), 0);
		else if (button == 4)
			enqueuePoint(event.getY(), 0, event.getX(), 2);
		else if (~button == -3)
			enqueuePoint(event.getY(), 0, event.getX(), 1);
		heldButtons |= button;
		if (event.isPopupTrigger())
			event.consume();
	}

	@Override
	public boolean hasPending(int dummy) {
		try {
			isRightHeldCalls++;
			if (dummy != 0) {
				getButtonMask(null, -44);
			}
			// Tests the right bit (4) of the snapshot.
			if ((4 & buttonState) != 0)
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.A(" + dummy + ')');
		}
	}

	@Override
	public synchronized void mouseExited(MouseEvent event) {
		try {
			// -1 marks the pointer as outside the component until the next move or enter.
			mouseY = -1;
			mouseX = -1;
			mouseExitedCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.mouseExited(" + (event != null ? "{...}" : "null") + ')');
		}
	}

	public void updatePosition(MouseEvent event, byte dummy) {
		updatePositionCalls++;
		mouseX = event.getX();
		mouseY = event.getY();
		if (dummy != 123)
			mouseX = -77;
		// dummy - 123 is 0 for the usual argument of 123, so enqueuePoint skips its getButtonMask
		// call.
		if (trackingEnabled)
			enqueuePoint(event.getY(), dummy - 123, event.getX(), -1);
	}

	public static String formatIpAddress(int dummy, int address) {
		try {
			if (dummy != 6592)
				return null;
			formatIpCalls++;
			return new StringBuilder().append(String.valueOf(address >> -1718920168 & 0xff)).append(".").append(0xff & address >> 691685616).append(".").append((address & 0xff59) >> 962895688).append(".").append(address & 0xff).toString();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.M(" + dummy + ',' + address + ')');
		}
	}

	public int getButtonMask(MouseEvent event, int dummy) {
		try {
			getButtonMaskCalls++;
			int modifiers = event.getModifiers();
			// 0x10, 8 and 4 are the AWT modifier bits for buttons 1, 2 and 3.
			boolean leftDown = (0x10 & modifiers) != 0;
			if (dummy != 1)
				updatePosition(null, (byte) 52);
			boolean middleDown = ~(8 & modifiers) != -1;
			boolean rightDown = (4 & modifiers) != 0;
			// Middle is ignored whenever left or right is also down, and left with right reports
			// 4; so modifiers 0x18 give 1 and 0x0C give 4.
			if (middleDown && (leftDown || rightDown))
				middleDown = false;
			if (leftDown && rightDown)
				return 4;
			else if (leftDown)
				return 1;
			else if (middleDown)
				return 2;
			else if (!rightDown)
				return 0;
			return 4;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.L(" + (event != null ? "{...}" : "null") + ',' + dummy + ')');
		}
	}

	@Override
	public MovementState getState(int dummy) {
		try {
			getPointCalls++;
			// (dummy + 25) / 56 is 0 for any dummy from -80 to 30. Dividing by it then throws
			// ArithmeticException, which the catch wraps.
			int zero = 49 / ((dummy - -25) / 56);
			// Reads the first record of the active batch, the one swapped in by the last setMode.
			return (MovementState) activeQueue.getFirst(-2);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.N(" + dummy + ')');
		}
	}

	@Override
	public synchronized void mouseDragged(MouseEvent event) {
		try {
			updatePosition(event, (byte) 123);
			mouseDraggedCalls++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.mouseDragged(" + (event != null ? "{...}" : "null") + ')');
		}
	}

	public static int lookupName(String name, int dummy) {
		try {
			if (dummy != 10)
				image = null;
			lookupNameCalls++;
			return SessionConfig.parseRadixInt(10, true, name, false);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.F(" + (name != null ? "{...}" : "null") + ',' + dummy + ')');
		}
	}

	public void enqueuePoint(int y, int dummy, int x, int type) {
		try {
			enqueuePointCalls++;
			final MovementState point = new MovementState();
			point.y = y;
			point.x = x;
			point.type = type;
			if (dummy != 0)
				getButtonMask(null, 94);
			// Each record is stamped with TimeClock.monotonicTime(72) when it is queued, not with
			// the event's own time.
			point.time = TimeClock.monotonicTime(72);
			pendingQueue.addLast((byte) 107, point);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.Q(" + y + ',' + dummy + ',' + x + ',' + type + ')');
		}
	}

	public void clearState(int dummy) {
		try {
			clearStateCalls++;
			// Only an attached handler is reset. The queues become null and must be recreated, as
			// attach does, before events are queued again.
			if (component != null) {
				component.removeMouseListener(this);
				component.removeMouseMotionListener(this);
				activeQueue = null;
				heldButtons = 0;
				mouseY = 0;
				mouseX = 0;
				pendingQueue = null;
				component = null;
				// The snapshot fields take the argument, which is 0 from attach and from
				// setStatus(6).
				buttonState = dummy;
				prevMouseY = dummy;
				prevMouseX = dummy;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.C(" + dummy + ')');
		}
	}

	@Override
	public boolean isEnabled(boolean dummy) {
		try {
			isLeftHeldCalls++;
			if (dummy)
				mousePressed(null);
			// Tests the left bit (1) of the snapshot.
			if (~(buttonState & 1) != -1)
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.I(" + dummy + ')');
		}
	}

	@Override
	public void setStatus(int dummy) {
		try {
			resetInputCalls++;
			if (dummy != 6)
				mouseMoved(null);
			// setStatus(6) detaches and zeroes the snapshot through clearState(0).
			clearState(dummy - 6);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.P(" + dummy + ')');
		}
	}

	public MouseHandler(Component component, boolean track) {
		try {
			// Passing 8827 makes attach skip its mouseMoved call; the field initializers have
			// already built both queues.
			attach(component, 8827);
			trackingEnabled = track;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ie.<init>(" + (component != null ? "{...}" : "null") + ',' + track + ')');
		}
	}
}
