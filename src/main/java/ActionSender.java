/** Hands client-script events on. A ScriptEvent carries the script call (objects[0] the script id, then its
 * arguments; handle the component it runs for). Events run now go to runQueue, in order, for the script
 * engine (not part of this client); queued ones wait in EventQueues.pendingA for the next tick,
 * when ColorTween.processFrame hands them on through send(ScriptEvent). */
public class ActionSender {
	/** The decoded client scripts: the same cache as ScriptStore.cache. */
	public static BitReverser store = ScriptStore.cache;
	/** The events handed on to be run, oldest first. */
	public static LinkedList runQueue = new LinkedList();

	public static void send(ScriptEvent event) {
		runQueue.addLast((byte) 0, event);
	}

	/** A component hook (load/unload script), run on the next tick. */
	public static void queueScriptEvent(ScriptEvent event) {
		EventQueues.pendingA.addLast((byte) 0, event);
	}

	/** A script call sent by the server (packet with the argument type string): run now. */
	public static void enqueueMessage(ScriptEvent event) {
		send(event);
	}

	/** Runs the load hooks of the components of interface interfaceId (page 0 of ComponentEvents); -1 is none. */
	public static void send(int interfaceId) {
		if (interfaceId != -1)
			InterfaceOutputStream.dispatchEvents(0, 0, interfaceId);
	}

	/** A new top-level interface (packet 112): its load hooks run. */
	public static void notifyRegion(int interfaceId) {
		send(interfaceId);
	}

	/** The top-level interface set again after a reset: its load hooks run. */
	public static void sendAction(int interfaceId) {
		send(interfaceId);
	}

	/**
	 * A trigger script: trigger (10..14 the five options of a world-map element, menu codes 1007, 1004,
	 * 1011, 1012 and 1002; 15..17 its hover, leave and click) for element key with definition id; handed on
	 * as an event whose objects are the trigger and its two values.
	 */
	public static void sendAction(int trigger, int key, int id) {
		ScriptEvent event = new ScriptEvent();
		event.objects = new Object[] { new Integer(trigger), new Integer(key), new Integer(id) };
		send(event);
	}

	public static void sendEvent(int trigger, int key, int id) {
		ScriptEvent event = new ScriptEvent();
		event.objects = new Object[] { new Integer(trigger), new Integer(key), new Integer(id) };
		send(event);
	}
}
