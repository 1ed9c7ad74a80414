/**
 * Holds an origin coordinate pair per node, and in static code the state for starting a drag of an
 * interface panel. setPendingPanel records the panel, its container, the drag offsets and the
 * action code only when no drag or overlay is active, so a second call during a drag changes
 * nothing. The static initializer builds one ClanChatStrings from four translations of a
 * friend-list-full message.
 */
public class PointNode extends Node
{
	public int             originX;
	public static int      loadCount;
	public int             originY;
	public static boolean  enabled           = false;
	public static int      groupCount;
	public static int      groupIndex;
	public static float    scaleFactor;
	public static int      activeLevel;
	public static int[][][] tileHeights;
	
	static
	{
		// Runs once at class initialization; the created instance is not stored in any field here.
		new ClanChatStrings("Your friendlist is full, max of 100 for free users, and 200 for members.", "Ihre Freunde-Liste ist voll!", "Votre liste d'amis est pleine (100 noms maximum pour la version gratuite et 200 pour les abonn\u00e9s).", "Sua lista de amigos est\u00e1 cheia. O limite \u00e9 100 para usu\u00e1rios n\u00e3o pagantes, e 200 para membros.");
	}
	
    public static void clearTileHeights(int guard)
    {
    	tileHeights = null;
    	// tileHeights is dropped for every guard; only a nonzero guard also sets scaleFactor.
    	if(guard != 0)
    		scaleFactor = 0.628856F;
    }
    
    public static void setPendingPanel(CacheHandle panel, int actionCode, int posX, int posY)
    {
    	try {
	    	loadCount++;
	    	// panel is tested for null before the lookup, so a null panel ends the call without
	    	// touching drag state.
	    	if(DragState.draggedComponent == null && !MenuState.overlayOpen && panel != null && InterfaceLookup.findPanel(actionCode ^ 0xffffb9a8, panel) != null) {
	    		DragState.draggedComponent = panel;
	    		DragArea.container = InterfaceLookup.findPanel(actionCode - 18008, panel);
	    		// Cleared so the new drag begins unstarted, whatever a previous drag left here.
	    		DragStatus.started = false;
	    		MouseState.dragOffsetY = posY;
	    		MouseAnchor.dragOffsetX = posX;
	    		FlushNode.flushCount = actionCode;
	    	}
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("gn.A(").append(panel != null ? "{...}" : "null").append(',').append(actionCode)
    				.append(',').append(posX).append(',').append(posY).append(')').toString());
    	}
    }
    
    public PointNode(int originX, int originY)
    {
    	try {
	    	this.originX = originX;
	    	this.originY = originY;
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("gn.<init>(").append(originX).append(',').append(originY).append(')').toString());
    	}
    }
}
