/**
 * Walks a tree of interface components to queue their load or unload script events, and clears the
 * class's static fields. dispatchComponentEvents handles each type-0 component first: it recurses
 * into its children and passes any sub-interface found for its id in GlobalState.nodeCache to
 * InterfaceOutputStream.dispatchEvents. It then queues a ScriptEvent carrying the component's load
 * arguments on page 0, or its unload arguments on page 1. resetCaches reuses the dispatcher with
 * an empty array. Every method rethrows runtime failures wrapped with its argument list.
 */
public class ComponentEvents extends CacheBase {

    public static CachedEntry[] cachedEntries;
    public static int                       viewportX     = 0;
    public static GroundItems groundItems;
    public static int stringCallCount;
    public static int eventCount;
    public static Archive  archive;

    /**
     * Nulls cachedEntries, archive and groundItems. With clearAll true it also calls the
     * dispatcher with type -128, which is not above -116, and an empty array, so that call only
     * adds one to eventCount.
     */
    public static void resetCaches(boolean clearAll) {
        try {
            cachedEntries = null;
            if (clearAll) {
                ComponentEvents.dispatchComponentEvents(-128, 103, new CacheHandle[0]);
            }
            archive = null;
            groundItems = null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ho.A(").append(clearAll).append(')').toString());
        }
    }

    /**
     * A type above -116 clears cachedEntries; the recursive calls pass -126, so only the outermost
     * call can clear it. page 0 queues load scripts and page 1 unload scripts. Any other page
     * queues none but still walks the tree and dispatches sub-interfaces.
     */
    public static void dispatchComponentEvents(int type, int page, CacheHandle[] components) {
        try {
            if (type > -116) {
                cachedEntries = null;
            }
            for (int i = 0; components.length > i; i++) {
                CacheHandle component = components[i];
                if (component != null) {
                    // ~type == -1 holds only for type 0. Children and the linked sub-interface are
                    // handled before this component's own event, so events deeper in the tree are
                    // queued first.
                    if (~component.type == -1) {
                        if (component.children != null) {
                            dispatchComponentEvents(-126, page, component.children);
                        }
                        Session subInterface = (Session) (GlobalState.nodeCache.get(component.id, (byte) -30));
                        if (subInterface != null) {
                            InterfaceOutputStream.dispatchEvents(page, 0, subInterface.tileIndex);
                        }
                    }
                    // ~page == -1 means page 0.
                    if (~page == -1 && component.loadScriptArgs != null) {
                        ScriptEvent event = new ScriptEvent();
                        event.objects = component.loadScriptArgs;
                        event.handle = component;
                        ActionSender.queueScriptEvent(event);
                    }
                    // ~page == -2 means page 1.
                    if (~page == -2 && component.unloadScriptArgs != null) {
                        // A component with a non-negative childIndex gets its unload event only
                        // while it still sits in that slot of the definition fetched for its id. A
                        // missing definition, no children array, an index at or past the array
                        // length, or a different object in the slot makes continue skip just this
                        // component. Example: childIndex 3 with a 3-element children array is
                        // skipped.
                        if (component.childIndex >= 0) {
                            CacheHandle parent = (CachedNode.getCachedDefinition(component.id, -25835));
                            if (parent == null || parent.children == null || ~parent.children.length >= ~component.childIndex
                                    || parent.children[component.childIndex] != component) {
                                continue;
                            }
                        }
                        ScriptEvent event = new ScriptEvent();
                        event.objects = component.unloadScriptArgs;
                        event.handle = component;
                        ActionSender.queueScriptEvent(event);
                    }
                }
            }
            // Counts each call that finishes, nested ones included: a root array whose only type-0
            // component has children adds two.
            eventCount++;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("ho.B(").append(type).append(',').append(page).append(',')
                    .append(components != null ? "{...}" : "null").append(')').toString());
        }
    }

    /**
     * With buttons other than -49 it returns 91 and leaves the counter alone. With -49 it returns
     * the length plus one, e.g. 4 for "abc". A null value on that path throws
     * NullPointerException, rethrown wrapped with "null" in the argument list.
     */
    public static int stringSize(String value, byte buttons) {
        try {
            if (buttons != -49) {
                return 91;
            }
            stringCallCount++;
            return 1 + value.length();
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("ho.C(").append(value != null ? "{...}" : "null").append(',').append(buttons)
                    .append(')').toString());
        }
    }
}
